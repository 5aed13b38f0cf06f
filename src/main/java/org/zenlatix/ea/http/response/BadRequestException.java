/*
 * Carries a prebuilt 400 response whose body is the given message, so a JAX-RS resource that
 * throws it answers with that status and text.
 */
package org.zenlatix.ea.http.response;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/** Answers 400 with the message as its body.
 *
 *
 */
public class BadRequestException extends WebApplicationException {
    public BadRequestException(final String message) {
        super(Response.status(Response.Status.BAD_REQUEST).entity(message)
                .build());
    }
}
