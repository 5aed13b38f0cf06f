package org.zenlatix.ea.data;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

/** Error body of the web services.
 *
 *
 */
public class ErrorMessage {
    private final String message;

    public ErrorMessage(final String message) {
        this.message = message;
    }

    /** @return the JSON body {"message": ...} */
    @Override
    public String toString() {
        return JsonNodeFactory.instance.objectNode().put("message", message)
                .toString();
    }
}
