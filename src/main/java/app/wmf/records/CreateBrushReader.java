/*
 * Decodes a brush-creation record into a BrushObject and replaces records[0] with a ResourceRefN
 * that wraps the original record and holds the brush. It reads, in order, a 16-bit style, three
 * color bytes plus a reserved byte, and a 16-bit hatch word. An undefined style, or an undefined
 * hatch when the style is 2, throws InvalidDataException rather than returning false.
 */
package app.wmf.records;

import com.aspose.slides.exceptions.InvalidDataException;
import app.draw.constants.BrushStyles;
import app.draw.constants.HatchStyles;
import app.image.header.BrushObject;
import app.image.header.ColorRef;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.text.EnumBase;
import app.wmf.handlers.ArgumentChecker;
import app.wmf.lookup.TypeCache;
import app.wmf.model.BaseRecord;
import app.wmf.model.ResourceRefN;

public class CreateBrushReader extends ArgumentChecker {
  @Override
  public boolean matches(BaseRecord[] records, ByteStream bytes) {
    BaseRecord wmfRecord = records[0];
    ResourceRefN result = new ResourceRefN(wmfRecord);
    BinaryReader reader = new BinaryReader(bytes);
    BrushObject wmfBrush = new BrushObject();
    int rawWmfBrushStyle = reader.readUInt16();
    if (!EnumBase.isDefinedValue(TypeCache.forClass(BrushStyles.class), rawWmfBrushStyle)) {
      throw new InvalidDataException("Invalid WmfBrushStyle for WmfLogBrush");
    }

    // The mask keeps only the low 16 bits of the style value.
    wmfBrush.style = (rawWmfBrushStyle & 65535);
    ColorRef wmfColor = new ColorRef();
    // Packs red, green and blue into the low 24 bits of argb
    wmfColor.argb = ((wmfColor.red = reader.readUInt8()) & 255) << 16 | (wmfColor.argb &= ~0xff0000);
    wmfColor.argb = ((wmfColor.green = reader.readUInt8()) & 255) << 8 | (wmfColor.argb &= ~0xff00);
    wmfColor.argb = (wmfColor.blue = reader.readUInt8()) & 255 | (wmfColor.argb &= ~0xff);
    // The fourth color byte is stored on its own and never folded into argb.
    wmfColor.reserved = reader.readUInt8();
    wmfBrush.color = wmfColor;
    // The hatch word is read whatever the style, so the stream always moves past it, but it is
    // validated and stored only for style 2.
    int rawWmfHatchStyle = reader.readUInt16();
    if (wmfBrush.style == 2) {
      if (!EnumBase.isDefinedValue(TypeCache.forClass(HatchStyles.class), rawWmfHatchStyle)) {
        throw new InvalidDataException("Invalid WmfHatchStyle for WmfLogBrush");
      }

      wmfBrush.hatch = rawWmfHatchStyle & 65535;
    }

    result.brush = wmfBrush;
    records[0] = result;
    return true;
  }
}
