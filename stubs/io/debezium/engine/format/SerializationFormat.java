/*
 * Stand-in for Debezium's engine API (io.debezium.engine), which is not fetched: only the members Debezium Server calls.
 */
package io.debezium.engine.format;

/**
 * The format a change event's key and value are serialized to.
 */
public interface SerializationFormat<T> {
}
