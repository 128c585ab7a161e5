package com.lansatec.pointcalculatorplus;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The home screen's part for app widgets: Robolectric's AppWidgetManager applies updates sent to widget ids,
 * but an update sent to a provider (ComponentName), as the app's update services send it, reaches no widget.
 * Here it goes to every widget of that provider, as the system's widget service does.
 */
@Implements(AppWidgetManager.class)
public class ShadowHomeScreenWidgets extends ShadowAppWidgetManager {
    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
