/*
 * Builds the pen data once, in the constructor. It writes the color, the width and the optional
 * fields chosen from options and pattern into a byte array, and sets a flag bit for each optional
 * field written. writeTo later emits the flags followed by those bytes.
 */
package app.render.emf.emfplus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import app.render.emf.DataWriter;

@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class PenDataRecord extends EmfPlusRecord {

    public int flags;
    public byte[] data;

    public PenDataRecord(int rgba, float width, int options, float[] pattern) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataWriter writer = new DataWriter(stream, true);

        try {
            // The first 8 bytes are always the color and the width. The optional fields follow in
            // the fixed order below, each guarded by the flag bit it sets.
            writer.writeUInt32((long) rgba);
            writer.writeFloat(width);

            // The low three option bits give a pen type; only types 1 to 4 are written as a field.
            int penType = options & 0x07;

            // customDashes decides whether the 0x300 option bits feed the pair of values under
            // flag 0x06 or the single value under flag 0x40; they never feed both.
            boolean customDashes = (pattern != null && pattern.length > 0)
                    // pen types 1, 3 and 4 also take the custom dash path
                    || penType == 1
                    || penType == 3
                    || penType == 4;

            if (! customDashes) {
                int dashStyle;
                // For the 0x300 bits, 0 maps to 2, 0x100 maps to 1, and 0x200 or 0x300 write no
                // field at all.
                switch (options & 0x300) {
                    case 0:
                        dashStyle = 2;
                        break;
                    case 0x100:
                        dashStyle = 1;
                        break;
                    default:
                        dashStyle = -1;
                }
                if (dashStyle > -1) {
                    flags |= 0x06;
                    // The same value is written twice, one for each of the two bits in 0x06.
                    writer.writeUInt32((long) dashStyle);
                    writer.writeUInt32((long) dashStyle);
                }
            }

            // For the 0x3000 bits, 0 writes 2 and 0x1000 writes 1; 0x2000 or 0x3000 write nothing
            // and leave flag 0x08 clear.
            int joinStyle = options & 0x3000;
            if (joinStyle == 0) {
                flags |= 0x08;
                writer.writeInt32(2);
            }
            else if (joinStyle == 0x1000) {
                flags |= 0x08;
                writer.writeInt32(1);
            }

            if (penType >= 1 && penType <= 4) {
                flags |= 0x20;
                writer.writeInt32(penType);
            }

            // For example, options 0x0101 with no pattern: pen type 1 makes customDashes true, so
            // no 0x06 pair is written. The join bits of 0 add 2 under 0x08, type 1 adds 0x20, and
            // cap bits 0x100 add 1 under 0x40. flags ends as 0x68 and data holds 20 bytes.
            if (customDashes) {
                int capStyle;
                switch (options & 0x300) {
                    case 0:
                        capStyle = 2;
                        break;
                    case 0x100:
                        capStyle = 1;
                        break;
                    default:
                        capStyle = -1;
                }
                if (capStyle > -1) {
                    flags |= 0x40;
                    writer.writeInt32(capStyle);
                }
            }

            // The dash pattern is written as a count followed by that many floats; a null or empty
            // pattern writes nothing.
            if (pattern != null && pattern.length > 0) {
                flags |= 0x100;

                writer.writeInt32(pattern.length);
                for (int i = 0; i < pattern.length; i += 1) {
                    writer.writeFloat(pattern[i]);
                }
            }

            // flush runs before the stream's bytes are taken below.
            writer.flush();
        } catch (IOException alwaysIgnored) {
            // Any IOException is rethrown unchecked, so the constructor needs no throws clause.
            throw new RuntimeException("Fail to create EmfPlusPenData", alwaysIgnored);
        }

        data = stream.toByteArray();
    }

    @Override
    public int getType() {
        return 0x4008;
    }

    @Override
    public int getSize() {
        // 4 bytes for flags plus the prebuilt data; BrushPenRecord adds this count into its own
        // payload size.
        return 4 + data.length;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeInt32(flags);
        writer.writeByteArray(data);
        return 4 + data.length;
    }
}
