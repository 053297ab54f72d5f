/*
 * Defines a font object of type 6. After the object header come the signature, the em size, the
 * style flags, a family id, a zero word and the name length in characters. The UTF-16 name
 * follows, padded to a 4-byte boundary.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings("WeakerAccess")
public class FontRecord extends EmfPlusObjectRecord {

    public float emSize;
    public int styleFlags, familyId;
    public String familyName;

    public FontRecord(int slot, float size, int style, int family, String name) {
        super(slot);
        emSize = size;
        styleFlags = style;
        familyId = family;
        familyName = name;
    }

    @Override
    public int getObjectType() {
        return 6;
    }

    @Override
    public int getPayloadSize() {
        // Six 4-byte fields precede the name, then 2 bytes per char plus 2 when the count is odd;
        // for example, a 5-character name gives 24 + 10 + 2 = 36.
        return 12 + 12 + 2 * familyName.length() + (((familyName.length() & 1) != 0) ? 2 : 0);
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        int size = 12 + getPayloadSize();

        writeWithHeader(writer);
        writer.writeInt32(0xDBC01002);
        writer.writeFloat(emSize);
        writer.writeInt32(styleFlags);
        writer.writeInt32(familyId);
        writer.writeInt32(0);
        // The length is counted in UTF-16 units, the same count getPayloadSize doubles.
        writer.writeInt32(familyName.length());
        writer.writeUtf16String(familyName);
        if ((familyName.length() & 1) != 0) writer.writeUInt16(0);
        return size;
    }
}
