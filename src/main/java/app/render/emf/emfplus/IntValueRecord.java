/*
 * Carries one ARGB value taken from an RgbColor and writes only those 4 bytes, with no header.
 * BrushPenRecord and ObjectRecord cast to this class to embed the value in their payloads.
 */
package app.render.emf.emfplus;

import java.io.IOException;
import app.render.emf.DataWriter;
import canvas.paint.RgbColor;

/**
 * A single 32-bit color value.
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
public class IntValueRecord extends CompressedStringRecord {
    public int value;

    public IntValueRecord(RgbColor color) {
        value = color.argb;
    }

    @Override
    public int getSize() {
        return 4;
    }

    @Override
    public int writeTo(DataWriter writer) throws IOException {
        writer.writeInt32(value);
        return 4;
    }
}
