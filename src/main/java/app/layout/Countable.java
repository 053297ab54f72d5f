/*
 * Declares a count getter and a readiness check for implementers.
 */
package app.layout;

/**
 * 计数接口
 */
public interface Countable {
    int getCount();

    boolean isReady();
}
