/*
 * Checks the object graph that ValmerixApplication exposes through getComponent: providers that
 * hand back one shared ApiService and one shared OkHttpClient, and a NotificationService that gets
 * its notification builder injected. The first test proves that the shared ApiService reaches a
 * running BackendServer. The second drives the service's countdown notification on the main looper
 * and checks that the notification is removed when the service is destroyed.
 */
package com.valmerix.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.valmerix.NetworkComponent;
import com.valmerix.ValmerixApplication;
import com.valmerix.backend.BackendServer;
import com.valmerix.remote.api.ApiService;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** The dependency graph that ValmerixApplication builds: its singletons and the service injection. */
@RunWith(RobolectricTestRunner.class)
public class DependencyGraphTest {

    @Test
    public void oneApiServiceAndClientPointedAtTheBaseUrlSetting() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            NetworkComponent component = ((ValmerixApplication) RuntimeEnvironment.getApplication()).getComponent();
            ApiService api = component.getApiServiceProvider().get();
            // Two get calls return the same instance, so the service and the client are each
            // single within the component.
            assertSame(api, component.getApiServiceProvider().get());
            assertSame(component.getOkHttpClientProvider().get(), component.getOkHttpClientProvider().get());

            CommonParams.Builder params = new CommonParams.Builder();
            params.add("YOUR_API_KEY", "apiKey");
            params.add("9876500001", "mobile");
            // The backend holds an OTP for this number only if the request reached this server.
            assertEquals(200, api.sendOtp(new CommonParams(params).getMap()).execute().code());
            assertNotNull(server.backend.otpFor("9876500001"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            server.stop();
        }
    }

    @Test
    public void timerNotificationReachesTheServiceThroughItsComponent() {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<NotificationService> controller = Robolectric.buildService(NotificationService.class,
                new Intent(app, NotificationService.class).putExtra("offerSecondsLeft", 3661L));
        NotificationService service = controller.create().startCommand(0, 1).get();
        // A non-null builder shows the field was filled from the component when the service was
        // created.
        NotificationCompat.Builder builder = service.notificationBuilder;
        assertNotNull(builder);

        shadowOf(Looper.getMainLooper()).idle();
        ShadowNotificationManager manager = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification shown = manager.getNotification(NotificationService.NOTIFICATION_ID);
        assertEquals("timer_not_channel", shown.getChannelId());
        assertEquals("01:01:01", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("ACTION_SHOW_TRACKING_FRAGMENT", shadowOf(shown.contentIntent).getSavedIntent().getAction());

        // Advancing the looper's clock by one second ticks the countdown down to 01:01:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:01:00", manager.getNotification(NotificationService.NOTIFICATION_ID)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        controller.destroy();
        // Destroying the service cancels its notification.
        assertNull(manager.getNotification(NotificationService.NOTIFICATION_ID));
    }
}
