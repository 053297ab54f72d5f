/*
 * Reads a four-byte color into a ColorRef on a ResourceRefO that replaces ref[0]. Nothing is read
 * after the color, and the method always returns true.
 */
package app.wmf.records;

import app.image.header.ColorRef;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefO;

public class SetTextColorReader extends ArgumentChecker {
    @Override
    public boolean matches(BaseRecord[] ref, ByteStream ms) {
        final ResourceRefO rec = new ResourceRefO(ref[0]);
        final BinaryReader binaryReader = new BinaryReader(ms);
        final ColorRef color = new ColorRef();
        // red, green and blue are also packed into rgb
        color.argb = ((color.red = binaryReader.readByte()) & 0xFF) << 16 | (color.argb &= ~0xFF0000);
        color.argb = ((color.green = binaryReader.readByte()) & 0xFF) << 8 | (color.argb &= ~0xFF00);
        color.argb = (color.blue = binaryReader.readByte()) & 0xFF | (color.argb &= ~0xFF);
        color.reserved = binaryReader.readByte();
        rec.color = color;
        ref[0] = rec;
        return true;
    }
}
