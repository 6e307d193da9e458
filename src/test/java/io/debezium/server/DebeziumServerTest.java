package io.debezium.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Starts the program as its users do and checks its HTTP side and its stop.
 */
public class DebeziumServerTest {

    @Test
    public void startsServesHttpAndStopsOnSigterm() throws Exception {
        try (TestServer server = TestServer.start(TestServer.kafkaSink("quarkus.http.cors", "true", "quarkus.http.cors.origins", "http://example.com"))) {
            assertTrue(server.log().contains("Powered by Quarkus 3.15.4"), server.log());
            assertTrue(server.log().contains("Listening on: http://0.0.0.0:" + server.port), server.log());
            for (String path : new String[]{ "/q/health", "/q/health/live", "/q/health/ready", "/q/health/started", "/q/health/well",
                    "/q/health/group", "/q/health/group/none" }) {
                final HttpResponse<String> response = server.get(path);
                assertTrue(response.statusCode() == 200 || response.statusCode() == 503, path + " " + response.statusCode());
                assertTrue(response.body().contains("\"status\""), path + " " + response.body());
            }
            assertEquals(200, server.get("/q/health/ready").statusCode());
            for (String connector : new String[]{ "postgres", "mysql", "mariadb", "mongodb", "oracle", "sqlserver" }) {
                final HttpResponse<String> response = server.get("/" + connector + ".json");
                assertEquals(200, response.statusCode(), connector);
                assertTrue(response.body().contains("\"openapi\"") && response.body().contains("\"" + connector + "\""), response.body());
            }
            assertEquals(404, server.get("/db2.json").statusCode());
            final HttpResponse<String> cors = server.send(HttpRequest.newBuilder(java.net.URI.create("http://127.0.0.1:" + server.port + "/q/health/ready"))
                    .header("Origin", "http://example.com"));
            assertEquals("http://example.com", cors.headers().firstValue("access-control-allow-origin").orElse(null));

            assertEquals(143, server.stop()); // 128 + SIGTERM, after the shutdown hooks ran
            assertTrue(server.log().contains("Closing the Kafka producer"), server.log());
            assertTrue(server.log().contains("debezium-server stopped in"), server.log());
        }
    }

    @Test
    public void failsToStartOnUnknownSinkType() throws Exception {
        try (TestServer server = TestServer.start(Map.of("debezium.sink.type", "pulsar"))) {
            assertTrue(TestServer.await(30, () -> !server.isAlive()), "still running");
            assertTrue(server.log().contains("No Debezium consumer named 'pulsar' is available"), server.log());
        }
    }
}
