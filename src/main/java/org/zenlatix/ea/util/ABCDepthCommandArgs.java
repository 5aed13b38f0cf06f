/*
 * Declares the depth tool's command-line options with Apache Commons CLI and parses the argument
 * array against them with a POSIX-style parser. It returns the parsed CommandLine and also keeps
 * it in a field.
 */
package org.zenlatix.ea.util;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;

public class ABCDepthCommandArgs {

	private CommandLine cmd = null;
	private Options options = new Options();
	
	public CommandLine parseArgs(String[] args) throws ParseException
	{
		CommandLineParser parser = new PosixParser();
		options.addOption("points", true, "number of points");
		options.addOption("point", true, "particular point");
		options.addOption("dim", true, "get new data");
		options.addOption("input", true, "path to the input file");
		options.addOption("write", true, "write generated data");
		// The only flag without a value; the other six options each expect one argument.
		options.addOption("artificial", false, "include artificial data");
		options.addOption("function", true, "type of function: median, depth, contours");
		cmd = parser.parse( options, args);
		return cmd;
	}
}
