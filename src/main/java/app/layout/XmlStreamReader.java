/*
 * DocumentHost that only wraps an AttributeReader over a string, registering the v and o prefixes
 * with their VML and Office namespace URIs. Only the flag carries state. The other host calls do
 * nothing: lookups return null or false, and put, remove and store calls keep nothing.
 */
package app.layout;

import java.util.HashMap;

import app.chart2.ByteUtil;

public final class XmlStreamReader implements DocumentHost {
    public AttributeReader reader;

    public boolean flag;

    /**
     * Static and shared; every instance's reader is built with these two prefixes.
     */
    public static HashMap<String, String> NAMESPACES = new HashMap<>();

    static {
        ByteUtil.putEntry(NAMESPACES,"v", "urn:schemas-microsoft-com:vml");
        ByteUtil.putEntry(NAMESPACES,"o", "urn:schemas-microsoft-com:office:office");
    }

    public XmlStreamReader(String content) {
        this.reader = new AttributeReader(content, NAMESPACES);
    }

    @Override
    public final AttributeReader getPalette() {
        return this.reader;
    }

    @Override
    public final void setDirty(boolean dirty) {
        // setDirty and isReadOnly share flag, so setDirty(true) makes isReadOnly return true.
        flag = dirty;
    }

    @Override
    public final boolean isReadOnly() {
        return flag;
    }

    @Override
    public final Document2 getCanvas() {
        // No canvas, font face, shape, stream or resource is ever available here; callers receive
        // null.
        return null;
    }

    @Override
    public final DefaultProperties2 getFontFace(String s) {
        return null;
    }

    @Override
    public final void putEntry(String uniqueID, ShapeNode obj) {

    }

    @Override
    public final ShapeNode getEntry(String uniqueID) {
        return null;
    }

    @Override
    public final void removeEntry(ShapeNode obj) {

    }

    @Override
    public final boolean canRemove(ShapeNode obj) {
        return false;
    }

    @Override
    public final byte[] readBytes(String path) {
        return null;
    }

    @Override
    public final IndexedName openStream(String path) {
        return null;
    }

    @Override
    public final String resolveName(String baseUri) {
        return null;
    }

    @Override
    public final boolean hasResource(String path) {
        return false;
    }

    @Override
    public final void storeResource(String path,  DefaultProperties2 body) {

    }

    @Override
    public final void flushResources() {

    }
}
