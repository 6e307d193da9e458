/*
 * Stand-in for Debezium's engine API (io.debezium.engine), which is not fetched: only the members Debezium Server calls.
 */
package io.debezium.engine.format;

/**
 * Key and value as JSON text.
 */
public class Json implements SerializationFormat<String> {
}
