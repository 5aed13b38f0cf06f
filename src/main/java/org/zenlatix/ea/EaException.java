/*
 * Unchecked exception, so EaApp can abort startup on bad arguments or configuration without
 * declaring it.
 */
package org.zenlatix.ea;

public class EaException extends RuntimeException {
    public EaException(Throwable cause) {
        super(cause);
    }

    public EaException(String message){
        super(message);
    }
    public EaException(String message, Throwable cause){
        super(message, cause);
    }
}
