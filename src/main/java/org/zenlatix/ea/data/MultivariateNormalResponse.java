/*
 * Wraps generated vectors and exposes them for JSON output as plain double arrays, one per vector,
 * in order.
 */
package org.zenlatix.ea.data;

import cern.colt.list.DoubleArrayList;

import java.util.ArrayList;
import java.util.List;

/** The generated vectors, written as arrays of numbers.
 *
 *
 */
public class MultivariateNormalResponse {
    private final List<DoubleArrayList> vectors;

    public MultivariateNormalResponse(final List<DoubleArrayList> vectors) {
        this.vectors = vectors;
    }

    public List<double[]> getVectors() {
        final List<double[]> arrays = new ArrayList<double[]>(vectors.size());
        for (final DoubleArrayList vector : vectors) {
            // partFromTo copies the used range, so elements() yields exactly size() values, not
            // the list's spare capacity.
            arrays.add(vector.partFromTo(0, vector.size() - 1).elements());
        }
        return arrays;
    }
}
