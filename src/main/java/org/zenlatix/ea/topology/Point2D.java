package org.zenlatix.ea.topology;

/**
 * A point in the plane.
 */
public class Point2D
{
	private final double x;

	private final double y;

	public Point2D( final double x, final double y )
	{
		this.x = x;
		this.y = y;
	}

	public double getX()
	{
		return x;
	}

	public double getY()
	{
		return y;
	}

	/**
	 * @return true if both points have the same coordinates
	 */
	public boolean isEqual( final Point2D point )
	{
		return ( x == point.x ) && ( y == point.y );
	}
}
