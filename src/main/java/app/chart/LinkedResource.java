package app.chart;

import app.io2.ByteStream;

/**
 * A file an HTML page links to (a sheet page of a multi-page export, a style sheet): the href as
 * written in the page and the local path it resolves to.
 */
public class LinkedResource {
    public String href;
    public String path;

    /** Opens the linked file: the resolved path first, else the href as a file path; null when neither exists. */
    public ByteStream open() {
        ByteStream stream = null;
        if (path != null && path.length() > 0) {
            stream = CellsUtils.openFileStream(path);
        }
        if (stream == null && href != null) {
            stream = CellsUtils.openFileStream(href);
        }
        return stream;
    }
}
