/*
 * Holds one shared static lock object and a static instance field that starts out null.
 */
package app.shape.preset;

public final class LockHolder {
    public static final Object lock = new Object();
    public static LockHolder instance;
}
