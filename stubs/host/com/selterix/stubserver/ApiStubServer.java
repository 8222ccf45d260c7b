/*
 * Stand-in for the app's API server (the endpoints of network/WebService.kt), for this machine
 * only. Quizzes come from quizzes.json on the class path. /api/player-auth reads the Google ID
 * token, a JWT, without checking its signature (Google's keys can't be had here) and makes or
 * finds that player; the token it returns is the "authorization" header of later calls. Players,
 * credits, feedback and push tokens live in memory. A missing or unknown token answers 401, a bad
 * body 400. Run alone with: java ... com.selterix.stubserver.ApiStubServer [port]
 */
package com.selterix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiStubServer {
    /** The port of the app's base-URL setting (RetrofitClientInstance.BASE_URL). */
    public static final int DEFAULT_PORT = 8089;

    private final HttpServer server;
    private final JsonArray quizzes;
    /** Players by id, in the order they first signed in. */
    public final Map<String, JsonObject> players = new LinkedHashMap<>();
    /** Player id by session token. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** Firebase push token by player id. */
    public final Map<String, String> pushTokens = new LinkedHashMap<>();
    public final List<JsonObject> feedbacks = new ArrayList<>();

    public ApiStubServer(int port) throws IOException {
        quizzes = new JsonParser().parse(new InputStreamReader(
                ApiStubServer.class.getResourceAsStream("/quizzes.json"), StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer stub = new ApiStubServer(port);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("API stub server on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement reply;
        try {
            synchronized (this) {
                reply = route(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(), exchange);
            }
        } catch (HttpError e) {
            status = e.status;
            reply = message(e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            reply = message("Bad request");
        }
        if (reply == null) {
            status = 404;
            reply = message("Not found");
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonElement route(String request, HttpExchange exchange) {
        switch (request) {
            case "GET /api/quiz":
                return quizzes;
            case "POST /api/player-auth":
                return auth(body(exchange).get("IdToken").getAsString());
            case "GET /api/player-info":
                return player(exchange);
            case "POST /api/update-credit": {
                JsonObject player = player(exchange);
                player.addProperty("credits", body(exchange).get("NewCredit").getAsInt());
                return player;
            }
            case "POST /api/feedback": {
                JsonObject feedback = body(exchange);
                for (String field : new String[]{"Name", "Email", "Message"}) {
                    if (!feedback.has(field) || feedback.get(field).getAsString().isEmpty()) {
                        throw new HttpError(400, field + " is required");
                    }
                }
                feedbacks.add(feedback);
                return message("Thank you for your feedback!");
            }
            case "POST /api/player-token": {
                JsonObject player = player(exchange);
                pushTokens.put(player.get("id").getAsString(), body(exchange).get("Token").getAsString());
                return message("Token updated");
            }
            case "GET /api/player-leaderboard":
                return leaderboard();
            default:
                return null;
        }
    }

    /** Reads the JWT's payload (sub, email, name, picture), makes or finds the player, opens a session. */
    private JsonElement auth(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length != 3) throw new HttpError(401, "Invalid ID token");
        JsonObject claims = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(parts[1]),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String id = claims.get("sub").getAsString();
        JsonObject player = players.get(id);
        if (player == null) {
            player = new JsonObject();
            player.addProperty("id", id);
            player.addProperty("credits", 0);
            players.put(id, player);
        }
        player.addProperty("displayName", claim(claims, "name"));
        player.addProperty("email", claim(claims, "email"));
        player.addProperty("profileImageUrl", claim(claims, "picture"));
        String token = UUID.randomUUID().toString();
        sessions.put(token, id);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        reply.addProperty("identity", id);
        return reply;
    }

    /** Players by credits, most first, with positions from 1. */
    private JsonArray leaderboard() {
        List<JsonObject> ranked = new ArrayList<>(players.values());
        ranked.sort((a, b) -> b.get("credits").getAsInt() - a.get("credits").getAsInt());
        JsonArray rows = new JsonArray();
        for (JsonObject player : ranked) {
            JsonObject row = new JsonObject();
            row.addProperty("id", player.get("id").getAsString());
            row.addProperty("name", player.get("displayName").getAsString());
            row.addProperty("image", player.get("profileImageUrl").getAsString());
            row.addProperty("points", player.get("credits").getAsInt());
            row.addProperty("position", rows.size() + 1);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject player(HttpExchange exchange) {
        String id = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("authorization")));
        if (id == null) throw new HttpError(401, "Unauthorized");
        return players.get(id);
    }

    private static JsonObject body(HttpExchange exchange) {
        return new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String claim(JsonObject claims, String name) {
        return claims.has(name) ? claims.get(name).getAsString() : "";
    }

    private static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
