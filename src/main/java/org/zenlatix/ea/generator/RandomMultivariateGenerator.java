/*
 * Base for random vector generators: a subclass yields one vector per nextDouble call, and
 * getArrayList gathers n of them. When a univariate generator is set, stream access goes to that
 * generator's stream instead of the local field.
 */
package org.zenlatix.ea.generator;

import cern.colt.list.DoubleArrayList;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.random.MersenneTwister;

/**
 * All multivariate random generators should extend this class.
 *
 *
 */
public abstract class RandomMultivariateGenerator {
    protected MersenneTwister stream;
    /**
     * When non-null, this owns the random stream, and getStream and setStream bypass the stream
     * field.
     */
    protected RandomVariateGenerator generator;

    public abstract DoubleArrayList nextDouble();

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List<DoubleArrayList> getArrayList(final int n) {
        // Zero or negative n is rejected rather than returning an empty list.
        if (n <= 0) {
            throw new IllegalArgumentException("n must be positive.");
        }

        final List list = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            list.add(nextDouble());
        }

        return list;
    }

    public MersenneTwister getStream() {
        if (null != generator) {
            return generator.getStream();
        }

        return stream;
    }

    public void setStream(final MersenneTwister stream) {
        if (null != generator) {
            generator.setStream(stream);
        } else {
            this.stream = stream;
        }
    }
}
