/*
 * Builds an ItemArrayRecord from the generic record in slot zero. The record's flags give both the
 * item count and the field width, and each item's four fields are read in x, y, width, height
 * order before the result replaces slot zero.
 */
package app.objectreader;

import app.drawing3.IntRectangle;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import css.match.Matcher2;
import emf.plus.records.ItemArrayRecord;
import emf.plus.records.MetafileRecord;
import app.registry.ObjectConverter;
import app.text.SystemArray;

public class ArrayRecordHandler extends Matcher2 {
   @Override 
   public boolean matches(MetafileRecord[] records, ByteStream byteStream) {
      var result = new ItemArrayRecord(records[0]);
      var reader = new BinaryReader(byteStream);
      // The low 15 bits of the flags give the item count
      IntRectangle[] items = (IntRectangle[]) SystemArray.getUnderlying(SystemArray.createArray(ObjectConverter.typeOf(IntRectangle.class), (short)((result.flags & 0x7fff))));
      // Bit 0x8000 selects unsigned byte fields instead of 16-bit fields
      if ((result.flags & 0x8000) != 0) {
         // Byte fields are masked with 0xff so values from 128 to 255 stay positive; for example,
         // byte 0xC8 becomes 200 rather than -56.
         for (int i = 0; i < items.length; i++) {
            items[i].x = reader.readByte() & 0xff;
            items[i].y = reader.readByte() & 0xff;
            items[i].width = reader.readByte() & 0xff;
            items[i].height = reader.readByte() & 0xff;
         }
      }
      else {
         // Otherwise each field is a signed 16-bit value, so each item takes eight bytes instead
         // of four.
         for (int i = 0; i < items.length; i++) {
            items[i].x = reader.readInt16();
            items[i].y = reader.readInt16();
            items[i].width = reader.readInt16();
            items[i].height = reader.readInt16();
         }
      }
      result.items = items;
      records[0] = result;
      return true;
   }
}
