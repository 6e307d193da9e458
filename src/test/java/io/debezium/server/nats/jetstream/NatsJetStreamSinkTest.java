/*
 * Starts a local nats-server with JetStream on a free port, runs the program with a two-line file
 * source and the nats-jetstream sink pointed at it, then reads the stream back by sequence number
 * and compares subject and body of each message. Each test owns its server process and temp store,
 * stopping it in a finally block so a failed assertion still ends the process. The auth test
 * expects a run with a wrong password to exit with the broker's rejection, then a run with the
 * right one to publish normally.
 */
package io.debezium.server.nats.jetstream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import io.debezium.server.TestServer;
import io.nats.client.Connection;
import io.nats.client.JetStreamManagement;
import io.nats.client.Nats;
import io.nats.client.Options;

/**
 * Runs the program with the NATS JetStream sink against a real {@code nats-server} and reads the stream back.
 */
public class NatsJetStreamSinkTest {

    /**
     * Each entry is the subject, a colon and the JSON envelope of a string value, e.g.
     * lines:{...,"payload":"first"}, the shape readStream builds.
     */
    private static final List<String> EXPECTED = List.of("first", "second").stream()
            .map(line -> "lines:{\"schema\":{\"type\":\"string\",\"optional\":false},\"payload\":\"" + line + "\"}").toList();

    /**
     * Runs once with async publishing on and once off; both must yield the same two messages in
     * the same order.
     */
    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    public void publishesEachEventOnItsSubject(boolean async) throws Exception {
        final int port = TestServer.freePort();
        final Process nats = startNats(port);
        try (TestServer server = TestServer.start(config(port, "nats-jetstream.async.enabled", String.valueOf(async)))) {
            // The program's log is the assertion message, so a mismatch shows why the sink
            // published what it did.
            assertEquals(EXPECTED, readStream(port, Options.builder()), server.log());
        }
        finally {
            stop(nats);
        }
    }

    @Test
    public void authenticatesWithUserAndPassword() throws Exception {
        final int port = TestServer.freePort();
        final Process nats = startNats(port, "--user", "u", "--pass", "p");
        try {
            try (TestServer server = TestServer.start(config(port, "nats-jetstream.auth.user", "u", "nats-jetstream.auth.password", "wrong"))) {
                // The program must exit on its own within 30 seconds; its log must then carry the
                // server's authorization error.
                assertTrue(TestServer.await(30, () -> !server.isAlive()), "still running");
                assertTrue(server.log().contains("Authorization Violation"), server.log());
            }
            // A second run against the same server shows the earlier failure came from the
            // password alone.
            try (TestServer server = TestServer.start(config(port, "nats-jetstream.auth.user", "u", "nats-jetstream.auth.password", "p"))) {
                assertEquals(EXPECTED, readStream(port, Options.builder().userInfo("u", "p")), server.log());
            }
        }
        finally {
            stop(nats);
        }
    }

    private static Map<String, String> config(int port, String... sinkSettings) throws IOException {
        final Map<String, String> config = new HashMap<>(TestServer.fileSource("lines", "first", "second"));
        config.put("debezium.sink.type", "nats-jetstream");
        config.put("debezium.sink.nats-jetstream.url", "nats://127.0.0.1:" + port);
        config.put("debezium.sink.nats-jetstream.create-stream", "true");
        config.put("debezium.sink.nats-jetstream.subjects", "lines");
        // sinkSettings holds key/value pairs and must have an even length; e.g.
        // ("nats-jetstream.auth.user", "u") becomes debezium.sink.nats-jetstream.auth.user=u.
        for (int i = 0; i < sinkSettings.length; i += 2) {
            config.put("debezium.sink." + sinkSettings[i], sinkSettings[i + 1]);
        }
        return config;
    }

    /**
     * Waits until the stream holds two messages and returns them as {@code subject:data}.
     */
    private static List<String> readStream(int port, Options.Builder options) throws Exception {
        try (Connection connection = Nats.connect(options.server("nats://127.0.0.1:" + port).build())) {
            final JetStreamManagement management = connection.jetStreamManagement();
            // Errors count as not yet, since the stream exists only once the sink creates it; if
            // 30 seconds pass, fewer messages are read and the caller's assertEquals reports the
            // difference.
            TestServer.await(30, () -> {
                try {
                    return management.getStreamInfo("DebeziumStream").getStreamState().getMsgCount() >= 2;
                }
                catch (Exception e) {
                    return false;
                }
            });
            final List<String> messages = new ArrayList<>();
            // JetStream sequences start at 1, so reading up to the current count returns the
            // messages in publish order.
            for (long seq = 1; seq <= management.getStreamInfo("DebeziumStream").getStreamState().getMsgCount(); seq++) {
                final var message = management.getMessage("DebeziumStream", seq);
                messages.add(message.getSubject() + ":" + new String(message.getData(), StandardCharsets.UTF_8));
            }
            return messages;
        }
    }

    private static Process startNats(int port, String... options) throws Exception {
        final Path store = Files.createTempDirectory("nats");
        // -js enables JetStream, -a and -p bind loopback on the chosen port, and -sd keeps storage
        // in a fresh temp directory so runs share no stream state; extra options such as --user
        // and --pass are appended.
        final List<String> command = new ArrayList<>(List.of("nats-server", "-js", "-a", "127.0.0.1", "-p", String.valueOf(port), "-sd", store.toString()));
        command.addAll(List.of(options));
        final Process nats;
        try {
            // Output goes to nats.log in the store, which is shown if the server never starts
            // listening.
            nats = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(store.resolve("nats.log").toFile()).start();
        }
        catch (IOException e) {
            throw new IllegalStateException("nats-server is not on the PATH: apt-get install -y nats-server", e);
        }
        // The server counts as ready once a TCP connect succeeds, polled for up to 30 seconds.
        assertTrue(TestServer.await(30, () -> {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return true;
            }
            catch (IOException e) {
                return false;
            }
        }), "nats-server did not listen on " + port + ": " + Files.readString(store.resolve("nats.log")));
        return nats;
    }

    private static void stop(Process nats) throws InterruptedException {
        // Asks the process to end, then kills it forcibly if it is still running after 10 seconds.
        nats.destroy();
        if (!nats.waitFor(10, TimeUnit.SECONDS)) {
            nats.destroyForcibly();
        }
    }
}
