package app.text;

/**
 * An object that its user disposes when done with it, the disposable that most of the engine's
 * classes implement; see {@link Disposable}.
 */
public interface Callback extends Disposable {
    /** dispose */
    default void M() {
        dispose();
    }

    /** dispose */
    default void close() {
        dispose();
    }
}
