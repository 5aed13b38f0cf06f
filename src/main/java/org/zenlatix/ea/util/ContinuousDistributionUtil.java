package org.zenlatix.ea.util;

/**
 * A utility class that serves continuous distributions
 *
 */
public class ContinuousDistributionUtil {

	/**
	 * precision thresholds from 0.5 down to 5.0e-36
	 */
	public static final double[] EPSARRAY = {0.5, 0.05, 0.005, 0.0005, 0.00005, 0.000005,
        0.0000005, 5.0e-08, 5.0e-09, 5.0e-10, 5.0e-11, 5.0e-12, 5.0e-13, 5.0e-14,
        5.0e-15, 5.0e-16, 5.0e-17, 5.0e-18, 5.0e-19, 5.0e-20, 5.0e-21, 5.0e-22,
        5.0e-23, 5.0e-24, 5.0e-25, 5.0e-26, 5.0e-27, 5.0e-28, 5.0e-29,
        5.0e-30, 5.0e-31, 5.0e-32, 5.0e-33, 5.0e-34, 5.0e-35, 5.0e-36};
	
	
}
