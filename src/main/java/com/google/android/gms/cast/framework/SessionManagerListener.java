package com.google.android.gms.cast.framework;

/**
 * Session event callbacks typed by session; the overloads differ by payload.
 */
public interface SessionManagerListener<T extends Session> {
    void a(T session);

    void a(T session, int code);

    void a(T session, String value);

    void a(T session, boolean flag);

    void b(T session);

    void b(T session, int code);

    void b(T session, String value);

    void c(T session, int code);

    void d(T session, int code);
}
