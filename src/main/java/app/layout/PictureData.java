/*
 * Picture with flags, optional child geometry entries, a source path and content bytes. getData
 * resolves the bytes and caches them in data. copy clones the object and copies each child. equals
 * compares flags, path, content bytes and children in order, and hashCode XORs the same parts.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class PictureData extends ItemHolder implements Cloneable {
    public byte[] data;
    public int flags;
    public ArrayList<GeomEntry> children;
    public String path;
    public byte[] contentBytes;
    public Document2 context;

    /**
     * Creates the list on first use, so equals and hashCode treat a never-used list as empty.
     */
    public final ArrayList<GeomEntry> getChildren() {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        return this.children;
    }

    public final PictureData copy() {
        Object clone;
        try {
            clone = clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        PictureData pictureData = (PictureData) clone;
        if (this.children != null) {
            pictureData.children = new ArrayList<>();
            Iterator<GeomEntry> it = this.children.iterator();
            while (it.hasNext()) {
                pictureData.children.add(it.next().copy());
            }
        }
        pictureData.items = getItems();
        return pictureData;
    }

    /** The picture bytes, as {@link #getData}. */
    public final byte[] getBytes() throws Exception {
        return getData();
    }

    public final byte[] getData() throws Exception {
        byte[] contentBytes = this.contentBytes;
        // Content bytes replace any cached data on every call.
        if (contentBytes != null) {
            this.data = contentBytes;
        }
        // Loads from the path only when nothing is cached and the path is not empty; a non-null
        // result is kept, so later calls skip the load.
        if (this.data == null && StringUtil.isNotEmpty(this.path)) {
            this.data = ListUtil.loadResourceBytes(this.path, this.context);
        }
        return this.data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!ChartXmlWriter.isEquivalent(this, obj)) {
            return false;
        }
        PictureData pictureData = (PictureData) obj;
        if (pictureData.flags != this.flags || !ChartXmlWriter.equalsOrBothNull(pictureData.path, this.path) || !ChartXmlWriter.equalsOrBothNull(pictureData.contentBytes, this.contentBytes)) {
            return false;
        }
        boolean z = true;
        // A size mismatch is unequal at once; otherwise the loop stops at the first child pair
        // that differs.
        if (pictureData.getChildren().size() == getChildren().size()) {
            for (int i = 0; i < getChildren().size(); i++) {
                z &= ChartXmlWriter.equalsOrBothNull(getChildren().get(i), pictureData.getChildren().get(i));
                if (!z) {
                    break;
                }
            }
        } else {
            z = false;
        }
        if (z) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR makes child order irrelevant to the hash, while equals checks order, so equal
        // pictures still hash alike; an empty path adds nothing.
        int i = this.flags ^ 0;
        if (StringUtil.isNotEmpty(this.path)) {
            i ^= this.path.hashCode();
        }
        if (this.contentBytes != null) {
            i ^= this.contentBytes.hashCode();
        }
        Iterator<GeomEntry> it = getChildren().iterator();
        while (it.hasNext()) {
            i ^= it.next().hashCode();
        }
        return i;
    }
}
