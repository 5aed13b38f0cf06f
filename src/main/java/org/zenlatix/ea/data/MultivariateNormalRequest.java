package org.zenlatix.ea.data;

import java.util.List;

/** Body of a multivariate normal generator request.
 *
 *
 */
public class MultivariateNormalRequest {
    private List<Double> mean;
    private double[][] covariance;

    public List<Double> getMean() {
        return mean;
    }

    public double[][] getCovariance() {
        return covariance;
    }
}
