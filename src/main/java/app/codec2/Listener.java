package app.codec2;

/**
 * Told when the thing it listens to has something to report.
 */
public interface Listener {
    void handle();
}
