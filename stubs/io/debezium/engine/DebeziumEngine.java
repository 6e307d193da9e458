/*
 * Stand-in for Debezium's engine API (io.debezium.engine), which is not fetched: only the members Debezium Server calls.
 * The engine behind it (StandInEngine) runs a Kafka Connect source connector.
 */
package io.debezium.engine;

import java.io.Closeable;
import java.util.List;
import java.util.Properties;

import io.debezium.engine.format.SerializationFormat;

/**
 * Runs a source connector and hands its change events to a consumer in batches.
 */
public interface DebeziumEngine<R> extends Runnable, Closeable {

    Signaler<R> getSignaler();

    static Builder<ChangeEvent<String, String>> create(Class<? extends SerializationFormat<String>> format) {
        return new StandInEngine.EngineBuilder();
    }

    interface Builder<R> {

        Builder<R> using(Properties config);

        Builder<R> using(CompletionCallback completionCallback);

        Builder<R> notifying(ChangeConsumer<R> handler);

        DebeziumEngine<R> build();
    }

    interface ChangeConsumer<R> {

        void handleBatch(List<R> records, RecordCommitter<R> committer) throws InterruptedException;

        default boolean supportsTombstoneEvents() {
            return true;
        }
    }

    interface RecordCommitter<R> {

        void markProcessed(R record) throws InterruptedException;

        void markBatchFinished() throws InterruptedException;
    }

    interface CompletionCallback {

        void handle(boolean success, String message, Throwable error);
    }

    interface Signaler<R> {

        void signal(Signal signal);
    }

    /**
     * A signal sent to the running engine.
     */
    final class Signal {
        private final String id;
        private final String type;
        private final String data;
        private final String additionalData;

        public Signal(String id, String type, String data, String additionalData) {
            this.id = id;
            this.type = type;
            this.data = data;
            this.additionalData = additionalData;
        }

        public String id() {
            return id;
        }

        public String type() {
            return type;
        }

        public String data() {
            return data;
        }

        public String additionalData() {
            return additionalData;
        }
    }
}
