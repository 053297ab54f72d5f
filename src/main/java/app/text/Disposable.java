package app.text;

/**
 * An object holding resources that its owner releases by calling {@link #dispose()}.
 */
public interface Disposable extends IDisposable {
    void dispose();
}
