/*
 * Draws count random vectors from a multivariate normal distribution whose mean and covariance
 * come from a JSON request body. A fresh univariate normal generator feeds
 * MultivariateNormalGenerator, which is sampled once per vector, and the vectors are returned in a
 * response object.
 */
package org.zenlatix.ea.processor;

import cern.colt.list.DoubleArrayList;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.math3.random.MersenneTwister;
import org.zenlatix.ea.data.MultivariateNormalRequest;
import org.zenlatix.ea.data.MultivariateNormalResponse;
import org.zenlatix.ea.generator.MultivariateNormalGenerator;
import org.zenlatix.ea.generator.NormalVariateGenerator;
import org.zenlatix.ea.util.JSONUtil;

/** Processor implementation for Multivariate normal generator.
 *
 *
 */
public class MultivariateNormalGeneratorProcessor {
    public static MultivariateNormalResponse process(final Integer count,
            final String content) throws ProcessorException {
        // Sizing the list up front means a null count throws NullPointerException here, and a
        // negative count makes ArrayList throw IllegalArgumentException, both before the body is
        // read.
        final List<DoubleArrayList> vectors = new ArrayList<DoubleArrayList>(
                count.intValue());
        // An unseeded MersenneTwister seeds itself from the clock, so each request gets a
        // different sequence.
        final NormalVariateGenerator generator = new NormalVariateGenerator(
                new MersenneTwister());
        final MultivariateNormalRequest request = JSONUtil.readObject(content,
                MultivariateNormalRequest.class);
        // The request's covariance 2D array is turned into a Colt dense matrix for the generator,
        // alongside the mean list.
        final MultivariateNormalGenerator multi = new MultivariateNormalGenerator(
                generator, request.getMean(), new DenseDoubleMatrix2D(
                        request.getCovariance()));
        // A count of zero gives an empty vector list.
        for (int i = 0; i < count.intValue(); i++) {
            vectors.add(multi.nextDouble());
        }

        return new MultivariateNormalResponse(vectors);
    }
}
