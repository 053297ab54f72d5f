/*
 * Contract a host gives the layout code: the canvas, palette and font faces, a registry of
 * ShapeNode entries keyed by id, byte and stream reads by path, resource storage with a flush, and
 * dirty and read-only state.
 */
package app.layout;

public interface DocumentHost {
    Document2 getCanvas();

    AttributeReader getPalette();

    DefaultProperties2 getFontFace(String key);

    void putEntry(String id, ShapeNode groupElement);

    ShapeNode getEntry(String id);

    void setDirty(boolean dirty);

    void removeEntry(ShapeNode groupElement);

    boolean canRemove(ShapeNode groupElement) throws Exception;

    byte[] readBytes(String path) throws Exception;

    IndexedName openStream(String path) throws Exception;

    String resolveName(String name);

    boolean isReadOnly();

    boolean hasResource(String path) throws Exception;

    void storeResource(String path, DefaultProperties2 properties);

    void flushResources() throws Exception;
}
