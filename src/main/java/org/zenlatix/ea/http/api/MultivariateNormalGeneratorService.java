/*
 * Exposes POST /multivariate/normal/generator. It hands the count query parameter and the raw JSON
 * body to MultivariateNormalGeneratorProcessor and returns the generated vectors as JSON. Failures
 * are logged with their stack trace and rethrown as BadRequestException.
 */
package org.zenlatix.ea.http.api;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.zenlatix.ea.data.ErrorMessage;
import org.zenlatix.ea.http.response.BadRequestException;
import org.zenlatix.ea.processor.MultivariateNormalGeneratorProcessor;
import org.zenlatix.ea.processor.ProcessorException;
import org.zenlatix.ea.util.JSONUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The multivariate distribution service.
 *
 *
 */
@Path("/multivariate/normal")
@Produces(MediaType.APPLICATION_JSON)
public class MultivariateNormalGeneratorService {
    private static final Logger logger = LoggerFactory
            .getLogger(MultivariateNormalGeneratorService.class);

    @POST
    @Path("/generator")
    public String generator(@QueryParam("count") final Integer count,
            final String request) {
        try {
            // If the count parameter is absent, Jersey supplies null, and it reaches the processor
            // unchecked.
            return JSONUtil.writeObject(MultivariateNormalGeneratorProcessor
                    .process(count, request));
        } catch (final ProcessorException e) {
            logger.error(e.getMessage(), e);
            // A ProcessorException gets a fixed message, so its detail stays in the server log
            // only.
            throw new BadRequestException(
                    "Failed to process Multivariate Normal Distribution Generator request");
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
            // Any other exception exposes its own message to the client through an ErrorMessage
            // string.
            throw new BadRequestException(new ErrorMessage(e.getMessage())
                    .toString());
        }
    }
}
