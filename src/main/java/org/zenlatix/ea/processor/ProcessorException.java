package org.zenlatix.ea.processor;

/** A request that a processor cannot handle.
 *
 *
 */
public class ProcessorException extends Exception {
    public ProcessorException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
