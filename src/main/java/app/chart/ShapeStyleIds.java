/*
 * Builds the byte body of a record of type 93 for drawing objects and font tables, then writes it
 * out. populateFrom, buildBody and updateField (on first use) size dataLength, allocate data and
 * call writeHeader, which fills the first 22 bytes that the later writes build on. encodeRecord,
 * writeDescriptor, writeBytesRecord and writeEntry write sub-records into data at a given offset
 * and return a byte count. writeTo emits a 4-byte type and length header, then data, then any
 * continuation chunks that encodeRecord created.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class ShapeStyleIds extends RecordHeader4 {
   /**
    * Continuation buffers created by encodeRecord when item strings overflow data; each is 8228
    * bytes and starts with byte 60, and the field stays null when nothing overflowed.
    */
   public ArrayList extraChunks;

   public ShapeStyleIds() {
      super();
      this.recordType = 93;
   }

   @Override
   public void writeTo(DataStreamWriter out) throws Exception {
      // The header's length field comes from dataLength, while the body copies the whole data
      // array.
      byte[] record = new byte[this.data.length + 4];
      byte[] typeBytes = ByteUtil.toShortBytes(this.recordType);
      System.arraycopy(typeBytes, 0, record, 0, 2);
      System.arraycopy(ByteUtil.toShortBytes(this.dataLength), 0, record, 2, 2);
      System.arraycopy(this.data, 0, record, 4, this.data.length);
      out.stream.write(record, 0, record.length);
      if (this.extraChunks != null) {
         for(int i = 0; i < this.extraChunks.size(); ++i) {
            byte[] chunk = (byte[])this.extraChunks.get(i);
            // Each chunk is written only up to the length stored at its offset 2 plus its 4-byte
            // header, so the unused tail of the 8228-byte buffer is dropped.
            out.writeBytesLength(chunk, ByteUtil.readIntAt(chunk, 2) + 4);
         }
      }
   }

   /**
    * Writes a sub-record at offset. Its layout is: a tag byte, a 2-byte length slot, an optional
    * name block or an item count, a one-based selected index, an options byte, an optional
    * extraValue, the item strings and an optional selection bitmap. Returns the number of bytes
    * used in data; strings that do not fit go to extraChunks instead.
    */
   public final int encodeRecord(int offset, byte[] nameBytes, int selectionSize, int selectedIndex, boolean enabled, byte level, int extraValue, ArrayList selectedItems, String[] items) {
      byte[] buffer = this.data;
      buffer[offset] = 19;
      int lengthPos = offset + 2;
      // These two bytes are the default length-slot content and are replaced only when items
      // overflow, as below.
      buffer[lengthPos] = -18;
      buffer[offset + 3] = 31;
      int start = offset + 4;
      int pos;
      if (nameBytes != null) {
         // The name block stores the name length plus 7, the name length, four fixed bytes, the
         // name, byte -16 and a 2-byte selection-size slot.
         System.arraycopy(ByteUtil.toIntBytes(nameBytes.length + 7), 0, this.data, start, 2);
         int namePos = Calculations.copyBytesOffset(start, 2, ByteUtil.toIntBytes(nameBytes.length), 0, this.data, 2, start, 4);
         byte[] target = this.data;
         target[namePos++] = 104;
         target[namePos++] = 42;
         target[namePos++] = -64;
         target[namePos++] = 1;
         System.arraycopy(nameBytes, 0, target, namePos, nameBytes.length);
         namePos += nameBytes.length;
         this.data[namePos++] = -16;
         // With selectionSize 0 the slot stays zero but is still skipped.
         if (selectionSize != 0) {
            System.arraycopy(ByteUtil.toIntBytes(selectionSize), 0, this.data, namePos, 2);
         }
         pos = namePos + 2;
      } else {
         // Without a name, the item count goes 2 bytes into the block, and the block takes 4
         // bytes.
         if (items != null) {
            System.arraycopy(ByteUtil.toIntBytes(items.length), 0, this.data, start + 2, 2);
         }
         pos = start + 4;
      }

      // Stored one-based, so selectedIndex 0 writes 1; it is written only at level 0.
      if (level == 0 && selectedIndex != -1) {
         System.arraycopy(ByteUtil.toIntBytes(selectedIndex + 1), 0, this.data, pos, 2);
      }

      // Only the low 4 bits of level survive the shift into a byte. For example, level 1 with
      // items, no name and enabled false gives 0x10 | 2 | 8 = 26.
      byte options = (byte)((level & 255) << 4);
      if (items != null && nameBytes == null) {
         options = (byte)(options | 2);
      }

      byte flags = !enabled ? (byte)(options | 8) : options;
      this.data[pos + 2] = flags;
      pos += 6;
      // The extraValue field occupies 10 bytes in total, with the value 2 bytes in.
      if (extraValue != -1) {
         System.arraycopy(ByteUtil.toIntBytes(extraValue), 0, this.data, pos + 2, 2);
         pos += 10;
      }

      if (items != null) {
         for(int i = 0; i < items.length; ++i) {
            short dataLength = this.dataLength;
            // Once pos reaches dataLength, the length slot gets dataLength - start - 1, and this
            // item and every later one are written into fresh chunks.
            if (pos >= dataLength) {
               // the record is full: the remaining strings go into continuation chunks
               System.arraycopy(ByteUtil.toIntBytes(dataLength - start - 1), 0, this.data, lengthPos, 2);
               // Assigning a new list replaces any chunks from an earlier call.
               ArrayList chunks = this.extraChunks = new ArrayList();
               byte[] chunk = new byte[8228];
               chunk[0] = 60;
               ByteUtil.addBuffer(chunks, chunk);
               int chunkPos = 4;

               for(; i < items.length; ++i) {
                  // A new chunk starts when items.length * 2 + chunkPos + 3 exceeds 8228. The full
                  // chunk first gets its length field at offset 2, which writeTo reads.
                  if (items.length * 2 + (chunkPos + 3) > chunk.length) {
                     CellsCalculations.copyLengthBytes(chunkPos, -4, 0, chunk, 2, 2);
                     chunk = new byte[8228];
                     chunk[0] = 60;
                     ByteUtil.addBuffer(this.extraChunks, chunk);
                     chunkPos = 4;
                  }

                  // Chunk entries use the same layout as in-record entries: a 2-byte character
                  // count, a flag byte of 1, then the encoded text from 3 bytes in.
                  System.arraycopy(ByteUtil.toIntBytes(items[i].length()), 0, chunk, chunkPos, 2);
                  chunk[chunkPos + 2] = 1;
                  byte[] encoded = TextCodec.getInstance().encode(items[i]);
                  // The inner loop consumes the remaining items, so the outer loop ends after it.
                  Calculations.copyStringLengthBytes(items[i], 2, encoded, 0, chunk, chunkPos + 3);
                  chunkPos = Calculations.lengthProductSum(items[i], 2, 3, chunkPos);
               }

               // The last chunk's length is recorded only if something was written past its 4-byte
               // header.
               if (chunkPos > 4) {
                  CellsCalculations.copyLengthBytes(chunkPos, -4, 0, chunk, 2, 2);
               }
            } else {
               // Writes the item string inline in data and advances pos by the size the helper
               // computes.
               System.arraycopy(ByteUtil.toIntBytes(items[i].length()), 0, this.data, pos, 2);
               this.data[pos + 2] = 1;
               byte[] encoded = TextCodec.getInstance().encode(items[i]);
               byte[] target = this.data;
               Calculations.copyStringLengthBytes(items[i], 2, encoded, 0, target, pos + 3);
               pos = Calculations.lengthProductSum(items[i], 2, 3, pos);
            }
         }
      }

      // Used only for nonzero levels. Each selected index sets one byte inside a
      // selectionSize-byte area; for example, {0, 2} with selectionSize 3 gives 1, 0, 1.
      if (level != 0 && selectedItems != null && selectedItems.size() != 0) {
         Iterator iterator = selectedItems.iterator();
         while(iterator.hasNext()) {
            int selected = (Integer)iterator.next();
            this.data[(selected & 0xffff) + pos] = 1;
         }
         pos += selectionSize;
      }

      // The count is relative to offset, so callers can chain sub-records.
      return pos - offset;
   }

   /**
    * Sizes and fills data for a font table. The body is the 22-byte header, fixed bytes up to
    * offset 32, the font id, then either a 20-byte range block or a text block, then every
    * fillStyles chunk.
    */
   public void populateFrom(FontTable fontTable) throws Exception {
      this.dataLength = 26;
      boolean direct = fontTable.isDirect();
      byte[] textBytes = null;
      byte[] rangeBytes;
      int length;
      // Range mode needs both a start and an end index; if either is -1, it falls back to text
      // mode.
      if (direct) {
         rangeBytes = new byte[20];
         int startIndex = fontTable.getStartIndex();
         if (startIndex != -1) {
            int endIndex = fontTable.getEndIndex();
            if (startIndex != -1 && endIndex != -1) {
               // The end index is stored plus one, so range 2..5 stores 2 and 6.
               System.arraycopy(ByteUtil.toIntBytes(startIndex), 0, rangeBytes, 13, 2);
               System.arraycopy(ByteUtil.toIntBytes(endIndex + 1), 0, rangeBytes, 15, 2);
               length = 16;
            } else {
               direct = false;
               length = 0;
            }
         } else {
            direct = false;
            length = 0;
         }
      } else {
         rangeBytes = null;
         length = 0;
      }

      boolean padded;
      if (!direct) {
         fontTable.prepareText();
         textBytes = AreaRenderer.toSingleByteArray(fontTable.text);
         if (textBytes == null) {
            length = 0;
         } else {
            length = textBytes.length;
         }

         // The text block is the text bytes plus 21 fixed bytes, rounded up to even. For example,
         // 4 text bytes give 25 and then 26, with padded set.
         length += 21;
         padded = length % 2 != 0;
         if (padded) {
            ++length;
         }
      } else {
         padded = false;
      }

      // The 26-byte base plus the block length plus 16 fixed bytes; fill chunks are added next.
      this.dataLength += (short)(length + 12 + 4);
      ArrayList chunks = fontTable.properties.fillStyles;
      int chunkTotal;
      if (chunks != null && chunks.size() != 0) {
         Iterator iterator = fontTable.properties.fillStyles.iterator();
         chunkTotal = 0;
         while(iterator.hasNext()) {
            // Lengths are summed as shorts, so a total above 32767 wraps.
            chunkTotal += (short)((byte[])iterator.next()).length;
         }
      } else {
         chunkTotal = 0;
      }

      this.dataLength += (short)chunkTotal;
      this.data = new byte[this.dataLength];
      // writeHeader expects data already allocated at its full size.
      this.writeHeader(fontTable);
      byte[] buffer = this.data;
      buffer[22] = 7;
      buffer[24] = 2;
      buffer[26] = 2;
      buffer[28] = 8;
      buffer[30] = 2;
      System.arraycopy(ByteUtil.toShortBytes((short)fontTable.fontId), 0, this.data, 32, 2);
      int pos = 34;
      if (direct) {
         System.arraycopy(rangeBytes, 0, this.data, 34, rangeBytes.length);
         pos = 34 + rangeBytes.length;
      } else if (fontTable.wide || fontTable.extra != null) {
         this.data[34] = 9;
         System.arraycopy(ByteUtil.toIntBytes(length), 0, this.data, 36, 2);
         length -= 6;
         // The field at 36 holds the block length and the field at 38 holds it minus 6, e.g. 26
         // and 20.
         System.arraycopy(ByteUtil.toIntBytes(length), 0, this.data, 38, 2);
         System.arraycopy(new byte[0], 0, this.data, 40, 12);
         fontTable.prepareText();
         System.arraycopy(ByteUtil.toIntBytes(fontTable.text.length()), 0, this.data, 52, 2);
         if (textBytes != null) {
            byte[] target = this.data;
            int byteCount = textBytes.length;
            fontTable.prepareText();
            // The byte is 0 when each character took one byte and 1 otherwise.
            target[54] = (byte)(byteCount == fontTable.text.length() ? 0 : 1);
         }

         int textPos = 55;
         if (textBytes != null) {
            System.arraycopy(textBytes, 0, this.data, 55, textBytes.length);
            textPos = 55 + textBytes.length;
         }

         // The pad byte stays zero and keeps the object id that follows at an even block length.
         if (padded) {
            ++textPos;
         }

         System.arraycopy(ByteUtil.toIntBytes(fontTable.objectId), 0, this.data, textPos, 4);
         pos = textPos + 4;
      }

      // The chunks are copied in list order after whatever block was written.
      if (chunkTotal != 0) {
         for(byte[] chunk : (ArrayList<byte[]>)fontTable.properties.fillStyles) {
            System.arraycopy(chunk, 0, this.data, pos, chunk.length);
            pos += chunk.length;
         }
      }
   }

   /**
    * With no data yet, builds a fresh 70-byte body from the header and a descriptor at 22.
    * Otherwise it only rewrites the 2-byte shape index at offset 6, leaving the rest unchanged.
    */
   public void updateField(DrawingObject drawingObject, int shapeIndex) {
      byte[] buffer = this.data;
      if (buffer == null) {
         this.data = new byte[this.dataLength = 70];
         this.writeHeader(drawingObject);
         buffer = this.data;
         // These plain assignments replace the flag bits that writeHeader just ORed into bytes 8
         // and 9.
         buffer[8] = 1;
         buffer[9] = 33;
         this.writeDescriptor(22, 100, 10);
         if (drawingObject.getType() == 20) {
            Object payload = ((IndexCell)drawingObject).payload;
            if (payload instanceof CellFormat) {
               System.arraycopy(new byte[0], 0, this.data, 46, 20);
            } else if (payload instanceof EditableList) {
               System.arraycopy(new byte[0], 0, this.data, 46, 20);
            } else if (payload instanceof PivotTable) {
               System.arraycopy(new byte[0], 0, this.data, 46, 20);
            }
         }
      } else {
         buffer = ByteUtil.toIntBytes(shapeIndex);
         System.arraycopy(buffer, 0, this.data, 6, 2);
      }
   }

   /**
    * Sizes data as the 22-byte header plus every fillStyles chunk, then copies the chunks in order
    * from offset 22.
    */
   public void buildBody(DrawingObject drawingObject) {
      this.dataLength = 22;
      if (drawingObject.properties.fillStyles != null && drawingObject.properties.fillStyles.size() != 0) {
         // The empty loop body is intentional; the update clause adds each chunk's length to
         // dataLength as a short.
         for(Iterator iterator = drawingObject.properties.fillStyles.iterator(); iterator.hasNext(); this.dataLength = (short)(this.dataLength + (short)((byte[])iterator.next()).length)) {
         }
      }

      this.data = new byte[this.dataLength];
      this.writeHeader(drawingObject);
      if (drawingObject.properties.fillStyles != null && drawingObject.properties.fillStyles.size() != 0) {
         int pos = 22;

         for(Iterator iterator = drawingObject.properties.fillStyles.iterator(); iterator.hasNext(); ) {
            byte[] chunk = (byte[])iterator.next();
            System.arraycopy(chunk, 0, this.data, pos, chunk.length);
            pos += (short)chunk.length;
         }

      }
   }

   /**
    * Fills the first 22 bytes of data and returns 22, the offset where callers continue writing.
    * Byte 4 holds a type code, bytes 6 and 7 hold the shape index, and bytes 8 and 9 hold flag
    * bits.
    */
   public int writeHeader(DrawingObject drawingObject) {
      this.data[0] = 21;
      this.data[2] = 18;
      int type = drawingObject.getType();
      byte fillType = 8;
      // Type 24 maps to 8. Types 31 to 34 map to 8 only when a fill colour is set and format key
      // 16644 is positive, and to 30 otherwise. Any other type is stored as is.
      switch(type) {
      case 24:
         this.data[4] = 8;
         break;
      case 31:
      case 32:
      case 33:
      case 34:
         if (drawingObject.hasFillColor()) {
            int fill = drawingObject.drawContext.getFormat().getInt(16644, 0);
            byte[] buffer = this.data;
            if (fill <= 0) {
               fillType = 30;
            }

            buffer[4] = fillType;
         } else {
            this.data[4] = 30;
         }
         break;
      default:
         this.data[4] = (byte)drawingObject.getType();
      }

      byte[] buffer = ByteUtil.toIntBytes(drawingObject.shapeIndex);
      System.arraycopy(buffer, 0, this.data, 6, 2);
      // Visible and enabled set bits 1 and 16 of byte 8. Locked, hidden and properties.visible set
      // bits 1, 32 and 64 of byte 9; for example, visible and enabled give byte 8 = 17.
      if (drawingObject.isVisible()) {
         buffer = this.data;
         buffer[8] = (byte)(buffer[8] | 1);
      }

      if (drawingObject.isEnabled()) {
         buffer = this.data;
         buffer[8] = (byte)(buffer[8] | 16);
      }

      if (drawingObject.isLocked()) {
         buffer = this.data;
         buffer[9] = (byte)(buffer[9] | 1);
      }

      if (drawingObject.isHidden()) {
         buffer = this.data;
         buffer[9] = (byte)(buffer[9] | 32);
      }

      if (drawingObject.properties.visible) {
         buffer = this.data;
         buffer[9] = (byte)(buffer[9] | 64);
      }

      return 22;
   }

   /**
    * Writes a 24-byte descriptor at offset: tag 12, byte 20 at +2, first at +12, byte 1 at +14,
    * second at +16, and bytes 16 and 1 at +20 and +22.
    */
   public final int writeDescriptor(int offset, int first, int second) {
      byte[] buffer = this.data;
      buffer[offset] = 12;
      buffer[offset + 2] = 20;
      byte[] valueBytes = ByteUtil.toIntBytes(first);
      System.arraycopy(valueBytes, 0, this.data, offset + 4 + 8, 2);
      this.data[offset + 4 + 10] = 1;
      valueBytes = ByteUtil.toIntBytes(second);
      System.arraycopy(valueBytes, 0, this.data, offset + 4 + 12, 2);
      buffer = this.data;
      int bodyStart = offset + 4;
      buffer[bodyStart + 16] = 16;
      buffer[bodyStart + 18] = 1;
      return 24;
   }

   /**
    * Writes tag 14, then one byte of bytes.length + 7, one byte of bytes.length, four fixed bytes
    * and the bytes themselves from offset + 10. Returns bytes.length + 11.
    */
   public final int writeBytesRecord(int offset, byte[] bytes) {
      this.data[offset] = 14;
      offset += 2;
      // The length values are single bytes, so values above 255 wrap.
      this.data[offset] = (byte)(bytes.length + 7);
      byte[] buffer = this.data;
      offset += 2;
      buffer[offset] = (byte)bytes.length;
      buffer[offset + 2] = 104;
      buffer[offset + 3] = 42;
      buffer[offset + 4] = -54;
      buffer[offset + 5] = 1;
      System.arraycopy(bytes, 0, buffer, offset + 6, bytes.length);
      return bytes.length + 4 + 7;
   }

   /**
    * Prepends a payload block to record's tail. The result starts with byte 9 and its own length
    * minus 4. Next comes a body with payload.length + 6 + padding, payload.length, and the payload
    * from body offset 8. Last comes the part of record after its first 6 bytes plus the length
    * stored at its offset 4. A null payload returns record unchanged.
    */
   public byte[] wrapRecord(byte[] record, byte[] payload) {
      if (payload == null) {
         return record;
      } else {
         // Odd payloads get one pad byte; for example, 5 bytes give padding 1 and a first field of
         // 12.
         int padding = payload.length % 2;
         int length = payload.length;
         int tailStart = 6;
         int bodySize = Calculations.productPlusSum(length, 2, 6, padding);
         byte[] body = new byte[bodySize];
         System.arraycopy(ByteUtil.toIntBytes(payload.length + 6 + padding), 0, body, 0, 2);
         System.arraycopy(ByteUtil.toIntBytes(payload.length), 0, body, 2, 2);
         System.arraycopy(payload, 0, body, 8, payload.length);
         int totalSize;
         if (record != null) {
            // tailStart skips the old record's leading block, whose size is read from its offset
            // 4.
            tailStart = 6 + ByteUtil.readIntAt(record, 4);
            totalSize = bodySize + 4 + record.length - tailStart;
         } else {
            totalSize = bodySize + 4;
         }

         byte[] result = new byte[totalSize];
         result[0] = 9;
         System.arraycopy(ByteUtil.toIntBytes(result.length - 4), 0, result, 2, 2);
         System.arraycopy(body, 0, result, 4, bodySize);
         int tailPos = bodySize + 4 + padding;
         if (record != null && record.length - tailStart > 0) {
            System.arraycopy(record, tailStart, result, tailPos, record.length - tailStart);
         }

         return result;
      }
   }

   /**
    * Uses the same layout and return value as writeBytesRecord, but with tag 20 and different
    * fixed bytes.
    */
   public final int writeEntry(int offset, byte[] bytes) {
      this.data[offset] = 20;
      offset += 2;
      this.data[offset] = (byte)(bytes.length + 7);
      byte[] buffer = this.data;
      offset += 2;
      buffer[offset] = (byte)bytes.length;
      buffer[offset + 2] = -72;
      buffer[offset + 3] = 44;
      buffer[offset + 4] = -54;
      buffer[offset + 5] = 1;
      System.arraycopy(bytes, 0, buffer, offset + 6, bytes.length);
      return bytes.length + 4 + 7;
   }
}
