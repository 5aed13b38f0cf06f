/*
 * Exposes a subset's points for JSON output as one plain coordinate array per point, in list
 * order.
 */
package org.zenlatix.ea.data;

import cern.colt.list.DoubleArrayList;
import cern.colt.list.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import org.zenlatix.ea.topology.Point;

/** The points of a subset, written as arrays of coordinates.
 *
 *
 */
public class SubsetResponse {
    /**
     * Empty by default, so getRecords yields an empty list before setRecords is called.
     */
    private ObjectArrayList records = new ObjectArrayList();

    public void setRecords(final ObjectArrayList records) {
        this.records = records;
    }

    public List<double[]> getRecords() {
        final List<double[]> arrays = new ArrayList<double[]>(records.size());
        for (int i = 0; i < records.size(); i++) {
            // Every element must be a Point, or this cast fails.
            final DoubleArrayList coordinates = ((Point) records.get(i))
                    .getPoints();
            arrays.add(coordinates.partFromTo(0, coordinates.size() - 1)
                    .elements());
        }
        return arrays;
    }
}
