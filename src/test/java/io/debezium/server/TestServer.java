package io.debezium.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs Debezium Server as its users do: its own JVM, {@code Main}, and a {@code config/application.properties} in
 * its working directory.
 */
public final class TestServer implements AutoCloseable {

    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    public final Path dir;
    public final int port;
    private final Process process;

    private TestServer(Path dir, int port, Process process) {
        this.dir = dir;
        this.port = port;
        this.process = process;
    }

    /**
     * Starts the program with these settings (and a free HTTP port) and waits until it has started or failed.
     */
    public static TestServer start(Map<String, String> config, String... jvmOptions) throws Exception {
        final Path dir = Files.createTempDirectory("debezium-server");
        final int port = freePort();
        final StringBuilder properties = new StringBuilder("quarkus.http.port=" + port + "\n");
        config.forEach((key, value) -> properties.append(key).append('=').append(value.replace("\\", "\\\\")).append('\n'));
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/application.properties"), properties);
        final List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(jvmOptions));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), Main.class.getName()));
        final Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("out.log").toFile()).start();
        final TestServer server = new TestServer(dir, port, process);
        await(90, () -> !process.isAlive() || server.log().contains("started in") || server.log().contains("Failed to start"));
        return server;
    }

    /**
     * A Kafka sink whose producer points at a closed port (it connects lazily), plus the given setting/value pairs.
     */
    public static Map<String, String> kafkaSink(String... settings) {
        final Map<String, String> config = new HashMap<>(Map.of("debezium.sink.type", "kafka",
                "debezium.sink.kafka.producer.bootstrap.servers", "127.0.0.1:9",
                "debezium.sink.kafka.producer.key.serializer", "org.apache.kafka.common.serialization.StringSerializer",
                "debezium.sink.kafka.producer.value.serializer", "org.apache.kafka.common.serialization.StringSerializer"));
        for (int i = 0; i < settings.length; i += 2) {
            config.put(settings[i], settings[i + 1]);
        }
        return config;
    }

    public static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Waits up to the given seconds for the condition; tells whether it came true.
     */
    public static boolean await(int seconds, BooleanSupplier condition) throws InterruptedException {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        while (System.nanoTime() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(200);
        }
        return condition.getAsBoolean();
    }

    public String log() {
        try {
            return Files.readString(dir.resolve("out.log"), StandardCharsets.UTF_8);
        }
        catch (IOException e) {
            return "";
        }
    }

    public boolean isAlive() {
        return process.isAlive();
    }

    public HttpResponse<String> get(String path) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).GET());
    }

    public HttpResponse<String> post(String path, String body) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)).POST(HttpRequest.BodyPublishers.ofString(body)).header("Content-Type", "application/json"));
    }

    public HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        return HTTP.send(request.timeout(Duration.ofSeconds(30)).build(), HttpResponse.BodyHandlers.ofString());
    }

    private URI uri(String path) {
        return URI.create("http://127.0.0.1:" + port + path);
    }

    /**
     * Sends SIGTERM and waits for the exit; returns the exit code.
     */
    public int stop() throws InterruptedException {
        process.destroy();
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        }
        return process.exitValue();
    }

    /**
     * A file of the given lines for the file source connector, and the settings that read it into the topic.
     */
    public static Map<String, String> fileSource(String topic, String... lines) throws IOException {
        final Path file = Files.createTempFile("source", ".txt");
        Files.write(file, List.of(lines));
        return Map.of("debezium.source.connector.class", "org.apache.kafka.connect.file.FileStreamSourceConnector",
                "debezium.source.file", file.toString(), "debezium.source.topic", topic);
    }

    @Override
    public void close() throws InterruptedException {
        if (process.isAlive()) {
            stop();
        }
    }
}
