package butterknife.internal;

/**
 * ButterKnife ignores every click that follows another until the main looper runs; Robolectric drops the queued
 * "enable again" at the end of a test, so each test starts with clicks enabled.
 */
public final class ClickReset {
    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
