package app.layout;

/**
 * One allocated command (wne:acd): the built-in command index it is based on and its argument
 * bytes. A type of 0 marks an empty entry that only keeps its place in the manifest.
 */
public final class DataChunk {
    public int type;
    public byte[] data;
}
