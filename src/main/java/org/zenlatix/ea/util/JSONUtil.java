/*
 * Converts between objects and JSON text through one shared Jackson mapper. Any Jackson processing
 * failure becomes a ProcessorException that keeps Jackson's error as its cause.
 */
package org.zenlatix.ea.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.zenlatix.ea.processor.ProcessorException;

public class JSONUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String writeObject(Object object) throws ProcessorException {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new ProcessorException("Failed to write JSON", e);
		}
	}

	public static <T> T readObject(String content, Class<T> type) throws ProcessorException {
		try {
			// Malformed or mismatched JSON, such as a truncated body, surfaces here as a
			// ProcessorException.
			return MAPPER.readValue(content, type);
		} catch (JsonProcessingException e) {
			throw new ProcessorException("Failed to read JSON", e);
		}
	}
}
