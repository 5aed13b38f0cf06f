package org.zenlatix.ea.distribution;

/**
 * All univariate distribution should extend this interface.
 *
 *
 */
public interface Distribution {
    public double cdf(final double x);

    // Survivor function (STATISTICA: 1-CDF)
    public double barF(final double x);

    public double inverseF(final double p);

    public double getMean();

    public double getVariance();

    public double getStandardDeviation();
}
