package org.zenlatix.ea.util;

import cern.colt.list.DoubleArrayList;

public class MathUtil {

	/**
	 * Expects records to be sorted already, since nothing here sorts them. Size 4 averages indices
	 * 1 and 2.
	 */
	public static Double getMedian(DoubleArrayList records) {
		
		// check existence of elements in a list
		if (records == null || records.size() == 0) {
			return null;
		}
		if (records.size() == 1) {
			return records.get(0);
		}
		
		if (records.size() % 2 == 0) {
			// an arithmetic average of the two middle numbers
			return (records.get(records.size() / 2 - 1) + records.get(records.size() / 2)) / 2.0;
		} else {
			// return a middle number
			return records.get(records.size() / 2);
		}
	}
}
