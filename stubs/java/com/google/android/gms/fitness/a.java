// Stand-in for Play Services' fitness activity names (shortened name fitness.a): getName(type) is how an activity
// type shows in debug strings.
package com.google.android.gms.fitness;

public final class a {
    private a() {
    }

    public static String getName(int activityType) {
        return "activity_" + activityType;
    }
}
