/*
 * Draws multivariate normal vectors. The constructor rejects a covariance that has no Cholesky
 * factor and keeps the factor. Each nextDouble call takes one standard normal per coordinate from
 * the wrapped generator and adds the factor times them to the mean.
 */
package org.zenlatix.ea.generator;

import cern.colt.list.DoubleArrayList;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.linalg.CholeskyDecomposition;

import java.util.List;

/**
 * Generates vectors of a multivariate normal distribution as mean + L z,
 * where L L' is the covariance and z holds standard normal variates.
 *
 *
 */
public class MultivariateNormalGenerator extends RandomMultivariateGenerator {
    private final List<Double> mean;
    /** Lower triangular Cholesky factor of the covariance. */
    private final DoubleMatrix2D factor;

    public MultivariateNormalGenerator(final NormalVariateGenerator generator,
            final List<Double> mean, final DoubleMatrix2D covariance) {
        final CholeskyDecomposition cholesky = new CholeskyDecomposition(
                covariance);
        // A matrix like [[1,2],[2,1]] fails here, before any field is set.
        if (!cholesky.isSymmetricPositiveDefinite()) {
            throw new IllegalArgumentException(
                    "Covariance must be symmetric positive definite.");
        }
        this.generator = generator;
        this.mean = mean;
        this.factor = cholesky.getL();
    }

    @Override
    public DoubleArrayList nextDouble() {
        // The dimension comes from the mean, whose size must match the covariance's.
        final int dim = mean.size();
        final double[] z = new double[dim];
        for (int i = 0; i < dim; i++) {
            z[i] = generator.nextDouble();
        }

        final DoubleArrayList vector = new DoubleArrayList(dim);
        for (int i = 0; i < dim; i++) {
            double value = mean.get(i);
            // Only j <= i is summed, as the factor is lower triangular; for covariance
            // [[1,0.5],[0.5,2]], L is [[1,0],[0.5,1.3229]], so y = m1 + 0.5 z0 + 1.3229 z1, with
            // variance 0.25 + 1.75 = 2.
            for (int j = 0; j <= i; j++) {
                value += factor.getQuick(i, j) * z[j];
            }
            vector.add(value);
        }
        return vector;
    }
}
