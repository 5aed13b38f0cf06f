package org.zenlatix.ea.topology;

import cern.colt.list.DoubleArrayList;

/**
 * A point given by its coordinates. Points with the same coordinates are equal.
 */
public class Point
{
	/** Coordinates of the point. */
	private final DoubleArrayList points;

	/**
	 * Keeps its own copy of the coordinates, so the caller may reuse its list.
	 */
	public Point( final DoubleArrayList points )
	{
		this.points = points.copy();
	}

	public DoubleArrayList getPoints()
	{
		return points;
	}

	public int getDim()
	{
		return points.size();
	}

	/**
	 * Euclidean distance to another point.
	 */
	public double getPointDistance( final Point point )
	{
		double sum = 0.0;
		for( int i = 0; i < points.size(); i++ )
		{
			double difference = points.getQuick( i ) - point.points.getQuick( i );
			sum += difference * difference;
		}
		return Math.sqrt( sum );
	}

	@Override
	public boolean equals( final Object o )
	{
		return ( o instanceof Point ) && points.equals( ( (Point) o ).points );
	}

	@Override
	public int hashCode()
	{
		int hash = 1;
		for( int i = 0; i < points.size(); i++ )
		{
			// adding 0.0 turns -0.0 into 0.0, which equals compares as the same coordinate
			hash = 31 * hash + Double.hashCode( points.getQuick( i ) + 0.0 );
		}
		return hash;
	}

	@Override
	public String toString()
	{
		return points.toString();
	}
}
