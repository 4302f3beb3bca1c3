/*
 * Supplies, for a Context, the CastOptions and the session providers to use.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getSessionProviders(Context context);
}
