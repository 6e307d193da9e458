/*
 * Accepts a signal as the JSON body of a POST and passes it to the signaler of the injected
 * server. The body is parsed into a tree and must be an object with text id and type. It then
 * becomes an engine signal whose data and additionalData are carried as strings. The reply is 400
 * for bad input, 503 when the server has no signaler, and 202 once the signal is handed over.
 */
package io.debezium.server.rest.signal;

import jakarta.inject.Inject;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.core.Response;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.debezium.engine.DebeziumEngine;
import io.debezium.server.DebeziumServer;

/**
 * Hands a signal ({@code {"id","type","data","additionalData"}}) to the running engine.
 */
@Path("/signals")
public class SignalResource {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Inject
    DebeziumServer server;

    @POST
    public Response post(String body) {
        final JsonNode json;
        try {
            // A null body is parsed as an empty string, so it ends in the shape check below rather
            // than in an exception.
            json = MAPPER.readTree(body == null ? "" : body);
        }
        catch (JsonProcessingException e) {
            return Response.status(Response.Status.BAD_REQUEST).entity("Invalid signal: " + e.getOriginalMessage()).build();
        }
        // Fields of any other kind are refused here, e.g. {"id":1,"type":"log"} gives 400 because
        // id is a number.
        if (json == null || !json.isObject() || !json.path("id").isTextual() || !json.path("type").isTextual()) {
            return Response.status(Response.Status.BAD_REQUEST).entity("A signal needs a text 'id' and 'type'").build();
        }
        final DebeziumEngine.Signaler<?> signaler = server.getSignaler();
        if (signaler == null) {
            return Response.status(Response.Status.SERVICE_UNAVAILABLE).entity("No engine is running").build();
        }
        signaler.signal(new DebeziumEngine.Signal(json.get("id").asText(), json.get("type").asText(),
                text(json.path("data")), text(json.path("additionalData"))));
        return Response.accepted().build();
    }

    private static String text(JsonNode node) {
        // Objects and arrays pass on as their JSON text and scalars as their text, e.g. {"a":1}
        // becomes the string {"a":1}; a missing field or a JSON null becomes null.
        return node.isContainerNode() ? node.toString() : node.asText(null);
    }
}
