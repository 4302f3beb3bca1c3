// Stand-in for Play Services' fitness activity names: getName(type) is how an activity
// type shows in debug strings.
package com.google.android.gms.fitness;

public final class ActivityTypes {
    private ActivityTypes() {
    }

    public static String getName(int activityType) {
        return "activity_" + activityType;
    }
}
