package io.debezium.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

import io.fabric8.kubernetes.api.model.ConfigMapBuilder;
import io.fabric8.kubernetes.client.NamespacedKubernetesClient;
import io.fabric8.kubernetes.client.server.mock.KubernetesCrudDispatcher;
import io.fabric8.kubernetes.client.server.mock.KubernetesMockServer;
import io.fabric8.mockwebserver.Context;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Starts the program with JSON logging, with config from a Kubernetes ConfigMap, and with HTTPS.
 */
public class OperationsTest {

    @Test
    public void logsJsonWhenAskedTo() throws Exception {
        final Path file = Files.createTempDirectory("log").resolve("server.log");
        try (DatagramSocket syslog = new DatagramSocket(0, InetAddress.getLoopbackAddress());
                TestServer server = TestServer.start(TestServer.kafkaSink("quarkus.log.console.json", "true", "quarkus.log.file.enable", "true",
                        "quarkus.log.file.path", file.toString(), "quarkus.log.file.json", "true", "quarkus.log.syslog.enable", "true",
                        "quarkus.log.syslog.endpoint", "127.0.0.1:" + syslog.getLocalPort(), "quarkus.log.syslog.protocol", "udp",
                        "quarkus.log.syslog.json", "true"))) {
            assertTrue(server.log().lines().anyMatch(line -> line.startsWith("{") && line.contains("\"message\":\"debezium-server on JVM")),
                    server.log());
            assertFalse(server.log().contains("Powered by Quarkus"), server.log());
            assertTrue(Files.readAllLines(file).stream().anyMatch(line -> line.startsWith("{") && line.contains("Engine executor started")));
            final DatagramPacket packet = new DatagramPacket(new byte[65536], 65536);
            syslog.setSoTimeout(10000);
            syslog.receive(packet);
            assertTrue(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).contains("{\"timestamp\""));
        }
    }

    @Test
    public void readsConfigFromKubernetesConfigMap() throws Exception {
        final KubernetesMockServer kubernetes = new KubernetesMockServer(new Context(), new MockWebServer(), new HashMap<>(),
                new KubernetesCrudDispatcher(), false);
        kubernetes.init(InetAddress.getByName("127.0.0.1"), 0);
        try (NamespacedKubernetesClient client = kubernetes.createClient().inNamespace("test")) {
            client.configMaps().resource(new ConfigMapBuilder().withNewMetadata().withName("debezium").endMetadata()
                    .addToData("application.properties", "debezium.sink.kafka.producer.client.id=from-config-map\n")
                    .addToData("debezium.sink.kafka.producer.acks", "1").build()).create();
            final Map<String, String> config = TestServer.kafkaSink("quarkus.kubernetes-config.enabled", "true", "quarkus.kubernetes-config.config-maps",
                    "debezium", "quarkus.kubernetes-config.secrets", "credentials", "quarkus.kubernetes-client.namespace", "test",
                    "quarkus.kubernetes-client.api-server-url", "http://127.0.0.1:" + kubernetes.getPort());
            try (TestServer server = TestServer.start(config)) {
                assertTrue(server.log().contains("\tclient.id = from-config-map\n") && server.log().contains("\tacks = 1\n"), server.log());
                assertTrue(server.log().contains("Secrets [credentials], but quarkus.kubernetes-config.secrets.enabled is false"), server.log());
            }
            config.put("quarkus.kubernetes-config.config-maps", "missing");
            try (TestServer server = TestServer.start(config)) {
                assertTrue(TestServer.await(30, () -> !server.isAlive()), "still running");
                assertTrue(server.log().contains("ConfigMap 'missing' not found in namespace 'test'"), server.log());
            }
        }
        finally {
            kubernetes.destroy();
        }
    }

    @Test
    public void servesHttpsWithTheConfiguredKeyStore() throws Exception {
        final Path store = Files.createTempDirectory("tls").resolve("server.p12");
        final Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "server", "-keyalg", "RSA",
                "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1", "-validity", "2").start();
        assertEquals(0, keytool.waitFor());
        final int sslPort = TestServer.freePort();
        try (TestServer server = TestServer.start(TestServer.kafkaSink("quarkus.tls.key-store.p12.path", store.toString(),
                "quarkus.tls.key-store.p12.password", "secret", "quarkus.http.ssl-port", String.valueOf(sslPort)))) {
            final TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(KeyStore.getInstance(store.toFile(), "secret".toCharArray()));
            final SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, trust.getTrustManagers(), null);
            final HttpRequest request = HttpRequest.newBuilder(URI.create("https://127.0.0.1:" + sslPort + "/q/health/ready")).build();
            final HttpResponse<String> response = HttpClient.newBuilder().sslContext(ssl).build().send(request, HttpResponse.BodyHandlers.ofString());
            assertEquals(200, response.statusCode(), response.body());
            assertTrue(response.body().contains("\"status\""), response.body());
        }
        try (TestServer server = TestServer.start(TestServer.kafkaSink("quarkus.tls.key-store.p12.path", store + ".missing",
                "quarkus.tls.key-store.p12.password", "secret", "quarkus.http.ssl-port", String.valueOf(sslPort)))) {
            assertTrue(TestServer.await(30, () -> !server.isAlive()), "still running");
            assertTrue(server.log().contains(store + ".missing"), server.log());
        }
    }
}
