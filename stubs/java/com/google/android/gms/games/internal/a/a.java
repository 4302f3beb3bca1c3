// Stand-in for Play Services' games match result constants (shortened name games.internal.a.a): isValid(result)
// tells whether a participant result code is one of the known results (0 win ... 5 disagreed).
package com.google.android.gms.games.internal.a;

public final class a {
    private a() {
    }

    public static boolean isValid(int result) {
        return result >= 0 && result <= 5;
    }
}
