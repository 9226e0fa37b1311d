/*
 * Robolectric tests of the app's request code against a local backend server. Before the first
 * test, the class starts the server and signs in by OTP, keeping the token for every test; the
 * server is stopped after the class. Fields wraps CommonParams.Builder so that parameters can be
 * chained into the map each API call takes. The tests check what the backend stores, that a
 * missing key is refused, how ErrorUtils reads an error body, and that ResponseResolver sends a
 * failed answer to onError.
 */
package com.valmerix.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.valmerix.backend.BackendServer;
import com.valmerix.datamodels.FeedbackResponse;
import com.valmerix.remote.api.ApiService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

/** The app's request wiring (CommonParams, RestClient, ResponseResolver, ErrorUtils) against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {
    /**
     * Started once and shared by all tests in the class.
     */
    private static BackendServer server;
    /**
     * Session token from the OTP sign-in, reused by every request that needs a user.
     */
    private static String token;

    @Before
    public void signIn() throws Exception {
        // Signing in only once keeps the backend to one session for the whole class.
        if (server != null) return;
        server = BackendServer.start();
        ApiService api = RestClient.getApiService();
        api.sendOtp(params().add("9876543210", "mobile").build()).execute();
        // Reads the code the backend generated for the number, then verifies it to get the token.
        String otp = server.backend.otpFor("9876543210");
        token = api.verifyOtp(params().add("9876543210", "mobile").add(otp, "otp").build()).execute().body().getToken();
    }

    @AfterClass
    public static void stop() {
        // Runs once after all tests, matching the single start in signIn.
        server.stop();
    }

    private static Fields params() {
        // Every request built from here carries the API key; leaving it out is what the 403 check
        // relies on.
        return new Fields().add("YOUR_API_KEY", "apiKey");
    }

    /** CommonParams.Builder with a short way to its map. */
    static final class Fields {
        final CommonParams.Builder builder = new CommonParams.Builder();

        /**
         * Value comes first and key second, the same order as CommonParams.Builder.add.
         */
        Fields add(Object value, String key) {
            builder.add(value, key);
            return this;
        }

        java.util.HashMap<String, String> build() {
            // A new CommonParams is built from the collected builder each time, and its map is
            // what the API methods take.
            return new CommonParams(builder).getMap();
        }
    }

    @Test
    public void tokenAndCommonParametersAreSent() throws Exception {
        Response<FeedbackResponse> sent = RestClient.getApiService().sendFeedback(params().add(token, "token")
                .add("Great app", "message").add(1, "rating").add(505, "appVersion").build()).execute();
        // The status code comes from the parsed body, not from the HTTP response.
        assertEquals(200, sent.body().getStatusCode());
        JsonObject stored = server.backend.list("feedback").get(0).getAsJsonObject();
        // The backend resolves the token to user "101" and stores that id with the feedback.
        assertEquals("101", stored.get("userId").getAsString());
        assertEquals("Great app", stored.get("message").getAsString());
        // The integer 505 arrives as the text "505", because every parameter is sent as a string.
        assertEquals("505", stored.get("appVersion").getAsString());

        // The same call without the API key is refused with HTTP 403.
        Response<FeedbackResponse> noKey = RestClient.getApiService().sendFeedback(new Fields().add(token, "token")
                .add("Again", "message").build()).execute();
        assertEquals(403, noKey.code());
    }

    @Test
    public void errorBodyIsParsedIntoApiError() throws Exception {
        // Category "999" is not one the user joined, so the backend answers with an error.
        Response<FeedbackResponse> refused = RestClient.getApiService().removeEnrolledCategoryCourse(
                params().add(token, "token").add("999", "catId").add(0, "removeall").build()).execute();
        // ErrorUtils reads the error body into an APIError carrying its code and message.
        APIError error = ErrorUtils.parseError(refused);
        assertEquals(404, error.getCode());
        assertEquals("You are not enrolled in this category", error.getMessage());
    }

    @Test
    public void nonSuccessAnswerTakesTheErrorHook() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        FeedbackResponse[] succeeded = new FeedbackResponse[1];
        APIError[] failed = new APIError[1];
        // An unknown token makes sign-out fail with 401.
        RestClient.getApiService().signOut(params().add("not-a-session", "token").build())
                .enqueue(new ResponseResolver<FeedbackResponse>(null, "SignOut") {
                    @Override
                    public void success(FeedbackResponse body) {
                        succeeded[0] = body;
                        done.countDown();
                    }

                    @Override
                    public void onError(APIError error) {
                        failed[0] = error;
                        done.countDown();
                    }
                });
        // The answer is delivered on the main thread, as on a device.
        for (int i = 0; i < 1000 && done.getCount() > 0; i++) {
            // Allows up to 1000 rounds, draining the main looper and waiting 10 ms, so the posted
            // callback can run.
            shadowOf(Looper.getMainLooper()).idle();
            done.await(10, TimeUnit.MILLISECONDS);
        }
        // Fails if neither hook ran within the rounds.
        assertEquals(0, done.getCount());
        // A non-success answer must not reach success().
        assertNull(succeeded[0]);
        // The hook receives the HTTP status code.
        assertEquals(401, failed[0].getCode());
    }
}
