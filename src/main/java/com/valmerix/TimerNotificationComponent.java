package com.valmerix;

import com.valmerix.service.NotificationService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A service's component (Hilt's service component), which V builds for each NotificationService;
 * TimerNotificationInjector is it.
 */
public abstract class TimerNotificationComponent implements ServiceComponent, GeneratedComponent {
    /** Sets the service's injected fields. */
    public abstract void inject(NotificationService notificationService);
}
