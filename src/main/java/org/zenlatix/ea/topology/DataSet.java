package org.zenlatix.ea.topology;

import cern.colt.list.DoubleArrayList;
import cern.colt.list.ObjectArrayList;

/**
 * An ordered list of points of one dimension.
 */
public class DataSet
{
	/** Dimension of the points. */
	private final int dim;

	/** Points of the data set. */
	private final ObjectArrayList dataPoints;

	public DataSet( final int dim )
	{
		this.dim = dim;
		this.dataPoints = new ObjectArrayList();
	}

	/**
	 * Wraps a list of points; the dimension is that of the first point, 0 for an empty list.
	 */
	public DataSet( final ObjectArrayList dataPoints )
	{
		this.dim = dataPoints.isEmpty() ? 0 : ( (Point) dataPoints.get( 0 ) ).getDim();
		this.dataPoints = dataPoints;
	}

	public int getDim()
	{
		return dim;
	}

	public int getSize()
	{
		return dataPoints.size();
	}

	public Point get( final int index )
	{
		return (Point) dataPoints.get( index );
	}

	public void add( final DoubleArrayList coordinates )
	{
		dataPoints.add( new Point( coordinates ) );
	}

	public void addAll( final DataSet data )
	{
		dataPoints.addAllOfFromTo( data.dataPoints, 0, data.getSize() - 1 );
	}

	public boolean contains( final Point point )
	{
		return dataPoints.contains( point, true );
	}

	public int indexOf( final Point point )
	{
		return dataPoints.indexOf( point, true );
	}

	public ObjectArrayList getDataPoints()
	{
		return dataPoints;
	}
}
