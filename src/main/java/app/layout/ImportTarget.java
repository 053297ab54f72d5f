package app.layout;

/**
 * What an import writes into: the target document, its named shapes and fonts, and the insertion
 * state. AbstractDocumentBuilder implements it.
 */
public interface ImportTarget {
    Document2 getCanvas();

    DefaultProperties2 getFontFace(String name);

    void putEntry(String name, ShapeNode element);

    ShapeNode getEntry(String name);

    void setDirty(boolean dirty);

    void removeEntry(ShapeNode element);

    boolean isReadOnly();

    void storeResource(String name, DefaultProperties2 properties);

    InsertionState getInsertionState();

    String resolveName(String name);

    void complete() throws Exception;
}
