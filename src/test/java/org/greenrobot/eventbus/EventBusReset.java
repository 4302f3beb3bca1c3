package org.greenrobot.eventbus;

/**
 * EventBus hands main-thread events posted from other threads to one queued looper message at a time and waits for it;
 * Robolectric drops that message at the end of a test, so the default bus would deliver no such event again (a list
 * loaded on a worker thread would stay empty). Each test starts with a new default bus.
 */
public final class EventBusReset {
    public static void reset() {
        EventBus.defaultInstance = null;
    }
}
