package app.codec2;

/**
 * Receives the nodes a metafile canvas draws: copies group under one snapshot of the host context,
 * outputs stand alone.
 */
public interface PathAppender {
    void clearOutput();

    void onReset();

    void appendToCopy(PathNode copy) throws Exception;

    void appendToOutput(PathNode output) throws Exception;
}
