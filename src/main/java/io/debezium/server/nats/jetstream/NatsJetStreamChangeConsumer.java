/*
 * NATS JetStream sink selected by the name "nats-jetstream". connect takes a custom JetStream bean
 * or opens its own connection from the url, with optional user and password, a JWT with its seed,
 * and a TLS key store, and can first create or update a stream named DebeziumStream. handleBatch
 * publishes each record's value as bytes on the subject the mapper gives for its destination.
 * Publishing is either synchronous one record at a time, or asynchronous followed by a wait on
 * every acknowledgement in order. Records are marked processed only after all publishes succeed,
 * and close closes only a connection that connect opened.
 */
package io.debezium.server.nats.jetstream;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.PreDestroy;
import jakarta.enterprise.context.Dependent;
import jakarta.enterprise.inject.Instance;
import jakarta.inject.Inject;
import jakarta.inject.Named;

import org.eclipse.microprofile.config.Config;
import org.eclipse.microprofile.config.ConfigProvider;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.debezium.engine.ChangeEvent;
import io.debezium.engine.DebeziumEngine;
import io.debezium.engine.DebeziumEngine.RecordCommitter;
import io.debezium.server.BaseChangeConsumer;
import io.debezium.server.CustomConsumerBuilder;
import io.nats.client.Connection;
import io.nats.client.JetStream;
import io.nats.client.JetStreamApiException;
import io.nats.client.JetStreamManagement;
import io.nats.client.Nats;
import io.nats.client.Options;
import io.nats.client.api.PublishAck;
import io.nats.client.api.StorageType;
import io.nats.client.api.StreamConfiguration;

/**
 * Publishes change events to NATS JetStream, one message per event on the subject named after its destination.
 */
@Named("nats-jetstream")
@Dependent
public class NatsJetStreamChangeConsumer extends BaseChangeConsumer implements DebeziumEngine.ChangeConsumer<ChangeEvent<Object, Object>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(NatsJetStreamChangeConsumer.class);

    private static final String PROP_PREFIX = "debezium.sink.nats-jetstream.";
    private static final String PROP_URL = PROP_PREFIX + "url";
    private static final String PROP_SUBJECTS = PROP_PREFIX + "subjects";
    private static final String PROP_STORAGE = PROP_PREFIX + "storage";
    /**
     * Stream name used when create-stream is on; the subjects and storage type are read from
     * config at that point.
     */
    private static final String STREAM_NAME = "DebeziumStream";

    /**
     * Stays null when a custom JetStream is used, so close then has nothing to close.
     */
    private Connection connection;
    private JetStream jetStream;

    /**
     * Off by default, which expects the stream to exist on the server already.
     */
    @ConfigProperty(name = PROP_PREFIX + "create-stream", defaultValue = "false")
    boolean createStream;

    @ConfigProperty(name = PROP_PREFIX + "async.enabled", defaultValue = "true")
    boolean asyncEnabled;

    /**
     * Applied separately to each acknowledgement wait, not to the batch as a whole.
     */
    @ConfigProperty(name = PROP_PREFIX + "async.timeout.ms", defaultValue = "5000")
    long asyncTimeoutMs;

    @ConfigProperty(name = PROP_PREFIX + "auth.user")
    Optional<String> user;

    @ConfigProperty(name = PROP_PREFIX + "auth.password")
    Optional<String> password;

    @ConfigProperty(name = PROP_PREFIX + "auth.jwt")
    Optional<String> jwt;

    @ConfigProperty(name = PROP_PREFIX + "auth.seed")
    Optional<String> seed;

    @ConfigProperty(name = PROP_PREFIX + "auth.tls.keystore")
    Optional<String> tlsKeyStore;

    @ConfigProperty(name = PROP_PREFIX + "auth.tls.keystore.password")
    Optional<String> tlsKeyStorePassword;

    @ConfigProperty(name = PROP_PREFIX + "auth.tls.password")
    Optional<String> tlsPassword;

    @Inject
    @CustomConsumerBuilder
    Instance<JetStream> customStreamingConnection;

    @PostConstruct
    void connect() {
        if (customStreamingConnection.isResolvable()) {
            jetStream = customStreamingConnection.get();
            LOGGER.info("Obtained custom configured JetStream '{}'", jetStream);
            return;
        }
        final Config config = ConfigProvider.getConfig();
        final String url = config.getOptionalValue(PROP_URL, String.class)
                .orElseThrow(() -> new IllegalStateException("No NATS url configured: set " + PROP_URL));
        try {
            final Options.Builder options = Options.builder().server(url);
            // Both user and password must be set; either one alone is ignored.
            if (user.isPresent() && password.isPresent()) {
                options.userInfo(user.get(), password.get());
            }
            // The same holds for jwt and seed: credentials are used only when both are present.
            if (jwt.isPresent() && seed.isPresent()) {
                options.authHandler(Nats.staticCredentials(jwt.get().toCharArray(), seed.get().toCharArray()));
            }
            // A key store path alone enables TLS; its passwords are read in sslContext.
            if (tlsKeyStore.isPresent()) {
                options.sslContext(sslContext(tlsKeyStore.get()));
            }
            connection = Nats.connect(options.build());
            // Stream setup goes through the connection just opened, before jetStream is assigned.
            if (createStream) {
                createOrUpdateStream(connection.jetStreamManagement(), config);
            }
            jetStream = connection.jetStream();
        }
        catch (IOException | JetStreamApiException | GeneralSecurityException e) {
            throw new IllegalStateException("Cannot connect to NATS JetStream at " + url, e);
        }
        catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interruption into a startup failure.
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while connecting to NATS JetStream at " + url, e);
        }
        finally {
            // jetStream is still null here only if a step above threw, so a half-opened connection
            // is closed before the exception leaves connect.
            if (jetStream == null) {
                close();
            }
        }
        LOGGER.info("Using NATS JetStream at {}", url);
    }

    private void createOrUpdateStream(JetStreamManagement management, Config config) throws IOException, JetStreamApiException {
        // Example: "a.b , c.*,," yields the subjects ["a.b", "c.*"]. Without the setting, the
        // default "*.*.*" is used.
        final String[] subjects = Arrays.stream(config.getOptionalValue(PROP_SUBJECTS, String.class).orElse("*.*.*").split(","))
                .map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
        // Case and surrounding spaces are ignored, so " File " selects file storage.
        final String storage = config.getOptionalValue(PROP_STORAGE, String.class).orElse("memory").trim().toLowerCase();
        if (!storage.equals("file") && !storage.equals("memory")) {
            throw new IllegalStateException("Unknown " + PROP_STORAGE + " '" + storage + "': use 'file' or 'memory'");
        }
        final StreamConfiguration stream = StreamConfiguration.builder().name(STREAM_NAME).subjects(subjects)
                .storageType(storage.equals("file") ? StorageType.File : StorageType.Memory).build();
        try {
            // Any JetStreamApiException from addStream falls back to updateStream with the same
            // configuration, and a failure there propagates out of connect.
            management.addStream(stream);
            LOGGER.info("Created stream '{}' over subjects {}", STREAM_NAME, Arrays.toString(subjects));
        }
        catch (JetStreamApiException e) {
            management.updateStream(stream);
            LOGGER.info("Updated stream '{}' over subjects {}", STREAM_NAME, Arrays.toString(subjects));
        }
    }

    private SSLContext sslContext(String keyStorePath) throws IOException, GeneralSecurityException {
        final char[] storePassword = tlsKeyStorePassword.orElse("").toCharArray();
        // Without auth.tls.password the key password equals the key store password, and an unset
        // store password becomes empty.
        final char[] keyPassword = tlsPassword.map(String::toCharArray).orElse(storePassword);
        // This overload of KeyStore.getInstance detects the store type from the file.
        final KeyStore keyStore = KeyStore.getInstance(new File(keyStorePath), storePassword);
        final KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, keyPassword);
        final TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same key store also serves as the trust store.
        trustManagers.init(keyStore);
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), new SecureRandom());
        return context;
    }

    @PreDestroy
    void close() {
        if (connection != null) {
            try {
                connection.close();
            }
            catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                LOGGER.warn("Interrupted while closing the NATS connection", e);
            }
        }
    }

    @Override
    public void handleBatch(List<ChangeEvent<Object, Object>> records, RecordCommitter<ChangeEvent<Object, Object>> committer)
            throws InterruptedException {
        final List<CompletableFuture<PublishAck>> acks = new ArrayList<>();
        for (ChangeEvent<Object, Object> record : records) {
            final String subject = streamNameMapper.map(record.destination());
            // A null value is published as an empty payload.
            final byte[] payload = (record.value() == null) ? new byte[0] : getBytes(record.value());
            if (asyncEnabled) {
                // All async publishes go out before any acknowledgement is awaited.
                acks.add(jetStream.publishAsync(subject, payload));
            }
            else {
                try {
                    jetStream.publish(subject, payload);
                }
                catch (IOException | JetStreamApiException e) {
                    // Synchronous mode stops at the first failure. Earlier records are already
                    // published, but none is marked processed.
                    throw new RuntimeException("Failed to publish event to subject '" + subject + "'", e);
                }
            }
        }
        // acks stays empty in synchronous mode, so this loop does nothing there.
        for (int i = 0; i < acks.size(); i++) {
            final PublishAck ack;
            try {
                // Waits in publish order; the first failure or timeout ends the batch with nothing
                // marked processed.
                ack = acks.get(i).get(asyncTimeoutMs, TimeUnit.MILLISECONDS);
            }
            catch (ExecutionException | TimeoutException e) {
                throw new RuntimeException("Failed to publish event " + i + " of the batch asynchronously", e);
            }
            // A null ack or one carrying an error counts as a failure and is reported with its
            // index i.
            if (ack == null || ack.hasError()) {
                throw new RuntimeException("Event " + i + " of the batch was not acknowledged: " + (ack == null ? "no ack" : ack.getError()));
            }
        }
        for (ChangeEvent<Object, Object> record : records) {
            committer.markProcessed(record);
        }
        committer.markBatchFinished();
    }
}
