/*
 * Both methods use one static ObjectMapper, which Jackson lets threads share once it is
 * configured. Failures reach the caller as JsonProcessingException.
 */
package sk.telnonix.fog.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON conversion of models through one shared Jackson mapper.
 */
public class JsonUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String serializeToJson(Object object) throws JsonProcessingException {
        return MAPPER.writeValueAsString(object);
    }

    public static <T> T deserializeFromJson(String json, Class<T> type) throws JsonProcessingException {
        return MAPPER.readValue(json, type);
    }
}
