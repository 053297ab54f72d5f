/*
 * Reads a four-byte color in red, green, blue, reserved order into a ColorRef, copying each
 * channel into the packed argb field. The ColorRef is wrapped in a ColorObject that replaces
 * headers[0].
 */
package app.parse.records;

import app.geometry.model.ColorObject;
import app.geometry.model.RecordHeader;
import app.image.header.ColorRef;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class ColorRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] headers, ByteStream input) {
        ColorObject destination = new ColorObject(headers[0]);
        BinaryReader reader = new BinaryReader(input);
        ColorRef color = new ColorRef();
        // red, green and blue are packed into bits 16-23, 8-15 and 0-7 of argb
        color.argb &= ~0xFF0000;
        color.red = reader.readByte();
        // Masking with 0xFF keeps only the low 8 bits, so a byte read as -1 adds 0xFF0000 instead
        // of setting every high bit of argb.
        color.argb |= (color.red & 0xFF) << 16;
        color.argb &= ~0xFF00;
        color.green = reader.readByte();
        color.argb |= (color.green & 0xFF) << 8;
        color.argb &= ~0xFF;
        color.blue = reader.readByte();
        color.argb |= color.blue & 0xFF;
        // The fourth byte is stored but is not folded into argb.
        color.reserved = reader.readByte();
        destination.color = color;
        headers[0] = destination;
        return true;
    }
}
