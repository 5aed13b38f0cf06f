/*
 * Static helpers for a depth-analysis tool. They read and write tab-separated point files,
 * generate synthetic data sets (a uniform box, a Halton sequence, a ring of polar samples, and
 * multivariate normal points) and compute small summaries: the largest-magnitude value per
 * coordinate, the distance from the origin and the coordinate-wise mean. The class holds no state.
 * The normal generator uses getMean and getCovariance and writes its output through writeData. The
 * file-based distance method reads its input through loadData.
 */
package org.zenlatix.ea.util;

import cern.colt.list.DoubleArrayList;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;

import com.google.common.base.Charsets;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.LineIterator;
import org.apache.commons.math3.random.MersenneTwister;
import org.apache.commons.math3.random.HaltonSequenceGenerator;
import org.zenlatix.ea.generator.MultivariateNormalGenerator;
import org.zenlatix.ea.generator.NormalVariateGenerator;
import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.topology.DistanceTuple;
import org.zenlatix.ea.topology.Point;

public class EaUtil {

	/**
	 * Option names matching those registered by ABCDepthCommandArgs.parseArgs; MEDIAN, DEPTH and
	 * CONTOURS are the values listed for the function option.
	 */
	public static final String POINTS = "points";
	public static final String POINT = "point";
	public static final String DIM = "dim";
	public static final String INPUT = "input";
	public static final String WRITE = "write";
	public static final String ARTIFICIAL = "artificial";
	public static final String MEDIAN = "median";
	public static final String DEPTH = "depth";
	public static final String CONTOURS = "contours";
	public static final String FUNCTION = "function";
	
	
	public static List<Double> getMean(int dim) {
		List<Double> mean = new ArrayList<Double>(dim);
		for (int i = 0; i < dim; i++) {
			mean.add(0.0);
		}
		return mean;
	}
	
	/**
	 * Identity covariance for generateNormalData; for example, dim 2 gives [[1,0],[0,1]].
	 */
	public static DoubleMatrix2D getCovariance(int dim) {
		double[][] covariance = new double[dim][dim];
		for (int i = 0; i < dim; i++) {
			for (int j = 0; j < dim; j++) {
				if (i == j) {
					covariance[i][j] = 1.0;
				} else {
					covariance[i][j] = 0.0;
				}
			}
		}
		return new DenseDoubleMatrix2D(covariance);
	}
	
	/**
	 * Writes the first dim coordinates of each point as one tab-separated line, the format
	 * loadData reads back. FileWriter opens without append, so an existing file is overwritten. IO
	 * errors are printed, not thrown.
	 */
	public static void writeData (DataSet data, String output) {
		BufferedWriter writer = null;
		int dim = data.getDim();
		try {
			File file = new File(output);
			if (!file.exists()) {
				file.createNewFile();
			}
			writer = new BufferedWriter(new FileWriter(file));
			for (int j = 0; j < data.getSize(); j++) {
				Point p = data.get(j);
				DoubleArrayList coordinates = p.getPoints();
				// The separator is empty before the first value and a tab afterwards, so a line
				// reads like 1.0\t2.0 with no leading or trailing tab.
				String suffix = "";									
				for (int i = 0; i < dim; i++)
				{
					writer.write(suffix);									
					writer.write(String.valueOf(coordinates.get(i)));
					suffix = "\t";
				}
				writer.newLine();
			}			
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The writer stays null if the file could not be opened, so only an opened writer is
			// flushed and closed.
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Finds, for each coordinate, the value with the largest absolute value among all points
	 * @return array of these values ordered by coordinates
	 */
	public static double[] getMaxCoordinate(DataSet dataSet)
	{
		double[] tuple = new double[dataSet.getDim()];
		for (int i = 0; i < dataSet.getDim(); i++)
		{
			// Integer.MIN_VALUE marks a slot as unset, so the first point's value is always taken,
			// even when it is negative.
			tuple[i] = Integer.MIN_VALUE * 1.0;
		}
		// keep the value with the largest magnitude for each coordinate
		for (int i = 0; i < dataSet.getSize(); i++)
		{
			Point p = dataSet.get(i);
			DoubleArrayList coordinates = p.getPoints();
			for (int j = 0; j < coordinates.size(); j++)
			{
				double tupleValue = Math.abs(tuple[j]);
				// Magnitudes are compared but the signed value is stored; for example, the values
				// -3 and then 2 in one coordinate leave -3.
				if (tuple[j] == Integer.MIN_VALUE * 1.0 || tupleValue < Math.abs(coordinates.getQuick(j)))
				{
					tuple[j] = coordinates.getQuick(j);
				}
			}
		}
		return tuple;
	}
	
	/**
	 * Reads one point per line, and the first line fixes the data set's dimension. Any exception,
	 * including a non-numeric field, is printed and the points read so far are returned. A missing
	 * or empty file yields null.
	 */
	public static DataSet loadData(String inputFile) {
		InputStream is = null;	
		DataSet dataSet = null;
		try {
			is = new FileInputStream(new File(inputFile));
			LineIterator iterator = IOUtils.lineIterator(is, Charsets.UTF_8.toString());			
			while (iterator.hasNext())
			{				
				String line = iterator.nextLine();
				String[] parts = line.split("\\t");
				DoubleArrayList coordinates = new DoubleArrayList(parts.length);
				if (dataSet == null) {
					dataSet = new DataSet(parts.length);
				}
				for (int i = 0; i < parts.length; i++) {
					coordinates.add(Double.valueOf(parts[i]));
				}
				dataSet.add(coordinates);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Also reached when opening the file failed and is is still null, which closeQuietly
			// tolerates.
			IOUtils.closeQuietly(is);
		}
		return dataSet;
	}
	
	
	/**
	 * 
	 * @param numberOfPoints - number of generated points
	 * @param dim - dimension of a point
	 * @param values - maximum coordinate for each parameter
	 * @param ratio - ratio of a maximum values that is used for generating
	 * @return generated data set
	 */
	public static DataSet generateUniformData(int numberOfPoints, int dim, double[] values, int ratio)
	{
		Random randomGenerator = new Random();		
		DataSet data = new DataSet(dim);
		for (int i = 0; i < numberOfPoints; i++)
		{
			DoubleArrayList point = new DoubleArrayList(); 
			point.ensureCapacity(dim);			
			for (int j = 0; j < dim; j++)
			{
				// Each coordinate falls in [-ratio*number/2, ratio*number/2). For example, number
				// 4 and ratio 2 give nextDouble*8 - 4, which lies in [-4, 4).
				double number = values[j];
				// generate a random value for each coordinate
				// multiply by ratio of current maximum coordinate value
				double randomDouble = (randomGenerator.nextDouble() * number * ratio) 
												- ((ratio / 2.0) * number);
				point.add(randomDouble);
			}
			data.add(point);
		}
		return data;
	}
	
	/**
	 * Samples polar points inside a disc of the given radius and keeps only those strictly outside
	 * the unit circle, so fewer than numberOfPoints may be returned.
	 */
	public static DataSet generateRadUniformData(int numberOfPoints, int dim, double radius)
	{
		MersenneTwister randomGenerator = new MersenneTwister();
		DataSet data = new DataSet(dim);		
		DoubleArrayList originCoordinates = new DoubleArrayList();
		originCoordinates.ensureCapacity(2);
		originCoordinates.add(0.0);
		originCoordinates.add(0.0);
		Point origin = new Point(originCoordinates);
		for (int i = 0; i < numberOfPoints; i++)
		{
			double t = (Math.PI * 2.0 * randomGenerator.nextDouble());
			// folding the sum of two uniform numbers gives a radius
			// whose density grows linearly, so points spread evenly over the area
			double u = randomGenerator.nextDouble() + randomGenerator.nextDouble();
			double r;
			// Folding u in [0,2) about 1 gives r in [0,1]; for example, u = 1.4 becomes r = 0.6,
			// while u = 0.7 stays 0.7.
			if (u > 1) {
				r = 2 - u;
			} else {
				r = u;
			}
			DoubleArrayList point = new DoubleArrayList(); 
			point.ensureCapacity(dim);
			double randomX = Double.NaN;
			double randomY = Double.NaN;
			// Coordinate 0 gets the cosine term, and every later coordinate repeats the same sine
			// term.
			for (int j = 0; j < dim; j++)
			{
				if (j == 0) {
					randomX = r * Math.cos(t) * radius;
					point.add(randomX);
				} else {
					randomY =  r * Math.sin(t) * radius;
					point.add(randomY);
				}
			}
			// keep only points lying outside the unit circle
			if (isInCircle(randomX, randomY, 1.0)) {
				// Both coordinates can be below 1 in magnitude while the point still lies outside
				// the unit circle, for example (0.8, 0.8), since 0.64+0.64 > 1. Such points are
				// printed as well as kept.
				if (Math.abs(randomX) < 1.0 &&   Math.abs(randomY) < 1.0) {
					System.out.println(point);
				}
				data.add(point);
			}
		}
		return data;
	}
	
	/*
	 * Generates normal distributed points with a multivariate normal 
	 * distribution with zero means and covariance to the identity.
	 * 
	 * Also writes the points to an output file.
	 */
	public static DataSet generateNormalData(int numberOfPoints, int dim, String output)
	{
		NormalVariateGenerator generator = new NormalVariateGenerator(new MersenneTwister());
		List<Double> mean = getMean(dim);
		MultivariateNormalGenerator multi = new MultivariateNormalGenerator(generator, mean, 
				getCovariance(dim));
		DataSet data = new DataSet(dim);
		for (int i = 0; i < numberOfPoints; i++)
		{
			
			DoubleArrayList point = multi.nextDouble();
			point.ensureCapacity(dim);
			data.add(point);
		}
		// The file at output is overwritten with the generated points before they are returned.
		writeData(data, output);
		return data;
	}
	
	/**
	 * Returns true when (x, y) lies strictly outside the circle of the given radius about the
	 * origin.
	 */
	private static boolean isInCircle(double x, double y, double radius) {		
		return Math.pow(x, 2) + Math.pow(y, 2) > Math.pow(radius, 2);
	}

	/**
	 * Writes the points referenced by each tuple to median_<contourDepth>_<alpha>.csv in the
	 * working directory, tab-separated, in the set's iteration order. IO errors are printed, not
	 * thrown.
	 */
	public static void writeLevelSet(DataSet dataSet, Set<DistanceTuple> median, String contourDepth,
			String alpha) {		
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(new File("median_"+contourDepth+"_"+alpha + ".csv")));
			for (DistanceTuple point : median) {
				// getRefPoint() is used as an index into dataSet.
				DoubleArrayList coordinates = dataSet.get(point.getRefPoint()).getPoints();
				String suffix = "";									
				for (int i = 0; i < coordinates.size(); i++)
				{
					writer.write(suffix);									
					writer.write(String.valueOf(coordinates.getQuick(i)));
					suffix = "\t";
				}
				writer.newLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}		
	}

	/**
	 * Uses the same scaling as generateUniformData, but the points come from a Halton sequence in
	 * dim dimensions. They therefore spread evenly over the box and are the same on every run.
	 */
	public static DataSet generateHaltonSequence(int num, int dim, double[] values, double ratio) {
		HaltonSequenceGenerator hs = new HaltonSequenceGenerator(dim);
		DataSet data = new DataSet(dim);
		for (int i = 0; i < num; i++) {
			double[] coordinates = hs.nextVector();
			DoubleArrayList list = new DoubleArrayList();
			for (int j = 0; j < coordinates.length; j++) {
				double number = values[j];
				list.add(coordinates[j] * number * ratio - ((ratio / 2.0) * number));
			}
			data.add(list);
		}
		return data;
	}

	/**
	 * This method returns distance to a given coordinate (0,0,0, ... 0) from a first point in a dataSet
	 * @param file
	 * @return distance
	 */
	public static double getDistanceFromOrigin(String file) {
		// Reads the whole file but uses only its first point. An empty or unreadable file makes
		// loadData return null, and the get call then throws a NullPointerException.
		Point point = loadData(file).get(0);
		DoubleArrayList coordinates = new DoubleArrayList();
		for(int i = 0; i < point.getDim(); i++) {
			coordinates.add(0.0);
		}
		Point origin = new Point(coordinates);		
		return point.getPointDistance(origin);		
	}
	
	/**
	 * Builds an all-zero point of the same dimension and measures with Point.getPointDistance, so
	 * the metric is whatever Point defines.
	 */
	public static double getDistanceFromOrigin(Point point) {		
		DoubleArrayList coordinates = new DoubleArrayList();		
		for(int i = 0; i < point.getDim(); i++) {
			coordinates.add(0.0);
		}
		Point origin = new Point(coordinates);		
		return point.getPointDistance(origin);
	}

	/*
	 * Returns median mean value that is calculated as a vector mean value of all elements
	 */
	public static Point getMeanMedianValue(List<Point> median) {
		// Sums the coordinates per dimension and then divides by the number of points; for
		// example, (0,2) and (2,4) give (1,3). An empty list fails at get(0).
		DoubleArrayList coordinates = new DoubleArrayList();	
		int dim = median.get(0).getDim();
		for (int i = 0; i < dim; i++) {
			coordinates.add(0.0);
		}
		for (Point p : median) {
			DoubleArrayList pCoor = p.getPoints();
			for (int i = 0; i < pCoor.size(); i++) {
				coordinates.set(i, coordinates.get(i) + pCoor.get(i));
			}
		}
		for (int i = 0; i < coordinates.size(); i++) {
			coordinates.set(i, coordinates.get(i) / median.size());
		}
		return new Point(coordinates);
	}
}
