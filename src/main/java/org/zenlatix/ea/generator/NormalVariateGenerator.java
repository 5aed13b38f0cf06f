/*
 * Produces standard normal variates, each the next Gaussian of the Mersenne Twister stream it
 * holds, which setStream can replace.
 */
package org.zenlatix.ea.generator;

import org.apache.commons.math3.random.MersenneTwister;

/**
 * Generates standard normal variates from its stream.
 *
 *
 */
public class NormalVariateGenerator extends RandomVariateGenerator {

    public NormalVariateGenerator(final MersenneTwister stream) {
        this.stream = stream;
    }

    @Override
    public double nextDouble() {
        return stream.nextGaussian();
    }
}
