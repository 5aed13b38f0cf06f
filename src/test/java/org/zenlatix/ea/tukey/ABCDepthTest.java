/*
 * Each test writes five.tsv into a fresh temporary folder, then runs ABCDepth or the measurements
 * program as a separate JVM whose working directory is that folder. Output files land there, and
 * printed text is read back from out.log. calculateDepthScalesKByTheRowCount instead calls
 * calculateDepth in-process.
 */
package org.zenlatix.ea.tukey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zenlatix.ea.tools.ABCDepthDepthMeasurements;

/** Runs the command-line tools as a user does, each in its own temporary working folder. */
public class ABCDepthTest {
	/** The corners of the unit square and its centre. */
	private static final String FIVE_POINTS = "0\t0\n1\t0\n0\t1\n1\t1\n0.5\t0.5\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void writeInput() throws IOException {
		// Runs before every test, since TemporaryFolder gives each test a new empty folder.
		FileUtils.writeStringToFile( new File( folder.getRoot(), "five.tsv" ), FIVE_POINTS,
				StandardCharsets.UTF_8 );
	}

	@Test
	public void medianOfInputIsTheCentreAndItsLevelSetIsWritten() throws Exception {
		assertEquals( "median: [[0.5, 0.5]]\n", run( "-input", "five.tsv", "-function", "median" ) );
		// The median run also writes the level set holding the centre to this file.
		assertEquals( "0.5\t0.5\n", read( "median_1_0.3333333333333333.csv" ) );
		// two points stay one level set down to a bound of one point each: their mean
		FileUtils.writeStringToFile( new File( folder.getRoot(), "two.tsv" ), "0\t0\n1\t1\n",
				StandardCharsets.UTF_8 );
		assertEquals( "median: [[0.5, 0.5]]\n", run( "-input", "two.tsv", "-function", "median" ) );
	}

	@Test
	public void medianWithArtificialPoints() throws Exception {
		assertEquals( "median: [[0.5, 0.5]]\n",
				run( "-input", "five.tsv", "-function", "median", "-artificial" ) );
		// -artificial leaves the data it used in data_2005_2, one point per line, 2005 lines in
		// all.
		assertEquals( 2005, read( "data_2005_2" ).split( "\n" ).length );
	}

	@Test
	public void depthOfOnePoint() throws Exception {
		// Depth is k over the row count: k = 3 gives 3/5 = 0.6 for a point near the centre, and k
		// = 1 gives 0.2 for a point outside the square; -point accepts commas with or without
		// spaces.
		assertEquals( "depth value: 0.6\nk: 3.0\n",
				run( "-input", "five.tsv", "-function", "depth", "-point", "0.5, 0.4" ) );
		assertEquals( "depth value: 0.2\nk: 1.0\n",
				run( "-input", "five.tsv", "-function", "depth", "-point", "5,5" ) );
	}

	@Test
	public void depthOfEveryPoint() throws Exception {
		// Each corner has depth 0.2 and the centre 0.8, listed in input order, followed by the
		// maximum.
		assertEquals( "depth value: 0.2 [0.0, 0.0]\n"
				+ "depth value: 0.2 [1.0, 0.0]\n"
				+ "depth value: 0.2 [0.0, 1.0]\n"
				+ "depth value: 0.2 [1.0, 1.0]\n"
				+ "depth value: 0.8 [0.5, 0.5]\n"
				+ "max depth: 0.8\n", run( "-input", "five.tsv", "-function", "depth" ) );

		// With no input, 20 random 2-dimensional points are generated and saved as data_20_2; the
		// output has 20 depth lines plus the max line.
		String out = run( "-points", "20", "-dim", "2", "-function", "depth" );
		assertEquals( out, 21, out.split( "\n" ).length );
		assertEquals( 20, read( "data_20_2" ).split( "\n" ).length );
	}

	@Test
	public void contoursShrinkToTheCentreAndEnd() throws Exception {
		run( "-input", "five.tsv", "-function", "contours" );
		assertEquals( 5, read( "median_5_0.2_1.0.csv" ).split( "\n" ).length );
		assertEquals( "0.5\t0.5\n", read( "median_1_0.4_1.0.csv" ) );
	}

	@Test
	public void withoutFunctionPointsToTheReadme() throws Exception {
		assertEquals( "Arguments are not passed. Please look at README.md\n",
				run( "-input", "five.tsv" ) );
	}

	@Test
	public void calculateDepthScalesKByTheRowCount() {
		double[][] square = { { 0, 0 }, { 1, 0 }, { 0, 1 }, { 1, 1 }, { 0.5, 0.5 } };
		assertEquals( 0.6, new ABCDepth().calculateDepth( square, new double[] { 0.5, 0.4 } ), 1e-12 );
		assertEquals( 0.2, new ABCDepth().calculateDepth( square, new double[] { 5, 5 } ), 1e-12 );
	}

	@Test
	public void measurementsWriteTheirFirstRow() throws Exception {
		File performances = new File( folder.getRoot(), "performances_1.tsv" );
		// The measurements program is not waited for. The test polls every 200 ms, for up to 60
		// seconds, until performances_1.tsv holds a full line, then kills the process.
		Process process = start( ABCDepthDepthMeasurements.class.getName() );
		try
		{
			long deadline = System.currentTimeMillis() + 60000L;
			while( !( performances.exists() && read( performances.getName() ).contains( "\n" ) ) )
			{
				assertTrue( "no row written", System.currentTimeMillis() < deadline );
				Thread.sleep( 200L );
			}
		}
		finally
		{
			process.destroyForcibly();
		}
		assertTrue( read( performances.getName() ).startsWith( "40\t2\t" ) );
	}

	/** Starts a program in the temporary folder, its output going to out.log there. */
	private Process start( String mainClass, String... args ) throws IOException {
		// Uses the running JVM's java binary and class path, so the child sees the same classes;
		// stderr is merged into out.log.
		List<String> command = new ArrayList<String>( Arrays.asList(
				new File( System.getProperty( "java.home" ), "bin/java" ).getPath(), "-cp",
				System.getProperty( "java.class.path" ), mainClass ) );
		command.addAll( Arrays.asList( args ) );
		return new ProcessBuilder( command ).directory( folder.getRoot() ).redirectErrorStream( true )
				.redirectOutput( new File( folder.getRoot(), "out.log" ) ).start();
	}

	/** Runs ABCDepth to its end, within two minutes, and returns what it printed. */
	private String run( String... args ) throws Exception {
		Process process = start( ABCDepth.class.getName(), args );
		boolean ended = process.waitFor( 120, TimeUnit.SECONDS );
		// The process is killed before the assertion, so one that hangs does not outlive a failing
		// test; killing one that has already ended has no effect.
		process.destroyForcibly();
		assertTrue( "ABCDepth did not end", ended );
		return read( "out.log" );
	}

	private String read( String name ) throws IOException {
		return FileUtils.readFileToString( new File( folder.getRoot(), name ), StandardCharsets.UTF_8 );
	}
}
