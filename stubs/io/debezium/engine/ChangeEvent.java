/*
 * Stand-in for Debezium's engine API (io.debezium.engine), which is not fetched: only the members Debezium Server calls.
 */
package io.debezium.engine;

/**
 * One change event: its key, its value and the destination (topic) it was produced for.
 */
public interface ChangeEvent<K, V> {

    K key();

    V value();

    String destination();

    Integer partition();
}
