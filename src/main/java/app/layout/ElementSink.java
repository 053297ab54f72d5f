package app.layout;

/**
 * What element readers ask of the package they read from: the source format, its parts and
 * streams, and the document objects they add to. DocxContext implements it.
 */
public interface ElementSink {
    AttributeReader getPalette();

    byte[] readBytes(String path) throws Exception;

    boolean canRemove(ShapeNode shape) throws Exception;

    boolean isFlatXml();

    boolean isBinaryFormat();

    void flush();

    IndexedName openStream(String fileName) throws Exception;

    boolean isOpenXml();

    ShapeNode create() throws Exception;

    boolean hasResource(String value);

    Comment getStyleAt(int index);

    BookmarkNote newPageMetrics(int noteType, int index);
}
