package org.zenlatix.ea.tukey;

import cern.colt.list.DoubleArrayList;
import cern.colt.list.ObjectArrayList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.ParseException;
import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.topology.Point;
import org.zenlatix.ea.util.ABCDepthCommandArgs;
import org.zenlatix.ea.util.EaUtil;

/**
 * Class that implements data depth in any dimension
 * 
 */
public class ABCDepth
{
	/**
	 * levelSets is static and every constructor replaces it, so a new ABCDepth drops level sets
	 * gathered by an earlier instance.
	 */
	private static ObjectArrayList levelSets;
	private static DataSet data;
	private List<Point> median;
	private static double medianDepth = 0.0;

	public ABCDepth()
	{
		levelSets = new ObjectArrayList();
	}

	public static void main( String args[] ) throws ParseException,
			IOException
	{
		ABCDepthCommandArgs pars = new ABCDepthCommandArgs();
		CommandLine cmd = pars.parseArgs( args );

		// read the data from a file or generate a large data set
		if( cmd.hasOption( "points" ) && cmd.hasOption( "dim" ) )
		{
			int numberOfPoints = Integer.valueOf( cmd.getOptionValue( "points" ) );
			int dim = Integer.valueOf( cmd.getOptionValue( "dim" ) );
			data = EaUtil.generateNormalData( numberOfPoints, dim, "data_"
					+ numberOfPoints + "_" + dim );
		}
		else if( cmd.hasOption( "input" ) )
		{
			data = EaUtil.loadData( cmd.getOptionValue( "input" ) );
		}

		// only if we have some data - perform computations
		if( data != null )
		{
			String function = cmd.getOptionValue( "function" );
			ABCDepth abcDepth = new ABCDepth();

			// calculate appropriate depth value, if we are just looking for median we take 
			// whole point of data set, but if we are looking for contours, we take smaller step
			double alpha;
			if( "median".equals(function ) )
			{
				// The median search starts at depth 1/(d+1); e.g. dim 2 gives alpha 1/3.
				alpha = 1.0 / ( data.getDim() + 1 );
			}
			else
			{
				// Contours and depth start at 1/n; e.g. 200 points give alpha 0.005.
				alpha = 1.0 / data.getSize();
			}

			if( "median".equals(function ) )
			{
				// get level sets in the data set
				abcDepth.getLevelSets( data, alpha, cmd.hasOption( "artificial" ) );
				// get coordinates of each data point
				List<Point> median = abcDepth.getMedian();
				// if we have more than one point in the last level set, then
				// average the coordinates
				if( median.size() > 1 )
				{
					List<Point> avgMedian = new ArrayList<Point>();
					// Several points left in the last level set are replaced by their mean.
					Point avgPoint = EaUtil.getMeanMedianValue( median );
					avgMedian.add( avgPoint );
					median = avgMedian;
				}
				System.out.println( "median: " + median );
			}
			else if( "contours".equals(function ) )
			{
				// draw contours of depth
				abcDepth.getContours( data, alpha );
			}
			else if( "depth".equals(function ) )
			{
				// keep a copy of the original data points
				DataSet originalData = new DataSet( data.getDim() );
				originalData.addAll( data );
				if( cmd.hasOption( "artificial" ) )
				{
					// TODO configure size of artificial data and maximum value
					double[] tuple = EaUtil.getMaxCoordinate( data );
					// The uniform point count is 2000 minus the current size, so together the data
					// reaches 2000 points.
					DataSet generatedData = EaUtil.generateUniformData( 2000 - data.getSize(),
							data.getDim(), tuple, 10000 );
					data.addAll( generatedData );
				}
				// if we want to calculate depth of one point, then find that
				// point in the data
				if( cmd.hasOption( "point" ) )
				{
					String point = cmd.getOptionValue( "point" );

					DoubleArrayList coors = new DoubleArrayList();
					String[] coordinates = point.split( "," );
					for( String coor: coordinates )
					{
						coors.add( new Double( coor.trim() ) );
					}
					// The query point is appended after the original points. It is part of the
					// distance tables but not of originalData.
					data.add( coors );

					// calculate distances from a point to all other
					// points
					ExperimentalDepth depth = new ExperimentalDepth(
							data, originalData );
					depth.calculateDistances();
					depth.populateTuples();

					Point p = new Point( coors );
					int index = depth.indexOf( p );

					double depthValue = abcDepth.getDepth( depth,
							originalData.getSize(), index,
							cmd.hasOption( "artificial" ) );
					// k is divided by the number of original points; e.g. k 5 with 100 points
					// prints 0.05.
					System.out.println( "depth value: " + depthValue
							/ originalData.getSize() );
					System.out.println( "k: " + depthValue );
				}
				else
				{
					// calculate distances from a point to all other
					// points
					ExperimentalDepth depth = new ExperimentalDepth(
							data, originalData );
					depth.calculateDistances();
					depth.populateTuples();
					double maxDepth = 0.0;
					// The loop also covers artificial points, so maxDepth may come from one of
					// them, while only original points are printed.
					for( int i = 0; i < data.getSize(); i++ )
					{
						Point point = data.get( i );
						int index = depth.indexOf( point );

						double depthValue = abcDepth.getDepth(
								depth, originalData.getSize(), index,
								cmd.hasOption( "artificial" ) );
						if( depthValue > maxDepth )
							maxDepth = depthValue;
						// only points of the original data are printed
						if( originalData.contains( point ) )
						{
							System.out.println( "depth value: "
									+ depthValue
									/ originalData.getSize()  + " "
									+ point.getPoints() );
						}
					}
					System.out.println( "max depth: " + maxDepth
							/ originalData.getSize() );
				}
			}
			else
			{
				System.out.println( "Arguments are not passed. Please look at README.md" );
			}
		}

	}

	/**
	 * The column count is read from row 0, so data_matrix needs at least one row. The result is k
	 * divided by the row count.
	 */
	public double calculateDepth( double[][] data_matrix, double[] coors_array)
	{
		// get a vector with coordinates of a point
		DoubleArrayList coors = new DoubleArrayList(coors_array);
		
		int ncols= data_matrix[0].length;
		int nrows= data_matrix.length;

		System.out.println( "Dataset rows " + nrows );
		System.out.println( "Dataset cols " + ncols );
		System.out.println( "Point coordinates " + Arrays.toString(coors_array));

		// create DataSet with data points
		DataSet data = new DataSet( ncols );

		for (int i=0; i<nrows; i++){
			data.add( new DoubleArrayList(data_matrix[i]));
		}

		// run computations
		ABCDepth abcDepth = new ABCDepth();

		DataSet originalData = new DataSet( data.getDim() );
		originalData.addAll( data );

		data.add( coors );

		// calculate distances from a point to all other
		// points
		ExperimentalDepth depth = new ExperimentalDepth(
				data, originalData );
		depth.calculateDistances();
		depth.populateTuples();

		Point p = new Point( coors );
		int index = depth.indexOf( p );

		double depthValue = abcDepth.getDepth( depth,
				originalData.getSize(), index,
				false );
		// For example, k 5 with 100 rows prints and returns 0.05.
		System.out.println( "depth value: " + depthValue
				/ originalData.getSize() );
		System.out.println( "k: " + depthValue );

		// scale the result to numbers between 0 and 1.0
		return depthValue / originalData.getSize();


	}


	/**
	 * Returns the last k that passed. It tests k = 2, 3, ... with upper bound n-k+1 (n 10 gives 9,
	 * 8, ...) and returns k-1 at the first failure. It returns 1 when k 2 already fails and -1
	 * when every k up to n passes.
	 */
	public double getDepth( ExperimentalDepth depth, int n, int index,
			boolean artificialData )
	{
		for( int k = 2; k <= n; k++ )
		{
			int upperBound = n - k + 1;
			if( !depth.getPointDepth( upperBound, artificialData, index ) )
			{
				return k - 1;
			}

		}
		return -1;

	}

	/*
	 * Calculate depth contours of the data set and write each level set to a file
	 */
	public void getContours( DataSet data, double alpha ) throws IOException
	{
		// take any point in the data set and start calculating depth from it
		int n = data.getSize();
		int size = n;

		// step for which we traverse the data points in order to calculate
		// depth of the point
		double step = 0.0;
		// counter never changes, so after m passes depthValue is alpha + m/n; e.g. n 100 and alpha
		// 0.01 give 0.02, 0.03, ...
		double counter = 1.0;

		DataSet originalData = new DataSet( data.getDim() );
		originalData.addAll( data );

		// first level set contains all points
		LevelSet firstLevelSet = new LevelSet( 1.0 / data.getSize() );
		for( int i = 0; i < data.getSize(); i++ )
		{
			firstLevelSet.addPoint( i );
		}
		levelSets.add( firstLevelSet );

		// write first level set to a file
		EaUtil.writeLevelSet( data, firstLevelSet.getSet(), String.valueOf( firstLevelSet.getSet()
				.size() ),
				String.valueOf( 1.0 / data.getSize() ) + "_"
						+ String.valueOf( counter ) );

		// add some points far away from data, in order to be able to calculate
		// depth for points of the data set
	
		double[] tuple = EaUtil.getMaxCoordinate( data );
		DataSet generatedData = EaUtil.generateUniformData( 1000, data.getDim(), tuple, 2 );
		DataSet generatedDataFar = EaUtil.generateUniformData(
				2000, data.getDim(), tuple, 10 );

		data.addAll( generatedData );
		data.addAll( generatedDataFar );

		// The loop ends only when a level set has zero or one point.
		while( size > 1 )
		{
			// how do you move psi
			step = step + ( counter / n );

			// what k index of a set
			int upperBound = getUpperBound( n, alpha + step );

			// psi
			double depthValue = alpha + step;

			// calculate distances from a point to all other points
			ExperimentalDepth depth = new ExperimentalDepth( data, originalData );
			depth.calculateDistances();
			depth.populateTuples();

			LevelSet list = depth.getLevelSet( upperBound, depthValue );

			// get a subset of the point set so that we get an artificial point
			// far away from the data set.
			// This point will cause the original level set to be more
			// constrained, thus calculating a smaller level set
			if( list.getSet().size() != 0 && list.getSet().size() < 10 )
			{
				DataSet extraGeneratedData = EaUtil.generateUniformData(
						5000, data.getDim(), tuple, 2 );
				data.addAll( extraGeneratedData );

				EaUtil.writeData( data, "data_"
						+ data.getSize() + "_" + data.getDim() );

				depth = new ExperimentalDepth( data, originalData );
				depth.calculateDistances();
				depth.populateTuples();
				list = depth.getLevelSet( upperBound, depthValue );
			}

			size = list.getSet().size();
			// write the level set if it is not empty
			if( size != 0 )
			{
				EaUtil.writeLevelSet( data, list.getSet(), String.valueOf( list.getSet()
						.size() ),
						String.valueOf( depthValue ) + "_"
								+ String.valueOf( counter ) );
			}

		}
	}

	/**
	 * The first level set is taken at alpha. alpha then grows by 1/n while the set has more than
	 * one point, and the last recorded set gives the median and its depth.
	 */
	public void getLevelSets( DataSet data, double alpha, boolean artificial )
	{
		DataSet originalData = new DataSet( data.getDim() );
		originalData.addAll( data );

		int n = originalData.getSize();

		// upper bound to calculate level set index
		int upperBound = getUpperBound( n, alpha );

		if( artificial )
		{
			// add some points far away from data, in order to be able to
			// calculate depth for points of the data set
			double[] tuple = EaUtil.getMaxCoordinate( data );
			
			// 2000 Halton points scaled from the max coordinate are appended, and the enlarged
			// data is written to a file named after its size.
			DataSet generatedData = EaUtil.generateHaltonSequence( 2000, originalData.getDim(), tuple, 100.0 );
			data.addAll( generatedData );
			EaUtil.writeData( data, "data_" + data.getSize() + "_" + data.getDim() );
		}

		// calculate distances from a point to all other points
		ExperimentalDepth depth = new ExperimentalDepth( data, originalData );
		depth.calculateDistances();
		depth.populateTuples();

		// calculate first level set
		LevelSet list = depth.getLevelSet( upperBound, alpha );
		EaUtil.writeLevelSet(data, list.getSet(), String.valueOf(list.getSet().size()), String.valueOf(alpha));
		if( list.getSet().size() > 0 )
			levelSets.add( list );
		else
			System.out.printf(  "first level set - empty" );
		int size = list.getSet().size();

		while( size > 1 )
		{
			// next set
			alpha = alpha + 1.0 / n;
			// prevSize lets a set be recorded only when its size changed from the previous pass.
			int prevSize = size;
			upperBound = getUpperBound( n, alpha);
			
			// get the level set for the new depth value
			list = depth.getLevelSet(  upperBound, alpha );
		
			size = list.getSet().size();
		
			if( size > 0 && prevSize != size )
			{
				levelSets.add( list );
				EaUtil.writeLevelSet( data, list.getSet(), String.valueOf( list.getSet().size() ), String.valueOf( alpha ) );
			}
		}

		// get last element of the levelSets list, which is a median
		LevelSet lastLevelSet = (LevelSet) levelSets.getQuick( levelSets.size() - 1 );
		// Needs at least one recorded level set. The points are looked up in data, which may
		// include the artificial points.
		median = lastLevelSet.getPoints( data );
		medianDepth = lastLevelSet.getDepth();
	}

	public List<Point> getMedian()
	{
		return median;
	}

	public int getNumberOfLevelSets()
	{
		return levelSets.size();
	}

	public ObjectArrayList getLevelSets()
	{
		return levelSets;
	}


	/**
	 * Floor of n(1-alpha)+1; e.g. n 10 and alpha 0.5 give 6.
	 */
	public int getUpperBound(int n , double alpha){
		return (int) Math.floor(n*(1-alpha )+1);
	}
}
