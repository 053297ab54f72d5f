/*
 * Reads a DrawTextRecord and puts it in slot zero: brush and format ids, a character count, a
 * float layout rectangle, UTF-16 little-endian text, and then any trailing bytes.
 */
package app.objectreader;

import drawing.brush2.RectangleRecord;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.DrawTextRecord;
import emf.plus.records.MetafileRecord;

public class BinaryBlobHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new DrawTextRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      // The start position lets the trailing read work out how many bytes the fields before it
      // used.
      long startOffset = byteStream.getPosition();
      result.brushId = reader.readInt32();
      result.formatId = reader.readInt32();
      result.length = reader.readInt32();
      var layoutRect = new RectangleRecord();
      layoutRect.x = reader.readSingle();
      layoutRect.y = reader.readSingle();
      layoutRect.width = reader.readSingle();
      layoutRect.height = reader.readSingle();
      result.layoutRect = layoutRect;
      // Two bytes per UTF-16 character
      byte[] textBytes = reader.readBytes(result.length << 1);
      result.stringData = CodePageEncoding.getUnicodeLittleEndian().decodeToString(textBytes);
      // Whatever remains of the record after the text
      result.padding = reader.readBytes(result.dataSize - (int)(byteStream.getPosition() - startOffset));
      records[0] = result;
      return true;
   }
}
