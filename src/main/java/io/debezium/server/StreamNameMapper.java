package io.debezium.server;

/**
 * Maps the destination of a change event to the name of the stream (topic, subject, ...) it is sent to.
 */
public interface StreamNameMapper {

    String map(String topic);
}
