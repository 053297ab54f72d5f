package app.layout;

import app.codec2.NameTable;

/** Keyword tables of the WordML web-settings readers. */
public final class DispUnitsLabel {
    /**
     * Frameset keywords: splitter elements flatBorders (0, flat border) and noBorder (1, no border),
     * then the w:frameLayout values cols (2) and rows (3).
     */
    public static final NameTable keywords = new NameTable("flatBorders", "noBorder", "cols", "rows");
}
