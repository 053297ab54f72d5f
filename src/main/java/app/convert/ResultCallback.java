package app.convert;

/**
 * Receives the outcome of a probe or a conversion: success and the output path (or a message).
 */
public interface ResultCallback {
    void onResult(boolean success, String message);
}
