package app.layout;

/** Gives one int on request, such as a node's level or a series' sort key. */
public interface IntSource {
    int readInt() throws Exception;
}
