/*
 * Reads a DrawImageRecord and puts it in slot zero. It reads an image attributes id, a source
 * unit, a float source rectangle, and then a destination rectangle whose size depends on the
 * record's compression.
 */
package app.objectreader;

import drawing.brush2.IntRect;
import drawing.brush2.RectangleBase;
import drawing.brush2.RectangleRecord;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.DrawImageRecord;
import emf.plus.records.MetafileRecord;

public class DualFormatHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new DrawImageRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      result.imageAttributesId = reader.readUInt32();
      result.srcUnit = reader.readInt32();
      // The source rectangle is always four floats, whatever the compression setting.
      var sourceRect = new RectangleRecord();
      sourceRect.x = reader.readSingle();
      sourceRect.y = reader.readSingle();
      sourceRect.width = reader.readSingle();
      sourceRect.height = reader.readSingle();
      result.srcRect = sourceRect;
      RectangleBase rect;
      // Compressed records store the destination as four 16-bit integers (8 bytes) and others as
      // four floats (16 bytes), so this choice fixes how far the stream advances.
      if (result.isCompressed()) {
         var intRect = new IntRect();
         intRect.rectX = reader.readInt16();
         intRect.rectY = reader.readInt16();
         intRect.rectWidth = reader.readInt16();
         intRect.rectHeight = reader.readInt16();
         rect = intRect;
      }
      else {
         var floatRect = new RectangleRecord();
         floatRect.x = reader.readSingle();
         floatRect.y = reader.readSingle();
         floatRect.width = reader.readSingle();
         floatRect.height = reader.readSingle();
         rect = floatRect;
      }
      result.rectData = rect;
      records[0] = result;
      return true;
   }
}
