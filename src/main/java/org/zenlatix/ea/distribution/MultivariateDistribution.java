/*
 * Contract for multivariate distributions: the density at a point given as coordinates, plus the
 * mean vector and the covariance and correlation matrices.
 */
package org.zenlatix.ea.distribution;

import cern.colt.matrix.DoubleMatrix2D;

import java.util.List;

/**
 * All multivariate distributions should extend this interface.
 *
 *
 */
public interface MultivariateDistribution {
    public double density(final List<Double> q);

    public List<Double> getMean();

    public DoubleMatrix2D getCovariance();

    public DoubleMatrix2D getCorrelation();
}
