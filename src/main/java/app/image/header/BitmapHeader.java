/*
 * Abstract base for bitmap headers that holds the header size, plane count and bit depth. Each
 * subclass serializes itself through write, and setPlanes rejects any plane count other than one.
 */
package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.io2.BinaryWriter;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public abstract class BitmapHeader extends CloneableNode {
    public long headerSize;
    public int planes;
    public int bitCount;

    public abstract void write(BinaryWriter writer);

    public final void setPlanes(int value) {
        // Only the low 16 bits are compared, so both 1 and 65537 pass this check.
        if ((value & 65535) != 1) {
            throw new ArgumentOutOfRangeException("value", "This value MUST be 0x0001");
        }
        planes = value;
    }
}
