/*
 * Base class for the sinks: it picks a stream name mapper at startup, falling back to the identity
 * mapper, and converts event keys and values between strings and UTF-8 bytes. init runs after
 * injection and replaces the identity mapper only when exactly one custom mapper bean resolves.
 * Subclasses then read streamNameMapper while handling batches. getConfigSubset strips a prefix
 * from config names, and DebeziumServer also uses it to build the engine properties.
 */
package io.debezium.server;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;

import org.eclipse.microprofile.config.Config;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * What the sinks share: the stream name mapper and the conversions of keys, values and settings.
 */
public class BaseChangeConsumer {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseChangeConsumer.class);

    /**
     * Identity by default, so a destination passes through unchanged unless init swaps in a custom
     * mapper.
     */
    protected StreamNameMapper streamNameMapper = (x) -> x;

    @Inject
    Instance<StreamNameMapper> customStreamNameMapper;

    @PostConstruct
    void init() {
        // isResolvable is false both when no mapper bean exists and when several match
        // ambiguously, and the identity mapper stays in either case.
        if (customStreamNameMapper.isResolvable()) {
            streamNameMapper = customStreamNameMapper.get();
            LOGGER.info("Using '{}' stream name mapper", streamNameMapper.getClass().getName());
        }
        else {
            LOGGER.info("Using default stream name mapper");
        }
    }

    /**
     * The settings under the prefix, with the prefix dropped.
     */
    protected static Map<String, Object> getConfigSubset(Config config, String prefix) {
        final Map<String, Object> subset = new HashMap<>();
        for (String name : config.getPropertyNames()) {
            // Example: prefix "debezium.source." and name
            // "debezium.source.offset.flush.interval.ms" give the key "offset.flush.interval.ms".
            // A name whose value is absent is skipped.
            if (name.startsWith(prefix)) {
                config.getOptionalValue(name, String.class).ifPresent(value -> subset.put(name.substring(prefix.length()), value));
            }
        }
        return subset;
    }

    protected byte[] getBytes(Object object) {
        if (object instanceof byte[]) {
            return (byte[]) object;
        }
        else if (object instanceof String) {
            return ((String) object).getBytes(StandardCharsets.UTF_8);
        }
        // Null falls through to here as well, and the message then names the type as "null".
        throw new IllegalArgumentException(unsupportedTypeMessage(object));
    }

    protected String getString(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        else if (object instanceof byte[]) {
            return new String((byte[]) object, StandardCharsets.UTF_8);
        }
        throw new IllegalArgumentException(unsupportedTypeMessage(object));
    }

    protected String unsupportedTypeMessage(Object object) {
        final String type = (object == null) ? "null" : object.getClass().getName();
        return "Unexpected data type '" + type + "'";
    }
}
