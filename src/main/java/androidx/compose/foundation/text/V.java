package androidx.compose.foundation.text;

import android.app.Service;
import android.view.View;

import com.valmerix.NetworkComponent;
import com.valmerix.TimerNotificationInjector;
import com.valmerix.activity.JoinNewCourseActivity;
import com.valmerix.callback.ItemClickListener;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Two classes that R8 merged into this package, told apart by the int: 1 is Hilt's service
 * component builder, which ServiceComponentManager asks the application's component for when an
 * injected service (NotificationService) is created; 2 is the join screen's course-row callback.
 */
public final class V implements ServiceComponentBuilder, ItemClickListener {
    private final Object target;
    private Service service;

    public V(NetworkComponent component, int role) {
        this.target = component;
    }

    public V(JoinNewCourseActivity activity, int role) {
        this.target = activity;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new TimerNotificationInjector((NetworkComponent) target, new com.payu.gpay.utils.c());
    }

    /** A course row of the join screen was tapped. */
    @Override
    public void onItemClick(int position, View view) {
        ((JoinNewCourseActivity) target).openCourse(position);
    }
}
