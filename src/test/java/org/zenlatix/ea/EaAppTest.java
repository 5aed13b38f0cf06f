/*
 * Runs the whole service in-process for these tests. Before any test, startApp picks a free port,
 * writes it to a temporary properties file, and drives init and start as a daemon runner would;
 * after all of them, stopApp stops the service. The HTTP tests post JSON through the post helper,
 * which reports status and body, while the other tests call the processor or main directly.
 */
package org.zenlatix.ea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.daemon.DaemonContext;
import org.apache.commons.daemon.DaemonController;
import org.apache.commons.io.IOUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.zenlatix.ea.processor.MultivariateNormalGeneratorProcessor;

/** Starts EaApp as jsvc does, through its Daemon methods, and calls both endpoints. */
public class EaAppTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * One application instance serves every test in the class, so its state lasts from startApp to
     * stopApp.
     */
    private static final EaApp app = new EaApp();
    private static int port;

    @BeforeClass
    public static void startApp() throws Exception {
        // Port 0 lets the system pick a free port; the socket closes at once so the application
        // can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final File config = File.createTempFile("ea-test", ".properties");
        config.deleteOnExit();
        try (FileWriter writer = new FileWriter(config)) {
            // port is the key that EaConfiguration.getPort reads.
            writer.write("port = " + port + "\n");
        }
        final String[] args = { "-config", config.getPath() };
        // Only the arguments matter here; no controller is supplied.
        app.init(new DaemonContext() {
            @Override
            public DaemonController getController() {
                return null;
            }

            @Override
            public String[] getArguments() {
                return args;
            }
        });
        // start runs on a daemon thread and must return within 20 seconds; if it blocks, the
        // assertion fails the class, and the thread cannot keep the JVM alive.
        final Thread thread = new Thread(app::start);
        thread.setDaemon(true);
        thread.start();
        thread.join(20000L);
        assertFalse("start did not return", thread.isAlive());
    }

    @AfterClass
    public static void stopApp() throws Exception {
        app.stop();
    }

    @Test
    public void generatorAnswersVectorsOfTheAskedDimensionAnd400OnBadBodies()
            throws IOException {
        final Answer answer = post("/multivariate/normal/generator?count=5",
                "{\"mean\":[0,5],\"covariance\":[[1,0.5],[0.5,2]]}");
        assertEquals(200, answer.status);
        final JsonNode vectors = MAPPER.readTree(answer.body).get("vectors");
        assertEquals(5, vectors.size());
        for (final JsonNode vector : vectors) {
            assertEquals(2, vector.size());
        }

        // A truncated body must be answered with 400, not a server error.
        assertEquals(400, post("/multivariate/normal/generator?count=5",
                "{\"mean\":[0,5],").status);
        // [[1,2],[2,1]] has eigenvalues 3 and -1, so it is not positive definite, and the 400
        // message must say so.
        final Answer notPositive = post(
                "/multivariate/normal/generator?count=5",
                "{\"mean\":[0,0],\"covariance\":[[1,2],[2,1]]}");
        assertEquals(400, notPositive.status);
        assertTrue(MAPPER.readTree(notPositive.body).get("message").asText()
                .contains("positive definite"));
    }

    @Test
    public void subsetKeepsThePointsOfDepthAtLeastKAnd400WithoutK()
            throws IOException {
        // With k = 0 all seven points are kept; with k = 1 only three remain. Each point is
        // compared as Jackson's text of its coordinate array, so order does not matter.
        assertEquals(7, subset(0).size());
        final Set<String> inner = new HashSet<String>();
        inner.add("[-0.5,-0.6]");
        inner.add("[-0.5,0.8]");
        inner.add("[0.2,0.8]");
        assertEquals(inner, subset(1));

        final Answer noK = post("/chan/depth/subset", "{}");
        assertEquals(400, noK.status);
        assertTrue(MAPPER.readTree(noK.body).has("message"));
    }

    @Test
    public void generatedVectorsHaveTheAskedMeanAndCovariance()
            throws Exception {
        // Calls the processor directly rather than over HTTP. With 20000 vectors, the variance of
        // y, which is 2, has a standard error near sqrt(2·4/20000) = 0.02, so the tolerances are
        // several errors wide; y gets 0.15 because its spread is the largest.
        final int n = 20000;
        final String json = MAPPER.writeValueAsString(
                MultivariateNormalGeneratorProcessor.process(n,
                        "{\"mean\":[0,5],\"covariance\":[[1,0.5],[0.5,2]]}"));
        double sx = 0, sy = 0, sxx = 0, syy = 0, sxy = 0;
        for (final JsonNode v : MAPPER.readTree(json).get("vectors")) {
            final double x = v.get(0).asDouble();
            final double y = v.get(1).asDouble();
            sx += x;
            sy += y;
            sxx += x * x;
            syy += y * y;
            sxy += x * y;
        }
        // Variances and covariance are population estimates: the mean of the products minus the
        // product of the means.
        final double mx = sx / n, my = sy / n;
        assertEquals(0.0, mx, 0.1);
        assertEquals(5.0, my, 0.1);
        assertEquals(1.0, sxx / n - mx * mx, 0.1);
        assertEquals(2.0, syy / n - my * my, 0.15);
        assertEquals(0.5, sxy / n - mx * my, 0.1);
    }

    @Test(expected = EaException.class)
    public void missingSettingsFileFailsInitialization() throws Exception {
        // A settings path that does not exist must end in an EaException.
        EaApp.main(new String[] { "-config", "no/such/ea.properties" });
    }

    @Test(expected = EaException.class)
    public void missingConfigOptionFails() throws Exception {
        // Without the -config option, main must also throw EaException.
        EaApp.main(new String[0]);
    }

    private static Set<String> subset(final int k) throws IOException {
        // The points come from the server; the request body is empty JSON and k travels in the
        // query.
        final Answer answer = post("/chan/depth/subset?k=" + k, "{}");
        assertEquals(200, answer.status);
        final Set<String> points = new HashSet<String>();
        for (final JsonNode point : MAPPER.readTree(answer.body).get("records")) {
            points.add(point.toString());
        }
        return points;
    }

    private static Answer post(final String path, final String body)
            throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + port + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            final int status = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream on error statuses, so bodies with
            // status 400 and above are read from the error stream.
            try (InputStream in = status < 400 ? connection.getInputStream()
                    : connection.getErrorStream()) {
                return new Answer(status, IOUtils.toString(in,
                        StandardCharsets.UTF_8));
            }
        } catch (final java.net.ConnectException e) {
            // A refused connection becomes status -1, so the caller's status assertion fails with
            // a plain mismatch.
            return new Answer(-1, "");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Status code and body text of one HTTP exchange.
     */
    private static final class Answer {
        final int status;
        final String body;

        Answer(final int status, final String body) {
            this.status = status;
            this.body = body;
        }
    }
}
