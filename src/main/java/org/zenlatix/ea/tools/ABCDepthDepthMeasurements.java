/*
 * Benchmarks ABCDepth level-set computation on generated normal data. For every pair of point
 * count and dimension, it times one getLevelSets call and appends a tab-separated row of points,
 * dimensions and milliseconds to performances_1.tsv in the working directory. Each row is flushed
 * as soon as it is written, so the rows finished so far stay in the file if a later run fails.
 */
package org.zenlatix.ea.tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.tukey.ABCDepth;
import org.zenlatix.ea.util.EaUtil;

public class ABCDepthDepthMeasurements {
    public static void main(final String[] args) {
        // generate normal data sets
        final int[] points = new int[] { 40, 80, 160, 320, 640, 1280, 2560,
                3000, 3500, 4000, 4500, 5000, 5500, 6000, 6500, 7000 };
        // 16 point counts times 9 dimensions gives 144 timed runs.
        final int[] dims = new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10 };
        BufferedWriter writer = null;
        try {
            // FileWriter without an append flag replaces any earlier results file.
            writer = new BufferedWriter(new FileWriter(new File(
                    "performances_1.tsv")));
            for (int i = 0; i < points.length; i++) {
                for (int j = 0; j < dims.length; j++) {
                    System.out.println(points[i]);
                    System.out.println(dims[j]);
                    final ABCDepth abcDepth = new ABCDepth();
                    // The data is generated before start is taken, so only the depth computation
                    // is timed.
                    final DataSet data = EaUtil.generateNormalData(points[i],
                            dims[j], "");
                    final long start = System.currentTimeMillis();
                    // The second argument is 1/(d+1), for example 1/3 for two dimensions and 1/11
                    // for ten.
                    abcDepth.getLevelSets(data, 1.0 / (dims[j] + 1), false);
                    final long duration = System.currentTimeMillis() - start;
                    writer.write(String.valueOf(points[i]));
                    writer.write("\t");
                    writer.write(String.valueOf(dims[j]));
                    writer.write("\t");
                    writer.write(String.valueOf(duration));
                    writer.newLine();
                    writer.flush();
                }
            }
        } catch (final Exception e) {
            // Any exception ends the whole sweep, leaving only the rows already written.
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
