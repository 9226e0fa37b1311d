/*
 * Shared test setup that starts a local backend and a small HTTP host for documents, signs in
 * through the OTP requests, and points the app at that backend with its token. Tests seed contents
 * with content, read stored records with records, build document links with docUrl and poll with
 * waitFor. stop shuts both servers so the next signIn starts them again.
 */
package com.valmerix.contentLearn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.UserCacheManager;

import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The backend's stand-in signed in to, and a web host for the documents, shared by the document and flash-card tests. */
final class DocBackend {
    /**
     * Null until the first signIn and again after stop, which is what makes signIn start
     * everything anew.
     */
    static BackendServer server;
    static HttpServer docs;
    /**
     * Token from the first sign-in, saved again into the user cache on every signIn call.
     */
    private static String token;

    /** Starts both once, and signs the app in as the seed's first user. */
    static void signIn() throws Exception {
        if (server == null) {
            server = BackendServer.start();
            ApiService api = RestClient.getApiService();
            api.sendOtp(fields("mobile", "9876543210")).execute();
            token = api.verifyOtp(fields("mobile", "9876543210", "otp", server.backend.otpFor("9876543210")))
                    .execute().body().getToken();
            // Port 0 lets the system choose a free port, which docUrl reads back.
            docs = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            docs.createContext("/", exchange -> {
                // For /a.html the body is <p>Page /a.html: half is 1/2</p>; the length sent in the
                // headers is its UTF-8 byte count.
                byte[] body = ("<p>Page " + exchange.getRequestURI().getPath() + ": half is 1/2</p>").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            docs.start();
        }
        // Set on every call, not only the first, so each test points the app at the running
        // backend's address.
        System.setProperty(BackendServer.BASE_URL_SETTING, server.baseUrl());
        new UserCacheManager(RuntimeEnvironment.getApplication()).saveToken(token);
    }

    static void stop() {
        server.stop();
        docs.stop(0);
        server = null;
    }

    /**
     * Builds request fields from key, value pairs, always adding the apiKey entry. Since add takes
     * the value first, fields("mobile", "m") stores m under mobile. An odd count of arguments
     * throws ArrayIndexOutOfBoundsException.
     */
    static java.util.HashMap<String, String> fields(String... pairs) {
        CommonParams.Builder builder = new CommonParams.Builder().add("YOUR_API_KEY", "apiKey");
        for (int i = 0; i < pairs.length; i += 2) builder.add(pairs[i + 1], pairs[i]);
        return new CommonParams(builder).getMap();
    }

    static String docUrl(String name) {
        return "http://127.0.0.1:" + docs.getAddress().getPort() + "/" + name;
    }

    /** Adds a content to course [courseId] (once), and returns it for more fields. */
    static JsonObject content(String id, String title, String type, String url, String courseId) {
        // Holding the backend's lock makes the lookup and the add one step against other code that
        // locks the same object.
        synchronized (server.backend) {
            for (JsonElement e : server.backend.list("contents")) {
                // An existing id wins: the stored record is returned as is and the other arguments
                // are ignored.
                if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("title", title);
            c.addProperty("courseId", courseId);
            c.addProperty("contentUrl", url);
            c.addProperty("contentType", type);
            server.backend.list("contents").add(c);
            return c;
        }
    }

    /** The records of the collection whose field holds [part]. */
    static List<JsonObject> records(String collection, String field, String part) {
        synchronized (server.backend) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : server.backend.list(collection)) {
                JsonObject o = e.getAsJsonObject();
                // Matching is by substring of the field read as a string, so part "1" matches both
                // "1" and "12"; records without the field are skipped.
                if (o.has(field) && o.get(field).getAsString().contains(part)) found.add(o);
            }
            return found;
        }
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, while each round also moves the looper clock 50 ms so
        // delayed posts come due.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}
