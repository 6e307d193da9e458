/*
 * Stand-in for Debezium's embedded engine, which is not fetched: it runs a Kafka Connect SourceConnector
 * (one task), applies the configured transforms, converts records to JSON text and hands them to the consumer.
 */
package io.debezium.engine;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.kafka.connect.data.Schema;
import org.apache.kafka.connect.json.JsonConverter;
import org.apache.kafka.connect.source.SourceConnector;
import org.apache.kafka.connect.source.SourceConnectorContext;
import org.apache.kafka.connect.source.SourceRecord;
import org.apache.kafka.connect.source.SourceTask;
import org.apache.kafka.connect.source.SourceTaskContext;
import org.apache.kafka.connect.storage.OffsetStorageReader;
import org.apache.kafka.connect.transforms.Transformation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one source connector task in the calling thread until {@link #close()} is called or something fails.
 */
public class StandInEngine implements DebeziumEngine<ChangeEvent<String, String>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(StandInEngine.class);
    private static final long CLOSE_TIMEOUT_SECONDS = 10;

    private final Properties config;
    private final ChangeConsumer<ChangeEvent<String, String>> consumer;
    private final CompletionCallback callback;
    /**
     * Committed offsets live only in this map, keyed by source partition, so every new engine
     * starts with none; Debezium's engine instead keeps them in its configured offset storage,
     * which can outlast the process.
     */
    private final Map<Map<String, ?>, Map<String, ?>> offsets = new ConcurrentHashMap<>();
    private final CountDownLatch finished = new CountDownLatch(1);
    private final AtomicBoolean started = new AtomicBoolean();
    private volatile boolean stopRequested;
    private volatile Thread runner;

    private StandInEngine(Properties config, ChangeConsumer<ChangeEvent<String, String>> consumer, CompletionCallback callback) {
        this.config = config;
        this.consumer = consumer;
        this.callback = callback;
    }

    /** Builds a {@link StandInEngine}. */
    public static class EngineBuilder implements DebeziumEngine.Builder<ChangeEvent<String, String>> {
        private final Properties config = new Properties();
        private CompletionCallback callback;
        private ChangeConsumer<ChangeEvent<String, String>> consumer;

        @Override
        public EngineBuilder using(Properties config) {
            this.config.putAll(config);
            return this;
        }

        @Override
        public EngineBuilder using(CompletionCallback completionCallback) {
            this.callback = completionCallback;
            return this;
        }

        @Override
        public EngineBuilder notifying(ChangeConsumer<ChangeEvent<String, String>> handler) {
            this.consumer = handler;
            return this;
        }

        @Override
        public StandInEngine build() {
            Objects.requireNonNull(consumer, "A change consumer is required");
            return new StandInEngine(config, consumer, callback);
        }
    }

    /** A converted change event; keeps the original record so it can be committed. */
    private record Event(String key, String value, String destination, Integer partition, SourceRecord source)
            implements ChangeEvent<String, String> {
    }

    @Override
    public void run() {
        if (!started.compareAndSet(false, true)) {
            throw new IllegalStateException("The engine can be run only once");
        }
        runner = Thread.currentThread();
        String connectorClass = config.getProperty("connector.class");
        String message = "Connector '" + connectorClass + "' completed normally.";
        Throwable error = null;
        String stage = "Unable to start connector";
        List<AutoCloseable> resources = new ArrayList<>(); // stopped in reverse order
        try {
            Map<String, String> all = new HashMap<>();
            config.stringPropertyNames().forEach(name -> all.put(name, config.getProperty(name)));
            JsonConverter keyConverter = new JsonConverter();
            JsonConverter valueConverter = new JsonConverter();
            resources.addAll(List.of(keyConverter, valueConverter));
            keyConverter.configure(subset(all, "key.converter."), true);
            valueConverter.configure(subset(all, "value.converter."), false);
            List<Transformation<SourceRecord>> transforms = new ArrayList<>();
            for (String alias : all.getOrDefault("transforms", "").split(",")) {
                if (!alias.isBlank()) {
                    Map<String, String> transformConfig = subset(all, "transforms." + alias.trim() + ".");
                    Transformation<SourceRecord> transform = instantiate(transformConfig.get("type"));
                    resources.add(transform);
                    transform.configure(transformConfig);
                    transforms.add(transform);
                }
            }
            Context context = new Context();
            SourceConnector connector = instantiate(connectorClass);
            resources.add(connector::stop);
            connector.initialize(context);
            connector.start(all);
            List<Map<String, String>> taskConfigs = connector.taskConfigs(1);
            if (taskConfigs.isEmpty()) {
                throw new IllegalStateException("Connector '" + connectorClass + "' returned no task configuration");
            }
            context.taskConfig = taskConfigs.get(0);
            stage = "Unable to start connector task";
            SourceTask task = instantiate(connector.taskClass().getName());
            resources.add(task::stop);
            task.initialize(context);
            task.start(context.taskConfig);
            LOGGER.info("Started connector '{}'", connectorClass);

            stage = "Error while running connector";
            RecordCommitter<ChangeEvent<String, String>> committer = new RecordCommitter<>() {
                @Override
                public void markProcessed(ChangeEvent<String, String> event) throws InterruptedException {
                    if (event instanceof Event e) {
                        offsets.put(e.source().sourcePartition(), e.source().sourceOffset());
                        task.commitRecord(e.source(), null);
                    }
                    else {
                        LOGGER.warn("Ignoring an event not produced by this engine: {}", event);
                    }
                }

                @Override
                public void markBatchFinished() throws InterruptedException {
                    task.commit();
                }
            };
            while (!stopRequested) {
                List<SourceRecord> records = task.poll();
                if (records == null || records.isEmpty()) {
                    continue;
                }
                List<ChangeEvent<String, String>> events = new ArrayList<>(records.size());
                for (SourceRecord original : records) {
                    SourceRecord record = original;
                    for (int i = 0; record != null && i < transforms.size(); i++) {
                        record = transforms.get(i).apply(record);
                    }
                    if (record == null || (record.value() == null && !consumer.supportsTombstoneEvents())) {
                        continue;
                    }
                    events.add(new Event(json(keyConverter, record.topic(), record.keySchema(), record.key()),
                            json(valueConverter, record.topic(), record.valueSchema(), record.value()),
                            record.topic(), record.kafkaPartition(), original));
                }
                stage = "Error in change consumer";
                consumer.handleBatch(events, committer);
                stage = "Error while running connector";
            }
        }
        catch (Throwable e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            message = stage + ": " + e.getMessage();
            error = e;
            LOGGER.error(message, e);
        }
        finally {
            for (int i = resources.size() - 1; i >= 0; i--) {
                try {
                    resources.get(i).close();
                }
                catch (Exception e) {
                    LOGGER.warn("Error while stopping the engine", e);
                }
            }
            if (callback != null) {
                callback.handle(error == null, message, error);
            }
            finished.countDown();
        }
    }

    @Override
    public void close() {
        stopRequested = true;
        if (!started.get() || Thread.currentThread() == runner) {
            return; // never ran, or called from run() itself (e.g. by the completion callback)
        }
        try {
            if (!finished.await(CLOSE_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                LOGGER.warn("The engine did not stop within {} seconds", CLOSE_TIMEOUT_SECONDS);
            }
        }
        catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public Signaler<ChangeEvent<String, String>> getSignaler() {
        // Only 'log' signals are acted on, and then only logged; Debezium's engine passes signals
        // on to the running connector.
        return signal -> {
            if ("log".equals(signal.type())) {
                LOGGER.info("Signal '{}' ({}): {}", signal.id(), signal.type(), signal.data());
            }
            else {
                LOGGER.warn("Signal '{}' of type '{}' ignored: the stand-in engine handles only 'log' signals", signal.id(), signal.type());
            }
        };
    }

    private static String json(JsonConverter converter, String topic, Schema schema, Object value) {
        if (value == null) {
            return null;
        }
        byte[] bytes = converter.fromConnectData(topic, schema, value);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private static Map<String, String> subset(Map<String, String> all, String prefix) {
        Map<String, String> subset = new HashMap<>();
        all.forEach((name, value) -> {
            if (name.startsWith(prefix)) {
                subset.put(name.substring(prefix.length()), value);
            }
        });
        return subset;
    }

    @SuppressWarnings("unchecked")
    private static <T> T instantiate(String className) throws ReflectiveOperationException {
        if (className == null || className.isBlank()) {
            throw new IllegalArgumentException("No class name configured");
        }
        ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
        Class<?> type;
        try {
            type = Class.forName(className, true, contextLoader != null ? contextLoader : StandInEngine.class.getClassLoader());
        }
        catch (ClassNotFoundException e) {
            type = Class.forName(className, true, StandInEngine.class.getClassLoader());
        }
        return (T) type.getDeclaredConstructor().newInstance();
    }

    /** Context of the connector and its task; reads offsets from the in-memory store of committed offsets. */
    private class Context implements SourceConnectorContext, SourceTaskContext, OffsetStorageReader {
        private volatile Map<String, String> taskConfig;

        @Override
        public Map<String, String> configs() {
            return taskConfig;
        }

        @Override
        public OffsetStorageReader offsetStorageReader() {
            return this;
        }

        @Override
        public void requestTaskReconfiguration() {
            LOGGER.warn("The stand-in engine ignores task reconfiguration requests");
        }

        @Override
        public void raiseError(Exception e) {
            LOGGER.error("Connector raised an error; stopping", e);
            stopRequested = true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> Map<String, Object> offset(Map<String, T> partition) {
            return (Map<String, Object>) offsets.get(partition);
        }

        @Override
        public <T> Map<Map<String, T>, Map<String, Object>> offsets(Collection<Map<String, T>> partitions) {
            Map<Map<String, T>, Map<String, Object>> result = new HashMap<>();
            partitions.forEach(partition -> result.put(partition, offset(partition)));
            return result;
        }
    }
}
