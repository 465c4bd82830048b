package app.web.util;

/**
 * Has no fields; use the shared INSTANCE.
 */
public final class DefaultHolder implements f.e.a.c.e_2.f_2 {
    public static final DefaultHolder INSTANCE = new DefaultHolder();
}
