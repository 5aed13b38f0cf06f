package org.zenlatix.ea.processor;

import cern.colt.list.DoubleArrayList;
import cern.colt.list.ObjectArrayList;

import org.zenlatix.ea.data.SubsetRequest;
import org.zenlatix.ea.data.SubsetResponse;
import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.topology.Point;
import org.zenlatix.ea.tukey.ChanDepth;
import org.zenlatix.ea.util.JSONUtil;

/** Processor implementation for Chan's Depth algorithm.
 *
 *
 */
public class ChanDepthProcessor {

    /**
     * Computes the subset on a fixed set of sample points; the request
     * content is parsed but not used.
     *
     * @param k how many data points we want to retrieve
     * @param content the request body
     */
    public static SubsetResponse process(final Integer k, final String content)
            throws ProcessorException {
        final ObjectArrayList list = new ObjectArrayList();
        DoubleArrayList test = new DoubleArrayList();
        test.add(-0.1);
        test.add(-1.6);
        list.add(new Point(test));

        test.clear();
        test.add(-0.5);
        test.add(-0.6);
        list.add(new Point(test));

        test.clear();
        test.add(-0.0);
        test.add(20.2);
        list.add(new Point(test));

        test.clear();
        test.add(-0.5);
        test.add(0.8);
        list.add(new Point(test));

        test.clear();
        test.add(-1.5);
        test.add(0.9);
        list.add(new Point(test));

        test.clear();
        test.add(0.2);
        test.add(0.8);
        list.add(new Point(test));

        test.clear();
        test.add(0.8);
        test.add(0.6);
        list.add(new Point(test));

        final SubsetResponse response = new SubsetResponse();
        final SubsetRequest request = JSONUtil.readObject(content,
                SubsetRequest.class);
        final ChanDepth depth = new ChanDepth(new DataSet(list));
        response.setRecords(depth.getSubset(k).getDataPoints());
        return response;
    }
}
