/*
 * Decodes a pen-creation record into a PenObject and replaces records[0] with a ResourceRefT that
 * wraps the original record and holds the pen. Fields are read in a fixed order: a 16-bit style,
 * two signed 16-bit width values, then red, green, blue and a reserved byte. An undefined style
 * throws InvalidDataException.
 */
package app.wmf.records;

import com.aspose.slides.exceptions.InvalidDataException;
import app.draw.constants.PenStyle;
import app.image.header.ColorRef;
import app.image.header.PenObject;
import app.image.header.Point16;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.EnumBase;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefT;

public class CreatePenReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ResourceRefT result = new ResourceRefT(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    PenObject wmfPen = new PenObject();
    int rawWmfPenStyle = reader.readUInt16();
    if (!EnumBase.isDefinedValue(TypeCache.forClass(PenStyle.class), rawWmfPenStyle)) {
      throw new InvalidDataException("Invalid PenStyle value for WmfPen");
    }

    wmfPen.style = (rawWmfPenStyle & 65535);
    // The pen width is kept as a point, with x read before y.
    Point16 wmfPoint = new Point16();
    wmfPoint.x = reader.readInt16();
    wmfPoint.y = reader.readInt16();
    wmfPen.width = wmfPoint;
    ColorRef wmfColor = new ColorRef();
    // Packs red, green and blue into the low 24 bits of argb
    wmfColor.argb = ((wmfColor.red = reader.readUInt8()) & 255) << 16 | (wmfColor.argb &= ~0xff0000);
    wmfColor.argb = ((wmfColor.green = reader.readUInt8()) & 255) << 8 | (wmfColor.argb &= ~0xff00);
    wmfColor.argb = (wmfColor.blue = reader.readUInt8()) & 255 | (wmfColor.argb &= ~0xff);
    // The reserved byte is consumed so the reader moves past the whole color, but it does not
    // enter argb.
    wmfColor.reserved = reader.readUInt8();
    wmfPen.color = wmfColor;
    result.pen = wmfPen;
    records[0] = result;
    return true;
  }
}
