// Stand-in for the account handle (Play Services internal, shortened name ly) that ContextManagerClientInfo builds
// from its account name: it holds the name and prints it.
package com.google.android.gms.internal;

public class ly {
    private final String name;

    public ly(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
