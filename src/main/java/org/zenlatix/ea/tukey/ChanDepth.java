package org.zenlatix.ea.tukey;

import cern.colt.list.DoubleArrayList;
import cern.colt.list.ObjectArrayList;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix2D;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.topology.Line2D;
import org.zenlatix.ea.topology.Point;
import org.zenlatix.ea.topology.Point2D;

/**
 * Computing Tukey depth of points in a plane relative to a dataset.
 */


public class ChanDepth 
{
	/**
	 * Every point in data must have exactly two coordinates, or getPointDepth throws.
	 */
	private DataSet data;

	public ChanDepth( DataSet data )
	{
		this.data = data;
	}

	public ChanDepth()
	{
	
	}

	/**
	 * Sets data points
	 */
	public void setData( DataSet data )
	{
		this.data = data;
	}

	
	public DataSet getData( ){
		return this.data;
		
	}
	
	/**
	 * gets subset of DataSet without the points of depth < k
	 * @param k
	 * @return DataSet
	 */
	public DataSet getSubset(int k )
	{
		// add elements to sublist, which have total depth < k
		DataSet subset= new DataSet( data.get(0).getDim() );
		
		// subset was sized from data.get(0), so data must be non-empty. Each depth call scans all
		// pairs, so the loop costs O(n³).
		for( int i = 0; i < data.getSize(); i++ )
		{
			if( getPointDepth( data.get( i ) ) < k )
				subset.add( data.get( i ).getPoints() );			
		}
		
		// wrap in a set to use the built in set operations 
		Set<Point> dataList = new HashSet<Point>(data.getDataPoints().toList());
		// The result comes from a HashSet difference, so it keeps the points of depth at least k
		// in no fixed order.
		Set<Point> subsetList = new HashSet<Point>(subset.getDataPoints().toList());

		// results changes the dataList
		dataList.removeAll(subsetList);
		ObjectArrayList newList = new ObjectArrayList();
		 newList.addAllOf(dataList);
		 
		return new DataSet(newList);
	}

	/**
	 * Computes the depth of a point in plane relatively to a DataSet of
	 * points
	 */
	private int getPointDepth( Point point )
	{
		
		DoubleArrayList coordinates = point.getPoints();

		// only two-dimensional points are supported
		if( coordinates.size() != 2 )
		{
			throw new RuntimeException();
		}

		List<Integer> depths = new LinkedList<Integer>();
	
		Point2D referentPoint = new Point2D(coordinates.get( 0 ), coordinates.get( 1 ));
		for( int i = 0; i < data.getSize(); i++ )
		{
			Point anotherPoint = data.get( i );	
			DoubleArrayList anotherCoordinates = anotherPoint.getPoints();
			Point2D newPoint =  new Point2D(anotherCoordinates.get( 0 ), anotherCoordinates.get( 1 ));
			
					
			// don't check the point itself
			if( !referentPoint.isEqual( newPoint ) )
			{				
				Line2D line = Line2D.getInstance( referentPoint, newPoint );

				// get number of points left and right from the line represented by these two points
				int leftPoints = getNumberOfPointsOnLeft( line );
				// The endpoints lie on the line, so getColinearPoints counts them. Points on the
				// line go to neither side; e.g. 6 points with 2 left and 2 on the line leave 2
				// right.
				int rightPoints = ( data.getSize() - leftPoints ) - getColinearPoints( line );

				// The depth for this direction is the smaller side.
				if( leftPoints < rightPoints )
				{
					depths.add( leftPoints );
				}
				else
				{
					depths.add( rightPoints );
				}
			}
		}
		// sort the values
		Collections.sort( depths );

		// The depth is the minimum over all lines. If no other point differs from the query,
		// depths is empty and get(0) throws.
		return depths.get( 0 );
	}

	/**
	 * Calculates the number of points on the left-side of the line for particular
	 * point of the DataSet
	 */
	private int getNumberOfPointsOnLeft( Line2D line )
	{
		int count = 0;
		for( int i = 0; i < data.getSize(); i++ )
		{
			Point p = data.get( i );
			
			DoubleArrayList coordinates = p.getPoints();
			Point2D point = new Point2D(coordinates.get( 0 ), coordinates.get( 1 ));
					
			// The two points that define the line are never counted as left.
			if( !point.isEqual( line.getPoint1() ) && !point.isEqual(line.getPoint2()) && this.isLeft( line, point ) )
			{
				count++;
			}
		}

		return count;

	}


	/**
	 * Checks if a point lies to the left of a particular line
	 */
	public boolean isLeft( Line2D line, Point2D point )
	{
		// The cross product is positive when the point is counter-clockwise of point1→point2; e.g.
		// (0,0)→(1,0) with (0,1) gives 1.
		return ( line.getPoint2().getX() - line.getPoint1().getX() )
				* ( point.getY() - line.getPoint1().getY() ) - ( line.getPoint2().getY() - line.getPoint1().getY() )
				* ( point.getX() - line.getPoint1().getX() ) > 0.0;
	}
	
	/**
	 * how many points lie on the line
	 */
	public int getColinearPoints( Line2D line )
	{
		int count = 0;
		for( int i = 0; i < data.getSize(); i++ )
		{
			Point p = data.get( i );
			
			DoubleArrayList coordinates = p.getPoints();
			Point2D point = new Point2D(coordinates.get( 0 ), coordinates.get( 1 ));
					
			// The test is an exact zero, so a point off the line by rounding counts to one side.
			if( ( line.getPoint2().getX() - line.getPoint1().getX() )
					* ( point.getY() - line.getPoint1().getY() ) - ( line.getPoint2().getY() - line.getPoint1().getY() )
					* ( point.getX() - line.getPoint1().getX() ) == 0.0 )
			{
				count++;
			}
		}

		return count;

	}

	
	/////////////////////////////////////////////////
	///////////// Data Generation Functions ////////
	
	private List<Double> getMean()
	{
		
		// Fixed mean (2.0, 0.5). getCovariance gives independent axes with variance 0.1.
		List<Double> mean = new ArrayList<Double>(2);
		mean.add( 2.0 );
		mean.add( 0.5 );
		
		return mean;
	}
	
	
	@SuppressWarnings("boxing")
	private DoubleMatrix2D getCovariance()
	{
		double[][] covariance ={ { 0.1, 0 }, { 0, .1 } };  
		
		return new DenseDoubleMatrix2D( covariance );
	}
	
}
