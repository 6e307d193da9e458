/*
 * Infinispan sink selected by the name "infinispan", writing each event into a Hot Rod remote
 * cache with a string key and a string value. connect either takes a custom RemoteCache bean or
 * opens its own RemoteCacheManager from the host, port, optional credentials and cache name.
 * Startup fails when the cache does not exist. handleBatch applies records one by one in order, so
 * for a repeated key the last record wins. close stops only the manager that connect created.
 */
package io.debezium.server.infinispan;

import java.util.List;
import java.util.Optional;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.infinispan.client.hotrod.RemoteCache;
import org.infinispan.client.hotrod.RemoteCacheManager;
import org.infinispan.client.hotrod.configuration.ClientIntelligence;
import org.infinispan.client.hotrod.configuration.ConfigurationBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.debezium.engine.ChangeEvent;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.DebeziumEngine.RecordCommitter;
import io.debezium.server.BaseChangeConsumer;
import io.debezium.server.CustomConsumerBuilder;

/**
 * Writes change events into an Infinispan remote cache (Hot Rod): the event key is the cache key, the event value the
 * cache value; a tombstone (null value) removes the key.
 */
@Named("infinispan")
@Dependent
public class InfinispanSinkConsumer extends BaseChangeConsumer implements DebeziumEngine.ChangeConsumer<ChangeEvent<Object, Object>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(InfinispanSinkConsumer.class);

    private static final String PROP_PREFIX = "debezium.sink.infinispan.";
    private static final String PROP_CACHE = PROP_PREFIX + "cache";
    private static final String PROP_HOST = PROP_PREFIX + "server.host";
    private static final String PROP_PORT = PROP_PREFIX + "server.port";
    private static final String PROP_USER = PROP_PREFIX + "user";
    private static final String PROP_PASSWORD = PROP_PREFIX + "password";

    /**
     * Stays null when a custom cache is used, so close leaves that cache's manager alone.
     */
    private RemoteCacheManager remoteCacheManager;
    private RemoteCache<String, String> cache;

    @Inject
    @CustomConsumerBuilder
    Instance<RemoteCache> customCache;

    @PostConstruct
    @SuppressWarnings("unchecked")
    void connect() {
        // A custom cache takes precedence over every connection setting below.
        if (customCache.isResolvable()) {
            cache = customCache.get();
            LOGGER.info("Obtained custom configured RemoteCache '{}'", cache.getName());
            return;
        }
        final Config config = ConfigProvider.getConfig();
        final String cacheName = config.getOptionalValue(PROP_CACHE, String.class)
                .orElseThrow(() -> new IllegalStateException("No Infinispan cache configured: set " + PROP_CACHE));
        // Defaults are localhost and port 11222.
        final String host = config.getOptionalValue(PROP_HOST, String.class).orElse("localhost");
        final int port = config.getOptionalValue(PROP_PORT, Integer.class).orElse(11222);
        final Optional<String> user = config.getOptionalValue(PROP_USER, String.class);
        final Optional<String> password = config.getOptionalValue(PROP_PASSWORD, String.class);

        final ConfigurationBuilder builder = new ConfigurationBuilder();
        builder.addServer().host(host).port(port);
        // BASIC intelligence keeps the client on the configured server, without topology-aware
        // routing.
        builder.clientIntelligence(ClientIntelligence.BASIC);
        // The user alone turns authentication on; a missing password becomes the empty password.
        if (user.isPresent()) {
            builder.security().authentication().enable().username(user.get()).password(password.orElse(""));
        }
        remoteCacheManager = new RemoteCacheManager(builder.build());
        cache = remoteCacheManager.getCache(cacheName);
        // getCache gives null for an unknown cache. The manager is stopped before throwing, so no
        // connection stays open when startup fails.
        if (cache == null) {
            remoteCacheManager.stop();
            remoteCacheManager = null;
            throw new IllegalStateException("Infinispan cache '" + cacheName + "' (" + PROP_CACHE + ") does not exist on " + host + ":" + port);
        }
        LOGGER.info("Using Infinispan cache '{}' on {}:{}", cacheName, host, port);
    }

    @PreDestroy
    void close() {
        if (remoteCacheManager != null) {
            try {
                remoteCacheManager.stop();
            }
            catch (Exception e) {
                LOGGER.warn("Exception while closing the Infinispan cache manager", e);
            }
        }
    }

    @Override
    public void handleBatch(List<ChangeEvent<Object, Object>> records, RecordCommitter<ChangeEvent<Object, Object>> committer)
            throws InterruptedException {
        for (ChangeEvent<Object, Object> record : records) {
            // An event without a key cannot address a cache entry. It is skipped but still marked
            // processed below, so it is not retried.
            if (record.key() == null) {
                LOGGER.warn("Skipping an event without key for destination '{}'", record.destination());
            }
            else if (record.value() == null) {
                // A null value deletes the entry for the key.
                cache.remove(getString(record.key()));
            }
            else {
                // Keys and values must be String or byte[]. Any other type makes getString throw,
                // which aborts the batch before markBatchFinished while the records already
                // written stay in the cache.
                cache.put(getString(record.key()), getString(record.value()));
            }
            // Each record is marked right after its write, so on a failure the earlier records of
            // the batch are already marked.
            committer.markProcessed(record);
        }
        committer.markBatchFinished();
    }
}
