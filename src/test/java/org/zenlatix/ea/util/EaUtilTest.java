/*
 * Exercises EaUtil's file round trip, its measurements and bounded data generators, and MathUtil's
 * median.
 */
package org.zenlatix.ea.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cern.colt.list.DoubleArrayList;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zenlatix.ea.topology.DataSet;
import org.zenlatix.ea.topology.Point;

public class EaUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writtenDataLoadsBackAndMeasuresFromTheOrigin() throws Exception {
		DataSet data = new DataSet( 2 );
		data.add( new DoubleArrayList( new double[] { 3, -4 } ) );
		data.add( new DoubleArrayList( new double[] { -7, 1 } ) );
		String file = new File( folder.getRoot(), "data_2_2" ).getPath();
		EaUtil.writeData( data, file );

		DataSet loaded = EaUtil.loadData( file );
		assertEquals( 2, loaded.getSize() );
		assertEquals( data.get( 1 ), loaded.get( 1 ) );
		// 5.0 is the norm of (3, -4).
		assertEquals( 5.0, EaUtil.getDistanceFromOrigin( file ), 1e-12 );
		// getMaxCoordinate keeps, per axis, the value of largest magnitude with its sign: -7 beats
		// 3, and -4 beats 1.
		assertTrue( Arrays.equals( new double[] { -7, -4 }, EaUtil.getMaxCoordinate( loaded ) ) );
		// The mean of the two points is ((3 - 7) / 2, (-4 + 1) / 2) = (-2, -1.5).
		assertEquals( new Point( new DoubleArrayList( new double[] { -2, -1.5 } ) ),
				EaUtil.getMeanMedianValue( Arrays.asList( data.get( 0 ), data.get( 1 ) ) ) );
	}

	@Test
	public void generatorsKeepToTheirBounds() {
		double[] max = { 5, -2, 1 };
		DataSet uniform = EaUtil.generateUniformData( 100, 2, max, 2 );
		DataSet halton = EaUtil.generateHaltonSequence( 100, 3, max, 2.0 );
		assertEquals( 3, halton.getDim() );
		for( int i = 0; i < 100; i++ )
		{
			for( DataSet data : new DataSet[] { uniform, halton } )
			{
				// Bounds with negative entries are met by magnitude: each first coordinate lies
				// within 5 and each second within 2.
				assertTrue( Math.abs( data.get( i ).getPoints().get( 0 ) ) <= 5 );
				assertTrue( Math.abs( data.get( i ).getPoints().get( 1 ) ) <= 2 );
			}
		}
		DataSet radial = EaUtil.generateRadUniformData( 100, 2, 3.0 );
		for( int i = 0; i < radial.getSize(); i++ )
		{
			double r = EaUtil.getDistanceFromOrigin( radial.get( i ) );
			// Radial points must have a radius above 1 and at most the given 3.0.
			assertTrue( r > 1.0 && r <= 3.0 );
		}
	}

	@Test
	public void medianOfSortedRecords() {
		// An empty list gives null; three values give the middle one, 2, and four give the mean of
		// the middle two, (2 + 3) / 2 = 2.5.
		assertNull( MathUtil.getMedian( new DoubleArrayList() ) );
		assertEquals( 2.0, MathUtil.getMedian( new DoubleArrayList( new double[] { 1, 2, 9 } ) ), 0.0 );
		assertEquals( 2.5, MathUtil.getMedian( new DoubleArrayList( new double[] { 1, 2, 3, 9 } ) ), 0.0 );
	}
}
