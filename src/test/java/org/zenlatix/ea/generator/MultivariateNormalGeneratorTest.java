/*
 * Checks the multivariate normal generator on a fixed seed: batch size and dimension, stream
 * replacement, and rejection of a zero count.
 */
package org.zenlatix.ea.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cern.colt.list.DoubleArrayList;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.math3.random.MersenneTwister;
import org.junit.Test;
import org.zenlatix.ea.util.EaUtil;

public class MultivariateNormalGeneratorTest {
    private final MultivariateNormalGenerator generator = new MultivariateNormalGenerator(
            new NormalVariateGenerator(new MersenneTwister(1L)),
            Arrays.asList(1.0, 2.0, 3.0), EaUtil.getCovariance(3));

    @Test
    public void arrayListHoldsNVectorsAndTheStreamIsTheNormalGenerators() {
        final List<DoubleArrayList> vectors = generator.getArrayList(4);
        assertEquals(4, vectors.size());
        assertEquals(3, vectors.get(0).size());

        // Setting the stream on the multivariate generator must reach its inner normal generator.
        // The first coordinate is then the mean 1.0 plus the first Gaussian of an equally seeded
        // twister, which holds when the factor's top-left entry is 1.
        final MersenneTwister stream = new MersenneTwister(7L);
        generator.setStream(stream);
        assertSame(stream, generator.getStream());
        assertSame(stream, generator.generator.getStream());
        final DoubleArrayList vector = generator.nextDouble();
        final MersenneTwister same = new MersenneTwister(7L);
        assertEquals(1.0 + same.nextGaussian(), vector.get(0), 1e-12);
    }

    @Test(expected = IllegalArgumentException.class)
    public void arrayListNeedsAPositiveCount() {
        generator.getArrayList(0);
    }
}
