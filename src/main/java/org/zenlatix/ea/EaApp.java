/*
 * Starts the service: parses the command line for a required config option, loads the
 * configuration, then creates and starts a Grizzly HTTP server on the configured port that serves
 * the Jersey resources found in org.zenlatix.ea.http. It runs either from main or under Commons
 * Daemon, whose init, start, stop and destroy calls drive the same methods. initApplication must
 * run before start, because building the server URI reads the port from config.
 */
package org.zenlatix.ea;

import com.sun.jersey.api.container.grizzly2.GrizzlyServerFactory;
import com.sun.jersey.api.core.PackagesResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;

import javax.ws.rs.core.UriBuilder;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.apache.commons.cli.PosixParser;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.daemon.Daemon;
import org.apache.commons.daemon.DaemonContext;
import org.apache.commons.daemon.DaemonInitException;
import org.glassfish.grizzly.http.server.HttpServer;
import org.zenlatix.ea.config.EaConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Overall app bootstrapper. Reads the configuration and starts the HTTP
 * server hosting the web services.
 *
 *
 */
public class EaApp implements Daemon {
    /**
     * Null until start creates it; stop and the main loop both check for this.
     */
    private HttpServer server;
    private EaConfiguration config;
    private static final Logger logger = LoggerFactory.getLogger(EaApp.class);

    public static void main(final String[] args) throws InterruptedException {
        final EaApp app = new EaApp();
        app.initApplication(args);
        app.start();
        // Keeps the main thread alive while the server runs, polling every ten seconds; if start
        // failed and left server null or not started, main returns at once.
        while (app.server != null && app.server.isStarted()) {
            Thread.sleep(10000L);
        }
    }

    @Override
    public void init(final DaemonContext context)
            throws DaemonInitException, Exception {
        initApplication(context.getArguments());
    }

    @Override
    public void start() {
        try {
            final long startTime = System.currentTimeMillis();
            // Failures in this block are logged, not thrown, so a daemon start reports no error to
            // its caller.
            server = initHttpServer();
            server.start();
            logger.info("EA started in {}ms",
                        (System.currentTimeMillis() - startTime));
        } catch (final Exception e) {
            logger.error("EA initialization failed", e);
        }
    }

    @Override
    public void stop() throws Exception {
        logger.info("Stopping EA.");
        if (server != null && server.isStarted()) {
            server.stop();
        }
    }

    @Override
    public void destroy() {
        logger.info("Destroying EA.");
    }

    private void initApplication(final String[] args) {
        logger.info("Starting EA with args: {}", Arrays.toString(args));

        final CommandLine cmd = parseArgs(args);
        try {
            // A missing or unreadable configuration becomes an unchecked EaException, which ends
            // both main and daemon init.
            config = EaConfiguration.readConfig(cmd.getOptionValue("config"));
        } catch (final ConfigurationException e) {
            logger.error("EA initialization failed", e);
            throw new EaException("EA initialization failed");
        }
    }

    private URI getBaseURI() {
        return UriBuilder.fromUri("http://0.0.0.0/")
                         .port(config.getPort())
                         .build();
    }

    private HttpServer initHttpServer() throws IOException {
        // Jersey scans this package and its subpackages for resource classes, such as the
        // /chan/depth and /multivariate/normal services.
        final ResourceConfig rc = new PackagesResourceConfig(
                "org.zenlatix.ea.http");

        return GrizzlyServerFactory.createHttpServer(getBaseURI(), rc);
    }

    private static CommandLine parseArgs(final String[] args) {
        final Option configOption = new Option("config", true,
                                               "configuration file pattern");
        // When -config is absent, parse throws, which leads to the usage text printed below.
        configOption.setRequired(true);

        final Options options = new Options();
        options.addOption(configOption);

        final CommandLineParser parser = new PosixParser();
        try {
            return parser.parse(options, args);
        } catch (final ParseException e) {
            new HelpFormatter().printHelp("./bin/ea.sh", options);
            throw new EaException("Failed to parse command line parameters");
        }
    }
}
