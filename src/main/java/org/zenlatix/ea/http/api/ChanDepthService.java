/*
 * Exposes POST /chan/depth/subset. It passes the query parameter k and the raw request body to
 * ChanDepthProcessor and returns the processor's response serialised as JSON. Every failure is
 * logged with its stack trace and becomes a BadRequestException.
 */
package org.zenlatix.ea.http.api;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.zenlatix.ea.data.ErrorMessage;
import org.zenlatix.ea.http.response.BadRequestException;
import org.zenlatix.ea.processor.ChanDepthProcessor;
import org.zenlatix.ea.processor.ProcessorException;
import org.zenlatix.ea.util.JSONUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Chan's depth algorithm web service endpoint.
 *
 *
 */
@Path("/chan/depth")
@Produces(MediaType.APPLICATION_JSON)
public class ChanDepthService {
    private static final Logger logger = LoggerFactory
            .getLogger(ChanDepthService.class);

    @POST
    @Path("/subset")
    public String subset(@QueryParam("k") final Integer k,
            final String request) {
        try {
            // If the k parameter is absent, Jersey supplies null, and it is passed on unchecked.
            return JSONUtil.writeObject(ChanDepthProcessor.process(k, request));
        } catch (final ProcessorException e) {
            logger.error(e.getMessage(), e);
            // Processor failures get a fixed message; their cause appears only in the log.
            throw new BadRequestException(
                    "Failed to generate subset using Chen Depth algorithm.");
        } catch (final Exception e) {
            logger.error(e.getMessage(), e);
            // Any other exception sends its own message back to the client, wrapped in an
            // ErrorMessage string.
            throw new BadRequestException(new ErrorMessage(e.getMessage())
                    .toString());
        }
    }
}
