package org.zenlatix.ea.topology;

/**
 * A line in the plane, directed from its first point to its second.
 */
public class Line2D
{
	private final Point2D point1;

	private final Point2D point2;

	private Line2D( final Point2D point1, final Point2D point2 )
	{
		this.point1 = point1;
		this.point2 = point2;
	}

	/**
	 * The line y = slope * x + intercept, through its points at x = 0 and x = 1.
	 */
	public Line2D( final double slope, final double intercept )
	{
		this( new Point2D( 0.0, intercept ), new Point2D( 1.0, slope + intercept ) );
	}

	/**
	 * The line through two points, directed from point1 to point2.
	 */
	public static Line2D getInstance( final Point2D point1, final Point2D point2 )
	{
		return new Line2D( point1, point2 );
	}

	public Point2D getPoint1()
	{
		return point1;
	}

	public Point2D getPoint2()
	{
		return point2;
	}
}
