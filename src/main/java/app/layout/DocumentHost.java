package app.layout;

/**
 * Host services for a document: the canvas, palette, fonts, named group entries, resources and
 * streams.
 */
public interface DocumentHost {
    Document2 getCanvas();

    AttributeReader getPalette();

    DefaultProperties2 getFontFace(String str);

    void putEntry(String str, ShapeNode groupElement);

    ShapeNode getEntry(String str);

    void setDirty(boolean z);

    void removeEntry(ShapeNode groupElement);

    boolean canRemove(ShapeNode groupElement) throws Exception;

    byte[] readBytes(String str) throws Exception;

    IndexedName openStream(String str) throws Exception;

    String resolveName(String str);

    boolean isReadOnly();

    boolean hasResource(String str) throws Exception;

    void storeResource(String str, DefaultProperties2 defaultProperties2);

    void flushResources() throws Exception;
}
