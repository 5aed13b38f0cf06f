/*
 * Base for univariate generators: it keeps the random stream that subclasses draw from in
 * nextDouble, and lets callers read or replace it.
 */
package org.zenlatix.ea.generator;

import org.apache.commons.math3.random.MersenneTwister;

/**
 * All univariate random generators should extend this class.
 *
 *
 */
public abstract class RandomVariateGenerator {
    protected MersenneTwister stream;

    public abstract double nextDouble();

    public MersenneTwister getStream() {
        return stream;
    }

    public void setStream(final MersenneTwister stream) {
        this.stream = stream;
    }
}
