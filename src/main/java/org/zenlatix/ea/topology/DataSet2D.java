package org.zenlatix.ea.topology;

import java.util.ArrayList;

/**
 * A list of points in the plane.
 */
@SuppressWarnings("serial")
public class DataSet2D extends ArrayList<Point2D>
{
}
