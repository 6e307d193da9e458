/*
 * Starts an embedded engine on the Quarkus startup event and stops it on shutdown. start looks up
 * the sink bean by the name in debezium.sink.type, translates the debezium.source.*,
 * debezium.format.key/value.* and debezium.transforms* settings into engine properties, and runs
 * the engine on a single-thread executor. The engine's completion callback records whether it
 * failed. getError feeds the liveness check, and getSignaler hands out the signaler only while the
 * engine runs. stop closes the engine, waits up to ten seconds for the executor, and always
 * destroys the sink bean.
 */
package io.debezium.server;

import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.event.Observes;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.debezium.engine.ChangeEvent;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.format.Json;
import io.quarkus.arc.Arc;
import io.quarkus.arc.InstanceHandle;
import io.quarkus.runtime.ShutdownEvent;
import io.quarkus.runtime.StartupEvent;

/**
 * Runs the engine configured under {@code debezium.source.*} and hands its change events to the sink named by
 * {@code debezium.sink.type}.
 */
@ApplicationScoped
public class DebeziumServer {

    private static final Logger LOGGER = LoggerFactory.getLogger(DebeziumServer.class);

    private static final String PROP_PREFIX = "debezium.";
    private static final String PROP_SOURCE_PREFIX = PROP_PREFIX + "source.";
    private static final String PROP_SINK_TYPE = PROP_PREFIX + "sink.type";
    private static final String PROP_FORMAT_PREFIX = PROP_PREFIX + "format.";
    private static final String PROP_TRANSFORMS_PREFIX = PROP_PREFIX + "transforms";

    /**
     * A single thread is enough, because the engine runs as one long-lived Runnable.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private InstanceHandle<DebeziumEngine.ChangeConsumer<ChangeEvent<Object, Object>>> consumer;
    private DebeziumEngine<ChangeEvent<String, String>> engine;
    /**
     * volatile, because the completion callback sets these on the engine thread while health
     * checks and getSignaler read them on other threads.
     */
    private volatile boolean completed;
    private volatile Throwable error;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void start(@Observes StartupEvent event) {
        final Config config = ConfigProvider.getConfig();
        final String name = config.getOptionalValue(PROP_SINK_TYPE, String.class)
                .orElseThrow(() -> new IllegalStateException("No sink type configured: set '" + PROP_SINK_TYPE + "'"));
        // The lookup is by bean name, so "kafka" resolves the bean annotated @Named("kafka").
        consumer = Arc.container().instance(name);
        // The instanceof check needs the bean itself, so get() creates it here and a failure in
        // its setup surfaces during startup.
        if (!consumer.isAvailable() || !(consumer.get() instanceof DebeziumEngine.ChangeConsumer)) {
            throw new IllegalStateException("No Debezium consumer named '" + name + "' is available");
        }
        LOGGER.info("Consumer '{}' instantiated", consumer.get().getClass().getName());

        final Properties props = new Properties();
        configToProperties(config, props, PROP_SOURCE_PREFIX, "");
        // Example: debezium.format.value.schemas.enable becomes value.converter.schemas.enable.
        configToProperties(config, props, PROP_FORMAT_PREFIX + "key.", "key.converter.");
        configToProperties(config, props, PROP_FORMAT_PREFIX + "value.", "value.converter.");
        // The prefix has no trailing dot, so debezium.transforms maps to transforms and
        // debezium.transforms.unwrap.type maps to transforms.unwrap.type.
        configToProperties(config, props, PROP_TRANSFORMS_PREFIX, "transforms");

        engine = DebeziumEngine.create(Json.class)
                .using(props)
                .using((DebeziumEngine.CompletionCallback) this::completed)
                .notifying((DebeziumEngine.ChangeConsumer) consumer.get())
                .build();
        executor.execute(engine);
        LOGGER.info("Engine executor started");
    }

    private void completed(boolean success, String message, Throwable error) {
        if (success) {
            LOGGER.info("Engine stopped: {}", message);
        }
        else {
            LOGGER.error("Engine stopped with an error: {}", message, error);
            // A failure without a Throwable still gets one, so getError and the liveness check can
            // see it.
            this.error = (error != null) ? error : new IllegalStateException(message);
        }
        completed = true;
    }

    private void configToProperties(Config config, Properties props, String oldPrefix, String newPrefix) {
        BaseChangeConsumer.getConfigSubset(config, oldPrefix).forEach((name, value) -> props.put(newPrefix + name, value));
    }

    public void stop(@Observes ShutdownEvent event) {
        try {
            LOGGER.info("Received request to stop the engine");
            if (engine != null) {
                engine.close();
            }
            executor.shutdown();
            // shutdown only refuses new tasks. This wait gives the engine's run up to 10 s to
            // return after close.
            if (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
                LOGGER.warn("The engine did not stop in time");
            }
        }
        catch (Exception e) {
            LOGGER.error("Exception while shutting down the engine", e);
        }
        finally {
            // Runs in finally so the sink bean's cleanup happens even when closing the engine
            // fails. consumer is still null if start failed before the lookup.
            if (consumer != null) {
                consumer.destroy();
            }
        }
    }

    /**
     * The signaler of the running engine, or null while no engine runs.
     */
    public DebeziumEngine.Signaler<ChangeEvent<String, String>> getSignaler() {
        return (engine == null || completed) ? null : engine.getSignaler();
    }

    /**
     * The error the engine stopped with, or null.
     */
    public Throwable getError() {
        return error;
    }
}
