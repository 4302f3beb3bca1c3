package com.google.android.gms.cast.framework.media.widget;

/**
 * The expanded controller as the manifest registers it: ExpandedControllerActivity is abstract and the app adds
 * nothing to it.
 */
public class CastExpandedControllerActivity extends ExpandedControllerActivity {
}
