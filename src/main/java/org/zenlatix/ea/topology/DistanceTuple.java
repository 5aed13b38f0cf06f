package org.zenlatix.ea.topology;

/**
 * Class representing distance between two points. Instances of this class store
 * a reference point to compute distance from and a distance to this point.
 */
@SuppressWarnings({ "nls", "boxing" })
public class DistanceTuple implements Comparable<Object>
{	
	/** Reference point for DistanceTuple. */
	private int refPoint;

	/** Distance from a reference point to the point. */
	private double distance;	
	
    /**
     * Predefined constructor accepting a point as a reference point.
     */
	public DistanceTuple( final int refPoint )
	{
        // distance stays 0.0 until setDistance is called, so a tuple built here sorts before any
        // tuple with a positive distance.
        this.refPoint = refPoint;
	}

	/**
	 * @return the refPoint
	 */
	public  int getRefPoint()
	{
		return refPoint;
	}

	/**
	 * @return the distance
	 */
	public  double getDistance()
	{
		return distance;
	}
	
	/**
	 * @param refPoint
	 *            the refPoint to set
	 */
	public void setRefPoint( final int refPoint )
	{
		this.refPoint = refPoint;
	}

	/**
	 * @param distance
	 *            the distance to set
	 */
	public void setDistance( final double distance )
	{
		this.distance = distance;
	}

	/**
	 * Compares this DistanceTuple with the specified object for equality.  Returns
     * <tt>true</tt> if and only if the specified object is also a DistanceTuple
     * and both DistanceTuples have the same reference point.
	 * 
	 * @param o
	 *            - DistanceTuple to be compared for equality with this object.
	 * @return true - if the specified object is equal to this object
	 */
	@Override
	public boolean equals( final Object o )
	{
		final DistanceTuple t = (DistanceTuple) o;
		// Equality uses only the reference point. A HashSet therefore holds at most one tuple per
		// index whatever its distance, and level-set intersection compares point indices.
		return ( this.refPoint == t.refPoint );
	}

	/**
	 * Returns the hash code value for this DistanceTuple. The hash code of a
	 * DistanceTuple is equal to the hash code of reference point for this
	 * DistanceTuple.
	 * 
	 * @return the hash code value for this DistanceTuple
	 */
	@Override
	public int hashCode()
	{
		// The index itself is the hash, which matches equals.
		return refPoint;
	}

	/**
	 * Compares two DistanceTuples for order.
	 * @return a negative number if this DistanceTuple's distance is smaller the other DistanceTuples distance, zero if they are equal, or a positive number if this is bigger.
	 */
	@Override
	public int compareTo( final Object o ) {
		final DistanceTuple t = (DistanceTuple) o;
		// Order uses distance only. Tuples with equal distances compare as 0 even when their
		// reference points differ.
		if( this.distance > t.getDistance() )
		{
			return 1;
		}
		else if(this.distance < t.getDistance())
		{
			return -1;
		}
		else
		{
			return 0;
		}
	}
}
