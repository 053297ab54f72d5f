/*
 * Single-method interface whose implementers act when flush() is called.
 */
package app.layout;

public interface Flushable {
    void flush();
}
