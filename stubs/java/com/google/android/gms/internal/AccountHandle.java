// Stand-in for the account handle (a Play Services internal class) that ContextManagerClientInfo builds
// from its account name: it holds the name and prints it.
package com.google.android.gms.internal;

public class AccountHandle {
    private final String name;

    public AccountHandle(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
