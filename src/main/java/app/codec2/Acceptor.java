/*
 * Callback that takes a ShapeMath and may throw any exception.
 */
package app.codec2;

public interface Acceptor {
    void accept(ShapeMath shapeMath) throws Exception;
}
