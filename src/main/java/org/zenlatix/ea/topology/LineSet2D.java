package org.zenlatix.ea.topology;

import java.util.ArrayList;

/**
 * A list of lines in the plane.
 */
@SuppressWarnings("serial")
public class LineSet2D extends ArrayList<Line2D>
{
}
