package androidx.compose.foundation.text;

import android.app.Service;

import com.valmerix.NetworkComponent;
import com.valmerix.TimerNotificationInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Hilt's service component builder, which R8 moved into this package: ServiceComponentManager asks
 * the application's component for it when an injected service (NotificationService) is created.
 * The int is the role R8 gave the merged class; 1, the only one built, is this builder.
 */
public final class V implements ServiceComponentBuilder {
    private final NetworkComponent component;
    private Service service;

    public V(NetworkComponent component, int role) {
        this.component = component;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new TimerNotificationInjector(component, new com.payu.gpay.utils.c());
    }
}
