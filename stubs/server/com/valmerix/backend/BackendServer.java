package com.valmerix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: the web service that the code names at
 * https://appapidata.example/api.asmx/ (placeholder host). One HTTP server on 127.0.0.1 serves every
 * endpoint that com.valmerix.remote.api.ApiService declares (POST /api.asmx/&lt;Name&gt; with form
 * fields) and answers from its own store: seeded from stubs/backend-data.json, then changed by the
 * requests (see Backend). start() points the app's base-URL setting at it.
 */
public final class BackendServer {
    /** The app's base-URL setting (read by com.valmerix.retrofit2.RestClient). */
    public static final String BASE_URL_SETTING = "valmerix.api.url";
    public static final Path SEED = Paths.get("stubs", "backend-data.json");

    public final Backend backend;
    private final HttpServer http;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    private BackendServer(Backend backend) throws IOException {
        this.backend = backend;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api.asmx/", this::handle);
        http.start();
    }

    /** Starts a server on a free port of 127.0.0.1 seeded from SEED and points the app at it. */
    public static BackendServer start() throws IOException {
        String seed = new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8);
        BackendServer server = new BackendServer(new Backend(new Gson().fromJson(seed, JsonObject.class)));
        System.setProperty(BASE_URL_SETTING, server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.asmx/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String name = exchange.getRequestURI().getPath().substring("/api.asmx/".length());
            Map<String, String> fields = parse(exchange.getRequestURI().getRawQuery());
            fields.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            synchronized (backend) {
                answer = backend.answer(name, fields);
            }
        } catch (Backend.Refusal r) {
            status = r.code;
            JsonObject error = new JsonObject();
            error.addProperty("code", r.code);
            error.addProperty("message", r.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", 500);
            error.addProperty("message", String.valueOf(e));
            answer = error;
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) throws UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) return fields;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
