package org.zenlatix.ea.tukey;

import cern.colt.list.DoubleArrayList;
import cern.colt.list.ObjectArrayList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.topology.DistanceTuple;
import org.zenlatix.ea.topology.Point;

/**
 * Implementation of Tukey depth. Uses k depth per
 * definition.
 * 
 */
@SuppressWarnings({ "unchecked", "boxing" })
public class ExperimentalDepth
{
	/** Dimension of a DataSet. */
	private int dim;

	/** alpha parameter for set computation. */
	private double alpha;

	/** Data Set of data points. */
	private DataSet data;

	/** original Data Set used for calculating Tukey median. */
	private DataSet originalData;

	/** positions of the original data points in calculated distances. */
	private List originalPositions;

	/** tuple positions for each point. */
	private Map<Integer, List> tuplePositions;

	/** Rows of distances from each point to all points preceding it in the DataSet. */
	private ObjectArrayList distances;

	/** hash map storing closest point sets for each point. */
	private HashMap<Integer, ObjectArrayList> tuples;

	/**
	 * Constructor of a ExperimentalDepth class.
	 * 
	 * @param data
	 *            DataSet for ExperimentalDepth implementation.
	 */
	public ExperimentalDepth( DataSet data, DataSet originalData )
	{
		this.data = data;
		this.originalData = originalData;
		dim = data.getDim();
		// alpha is 1/(dim+1); e.g. dim 2 gives 1/3.
		alpha = 1.0 / ( dim + 1 );
		// data needs at least one point, since capacity is size-1.
		distances = new ObjectArrayList( data.getSize() - 1 );
		// tuples contain sets of tuples with the closest points for each point
		// in
		// the DataSet
		tuples = new HashMap<>();
		// find original positions in a list of points
		originalPositions = new ArrayList();
		tuplePositions = new HashMap();
		for( int i = 0; i < data.getSize(); i++ )
		{
			// The indices of data points found in originalData are collected in data order.
			if( originalData.contains( data.get( i ) ) )
			{
				originalPositions.add( i );
			}
			// The scan stops once as many indices as original points are found.
			if( originalPositions.size() == originalData.getSize() )
		{
				break;
			}
		}

	}

	/**
	 * Method sets new DataSet of points (instead of using constructor).
	 * 
	 * @param data
	 *            DataSet of points.
	 */
	public void setData( final DataSet data )
	{
		this.data = data;
		this.dim = data.getDim();
		this.alpha = 1.0 / ( this.dim + 1 );
		distances.ensureCapacity( data.getSize() - 1 );
	}

	/**
	 * Method return original DataSet of points.
	 * 
	 * @return DataSet of points.
	 */
	public DataSet getData()
	{
		return this.data;
	}

	/**
	 * Method returns a size of ExperimentalDepth object.
	 * 
	 * @return int - length of the backing array of distances.
	 */
	public int size()
	{
		// This is the backing array length, a capacity, not a row count.
		return distances.elements().length;
	}

	/**
	 * Compare one point to all other in a set and calculate Eucledean
	 * distances.
	 */
	public void calculateDistances()
	{
		// iterate through all points in a DataSet
		for( int i = 1; i < data.getSize(); i++ )
		{
			// reference point for all distances
			Point refPoint = data.get( i );
			// row of distances from the reference point to all preceding points
			DoubleArrayList rowDistance = new DoubleArrayList( i );
			// Lower-triangular layout: row i-1 holds the distances from point i to points 0..i-1;
			// e.g. 4 points give rows of length 1, 2, 3. Rows are stored with setQuick into
			// capacity reserved by the constructor and read back with getQuick.
			for( int j = 0; j < i; j++ )
			{
				// point to which we calculate distance
				Point dPoint = data.get( j );
				rowDistance.add( refPoint.getPointDistance( dPoint ) );
			}
			// add list for one point into all distances
			distances.setQuick( ( i - 1 ), rowDistance );
		}
	}

	/**
	 * For each refPoint creates a set of DistanceTuples to all other points
	 * from the distances data structure and sorts them in an ascending order
	 * according to a distance field of DistanceTuples.
	 */
	public void populateTuples()
	{
		for( int i = 0; i < data.getSize(); i++ )
		{
			ObjectArrayList dist = new ObjectArrayList( data.getSize() - 1 );
			for( int j = 0; j < data.getSize(); j++ )
			{
				if( i != j )
				{
					DistanceTuple tuple = new DistanceTuple( j );
					int row, column;
					// The pair (i, j) is read at row max-1 and column min; e.g. i 1 and j 3 read
					// row 2, column 1.
					row = ( Math.max( i, j ) ) - 1;
					column = Math.min( i, j );

					tuple.setDistance( ( (DoubleArrayList) ( distances.getQuick( row ) ) ).getQuick( column ) );
					dist.add( tuple );
				}
			}
			// sort based on the distance field of a DistanceTuple and store
			// sorting tuples
			dist.quickSort();

			// for each point find original positions, to later speed up
			// comparison
			List<Integer> positions = new ArrayList<Integer>( originalData.getSize() );
			// dist is now sorted by ascending distance. positions holds the ranks in dist that
			// belong to original points, in rank order.
			for( int k = 0; k < dist.size(); k++ )
			{

				int point = ( (DistanceTuple) dist.getQuick( k ) ).getRefPoint();
				if( originalPositions.contains( point ) )
					positions.add( k );
			}
			tuplePositions.put( i, positions );
			tuples.put( i, dist );

		}

	}

	/**
	 * Calculates the level set for the given upper bound: the points common
	 * to the closest-point sets of every point in the DataSet.
	 */
	public LevelSet getLevelSet( int upperBound, double depthValue )
	{

		// level set
		Set<DistanceTuple> median = new HashSet<DistanceTuple>();
		// run throuch each point subset to get level set
		for( int i = 0; i < data.getSize(); i++ )
		{
			// all points from the tuple represent partial ordering relative to
			// others
			ObjectArrayList allPointsFromTuple = tuples.get( i );

			ObjectArrayList subList = new ObjectArrayList();
			// cnt counts original points only. The point itself, if original, enters first with
			// distance 0 and counts as one.
			int cnt = 0;
			// add point itself first
			if( originalPositions.contains( i ) )
			{
				DistanceTuple thisTuple = new DistanceTuple( i );
				thisTuple.setDistance( 0 );
				subList.add( thisTuple );
				cnt = 1;
			}
			// take closest points until upperBound points of the original
			// data set are included
			for( int t = 0; t < allPointsFromTuple.size() && cnt < upperBound; t++ )
			{
				DistanceTuple dt = (DistanceTuple) allPointsFromTuple.getQuick( t );
				// Artificial neighbours are added but not counted, so a sublist may hold more than
				// upperBound tuples.
				if( originalPositions.contains( dt.getRefPoint() ) )
					cnt++;
				subList.add( dt );
			}

			// add point's tuple to the median
			Set<DistanceTuple> current = new HashSet<DistanceTuple>( subList.toList() );
			// initialize median
			if( i == 0 )
				median.addAll( current );

			// retain only points that are common
			median.retainAll( current );

		}
		// The result holds the indices in every sublist. Intersection ignores distances, and once
		// empty the set stays empty.
		return new LevelSet( median, depthValue );
	}
	
	public  int indexOf( Point p ){
		return data.indexOf( p );
	}
	
	/*
	 * Checks whether the point at the given index belongs to the set bounded by upperBound
	 */
	public  boolean getPointDepth( int upperBound, boolean artificialData, int index )
	{		

		// True only if, for every other point, the query lies within that point's upperBound-th
		// neighbour. The loop breaks at the first failure, which leaves count below the size.
		int count = 0;
		// run throuch each point subset to get level set
		for( int i = 0; i < data.getSize(); i++ )
		{
			if( index != i )
			{
				int row = ( Math.max( i, index ) ) - 1;
				int column = Math.min( i, index );

				// distance from point to particular point i
				double distance = ( (DoubleArrayList) ( distances.getQuick( row ) ) ).getQuick( column );

				// all points that belong to ( k-1 )-deep set
				ObjectArrayList allPointsFromTuple = tuples.get( i );

				// With artificial data the bound is the upperBound-th nearest original point and a
				// tie passes.
				if( artificialData )
				{
					// find the biggest tuple
					int upperBoundTuple = (Integer) ( tuplePositions.get( i ) ).get( upperBound - 1 );

					DistanceTuple dt = (DistanceTuple) allPointsFromTuple.getQuick( upperBoundTuple );

					// as long as query point is not larger than ( k-1 )-deep set
					if( distance <= dt.getDistance() )
						count++;
					else
						break;
				}
				else
				{
					// find tuple one previous of current
					int upperBoundTuple = upperBound - 1;

					// Without artificial data the bound is the upperBound-th nearest point of any
					// kind and a tie fails.
					DistanceTuple dt = (DistanceTuple) allPointsFromTuple.getQuick( upperBoundTuple );

					// as long as query point is not larger than ( k-1 )-deep set
					if( distance < dt.getDistance() )
						count++;
					else
						break;
				}
			}
			else
			{
				// for the point itself
				count++;
			}

		}
		// count == number of points in a set, then point belongs to k-deep set
		return ( count == data.getSize() );

	}
}
