/*
 * Reads a four-byte color of red, green, blue and reserved bytes, and stores it on a
 * SetTextColorRecord that replaces output[0].
 */
package app.parse.records;

import app.geometry.model.RecordHeader;
import app.geometry.model.SetTextColorRecord;
import app.image.header.ColorRef;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import parser.handlers.TableParser;

public class ColorRefRecordReader extends TableParser {
    @Override
    public boolean parse(RecordHeader[] output, ByteStream s) {
        SetTextColorRecord v = new SetTextColorRecord(output[0]);
        BinaryReader br = new BinaryReader(s);
        ColorRef color = new ColorRef();
        // Each channel's 8-bit slot in argb is cleared before its byte is ORed in, so earlier bits
        // never mix with the read value. For example, red 0x12, green 0x34 and blue 0x56 give low
        // bits 0x123456.
        color.argb &= ~0xFF0000;
        color.red = br.readByte();
        color.argb |= (color.red & 0xFF) << 16;
        color.argb &= ~0xFF00;
        color.green = br.readByte();
        color.argb |= (color.green & 0xFF) << 8;
        color.argb &= ~0xFF;
        color.blue = br.readByte();
        color.argb |= color.blue & 0xFF;
        color.reserved = br.readByte();
        v.color = color;
        output[0] = v;
        return true;
    }
}
