// Stand-in for Play Services' games match result constants (play-services-games, not served): isValid(result)
// tells whether a participant result code is one of the known results (0 win ... 5 disagreed).
package com.google.android.gms.games.internal.constants;

public final class MatchResult {
    private MatchResult() {
    }

    public static boolean isValid(int result) {
        return result >= 0 && result <= 5;
    }
}
