package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.registry.AttributeNames;
import com.aspose.cells.CellsException;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class ParseContext {
   public static final AttributeNames DEFAULT_FONTS = new AttributeNames("Berlin Sans FB Demi", "Aharoni", "Monotype Corsiva");
   public ShapeDefaults drawingStore;
   public byte[] readBuffer;
   public BitArray bucketTable;
   public boolean compact;
   public ArrayList entries;
   public CharStyle currentEntry;
   public int columnIndex;
   public Worksheet context;
   public int anchorRow = -1;
   public int dataLength;
   public CharStyle[] entries2 = new CharStyle[32];
   public boolean halted;
   public boolean ended;
   public boolean processed;
   public int bufferOffset;
   public int bufferLength;
   public int lastRecordType;
   public boolean collectRecords;
   public byte[] recordData;
   public RowView borderInfo;
   public BitArray cellBlockOut;
   public String documentTitle;
   public String dateFormat;
   public HashMap recordCache;
   public StreamSettings settings;
   public boolean hasAltTable;
   public boolean dirty;

   /**
    * Reads one string (2-byte char count, 1-byte flag, then chars) from offsetRef[0]. It may start
    * in, or spill into, a following record of type 60 or 175. If no such record follows, returns
    * false and steps back over the type just read.
    */
   public boolean readChunk(int[] offsetRef, BinaryReader reader, Criteria criteria) throws Exception {
      boolean compressed = false;
      int offset = offsetRef[0];
      // At or past the end of the payload, the string starts at offset 0 of the next record.
      if (offset >= (this.dataLength & '\uffff')) {
         this.lastRecordType = reader.readShort(this.readBuffer);
         int recordType = this.lastRecordType & '\uffff';
         // the text may only go on in a record of type 60 or 175
         if (recordType != 60 && recordType != 175) {
            reader.seek(-2);
            return false;
         }

         this.readPayload(reader, 0);
         offset = 0;
      }

      int headerEnd = offset + 3;
      int recordEnd = this.dataLength & '\uffff';
      if (headerEnd > recordEnd) {
         // the 3-byte header (char count + flag) is split over two records
         int available = recordEnd - offset;
         byte[] header = new byte[3];
         System.arraycopy(this.recordData, offset, header, 0, available);
         this.lastRecordType = reader.readShort(this.readBuffer);
         int recordType = this.lastRecordType & '\uffff';
         if (recordType != 60 && recordType != 175) {
            reader.seek(-2);
            return false;
         } else {
            this.readPayload(reader, 0);
            // The rest of the header opens the new payload, so the chars start at 3 - available.
            System.arraycopy(this.recordData, 0, header, available, 3 - available);
            int charCount = ByteUtil.getShort(header, 0) & '\uffff';
            if (header[2] == 0) {
               compressed = true;
            }

            criteria.name = AreaRenderer.decodeString(this.recordData, 3 - available, compressed, charCount);
            criteria.name.length();
            if (!compressed) {
               criteria.name.length();
            }

            return true;
         }
      } else {
         int charCount = ByteUtil.getShort(this.recordData, offset) & '\uffff';
         boolean textCompressed = this.recordData[offset + 2] == 0;
         // one byte per char when compressed, two otherwise
         int textEnd = offset + 3 + charCount + (textCompressed ? 0 : charCount);
         int dataEnd = this.dataLength & '\uffff';
         if (textEnd > dataEnd) {
            int available = dataEnd - offset;
            // The buffer holds header and chars, so decoding starts at 3. Example: payload 100,
            // offset 95, 10 two-byte chars: textEnd is 118, and 18 bytes come from the next
            // record.
            byte[] text = new byte[textEnd - offset];
            System.arraycopy(this.recordData, offset, text, 0, available);
            this.lastRecordType = reader.readShort(this.readBuffer);
            int recordType = this.lastRecordType & '\uffff';
            if (recordType != 60 && recordType != 175) {
               reader.seek(-2);
               return false;
            } else {
               this.readPayload(reader, 0);
               System.arraycopy(this.recordData, 0, text, available, text.length - available);
               criteria.name = AreaRenderer.decodeString(text, 3, textCompressed, charCount);
               return true;
            }
         } else {
            criteria.name = AreaRenderer.decodeString(this.recordData, offset + 3, textCompressed, charCount);
            // offsetRef advances only when the string ends inside the current record.
            offsetRef[0] = textEnd;
            return true;
         }
      }
   }

   public final void flushPending() {
      // A halt that has not ended swallows one flush and only clears the flag.
      if (this.halted && !this.ended) {
         this.halted = false;
      } else {
         // A bufferLength of -1, as set by reset, means nothing is pending. In compact mode an
         // empty cell block is not written.
         if (this.bufferLength > -1 && (!this.compact || this.cellBlockOut.count() > 0)) {
            BitArray target;
            // An anchorRow of -1 selects slot 0, and -5 selects slot 4. The returned index
            // replaces the anchor, so later flushes take the other branch.
            if (this.anchorRow < 0) {
               // a negative anchor holds a pending slot as -(slot + 1)
               this.anchorRow = this.drawingStore.addEntry(-this.anchorRow - 1, this.cellBlockOut, false);
               target = this.drawingStore.getEntry(this.anchorRow);
            } else {
               this.bucketTable.applyStyle(this.currentEntry, 13);
               this.bucketTable.merge(this.cellBlockOut, false);
               target = this.bucketTable;
            }

            target.setOrigin(0, 0);
         }

      }
   }

   public final void reset() {
      this.columnIndex = this.bufferOffset = 0;
      this.bufferLength = -1;
      this.borderInfo = null;
      this.halted = false;
   }

   /**
    * Returns the offset after the token. Tokens 2 and 3 take 3 bytes. Token 6 and unknown tokens
    * set no type and return the offset unchanged.
    */
   public final int readToken(int offset, CellValue3 value) {
      byte token = this.recordData[offset];
      switch(token) {
      case 1:
         value.setType(3);
         offset = this.copyRecordAt(offset + 1, value);
         break;
      case 2:
         value.setType(2);
         offset += 3;
         break;
      case 3:
         value.setType(1);
         offset += 3;
         break;
      case 4:
         value.setType(4);
         offset = this.copyRecordAt(offset + 1, value);
         break;
      case 5:
         value.setType(5);
         offset = this.copyRecordAt(offset + 1, value);
         break;
      case 6:
      default:
         break;
      case 7:
         value.setType(0);
         offset = this.copyRecordAt(offset + 1, value);
      }

      return offset;
   }

   public final void readFontBlock(BinaryReader reader) throws Exception {
      while(true) {
         this.lastRecordType = reader.readShort(this.readBuffer);
         int recordType = this.lastRecordType & '\uffff';
         // Consumes consecutive 2162 and 2168 records and pushes the first other type back.
         if (recordType != 2162 && recordType != 2168) {
            reader.seek(-2);
            return;
         }

         this.parseSections(reader);
      }
   }

   public int getOffsetWidth() {
      return 2;
   }

   public void readSection(BinaryReader reader) throws Exception {
      this.lastRecordType = reader.readShort(this.readBuffer);
      if ((this.lastRecordType & '\uffff') != 2057) {
         this.skipRecordBody(reader);
      } else {
         // Steps 18 bytes past the type of a 2057 record, then walks the nested records.
         reader.seek(18);

         // skip records up to the closing record of type 10
         while(true) {
            this.lastRecordType = reader.readShort(this.readBuffer);
            if (this.lastRecordType == 10) {
               reader.seek(2);
               return;
            }

            this.skipRecordBody(reader);
         }
      }
   }

   public final int readSharedFormula(int offset, CellFormat3 format) throws Exception {
      // A 2-byte length and 2 further bytes precede the format. A zero length skips 2 more bytes.
      int length = ByteUtil.getShort(this.recordData, offset) & '\uffff';
      offset += 4;
      if (length == 0) {
         offset += 2;
      } else {
         int end = parseCellFormat(this.recordData, offset, format);
         // Leftover bytes mean a value list follows, after a 6-byte gap and a 2-byte count.
         if (length - (end - offset) != 0) {
            end += 6;
            int count = 65535 & ByteUtil.getShort(this.recordData, end);
            int[] endRef = new int[]{end + 2};
            ItemList2 list = this.readValueList(this.recordData, endRef, count);
            end = endRef[0];
            list.applyTo(format, this.documentTitle, this.dateFormat);
            // If the list does not end at offset + length, the result is the start + 6 + length.
            if (offset + length != end) {
               offset += 2;
               offset += length;
            } else {
               offset = end;
            }
         } else {
            offset = end;
         }
      }

      return offset;
   }

   public final void readNamedString(BinaryReader reader) throws Exception {
      // Value length is an int at 2. The name length byte is at 6, the name starts at 7, and the
      // value follows the name.
      this.readPayload(reader, 6);
      int valueLength = ByteUtil.getInt(this.recordData, 2);
      int nameLength = this.recordData[6] & 255;
      int valueStart = 7 + nameLength;
      // A negative value length, or a name running past the payload, drops the entry after its
      // payload was read.
      if (valueLength < 0 || valueStart > (this.dataLength & '\uffff')) {
         return;
      }

      String name = TextDecoder.nameDecoder().decode(this.recordData, 7, nameLength);
      // Example: with a 20-byte payload and a 5-byte name, the value starts at 12 and 8 of its
      // bytes are here.
      int copied = (this.dataLength & '\uffff') - valueStart;
      String value;
      if (valueLength > copied) {
         // gather the rest of the value from the following records
         ByteArrayOutputStream valueBytes = new ByteArrayOutputStream();
         if (copied > 0) {
            valueBytes.write(this.recordData, valueStart, copied);
         }

         while(copied < valueLength) {
            this.lastRecordType = reader.readShort(this.readBuffer);
            int recordType = this.lastRecordType & '\uffff';
            // Only types 1084 and 60 continue the value. Any other type ends it with what was
            // gathered.
            if (recordType != 1084 && recordType != 60) {
               break;
            }

            this.readPayload(reader, 0);
            int chunk = Math.min(this.dataLength & '\uffff', valueLength - copied);
            if (chunk > 0) {
               valueBytes.write(this.recordData, 0, chunk);
            }
            copied += chunk;
         }

         value = TextDecoder.valueDecoder().decode(valueBytes.toByteArray(), 0, valueBytes.size());
      } else {
         value = TextDecoder.valueDecoder().decode(this.recordData, valueStart, valueLength);
      }

      this.context.getAutoFilter().addProperty(name, value);
   }

   public final int skipFormula(int offset, CellFormat3 format, int length) throws Exception {
      if (offset >= this.recordData.length) {
         return offset;
      } else {
         int end = parseCellFormat(this.recordData, offset, format);
         if (length == end - offset) {
            return end;
         } else {
            end += 6;
            int count = ByteUtil.getShort(this.recordData, end) & '\uffff';
            int[] endRef = new int[]{end + 2};
            ItemList2 list = this.readValueList(this.recordData, endRef, count);
            end = endRef[0];
            list.applyTo(format, this.documentTitle, this.dateFormat);
            return end;
         }
      }
   }

   public void readRecord(BinaryReader reader) throws Exception {
      this.lastRecordType = reader.readShort(this.readBuffer);
      this.appendRecord(reader, this.lastRecordType & '\uffff');
   }

   /**
    * Fewer than minLength bytes throws. A zero length leaves recordData null.
    */
   public int readPayload(BinaryReader reader, int minLength) throws Exception {
      this.dataLength = reader.readShort(this.readBuffer);
      if ((this.dataLength & '\uffff') < minLength) {
         throw new CellsException(6, "Invalid data!");
      } else {
         if ((this.dataLength & '\uffff') != 0) {
            this.recordData = new byte[this.dataLength];
            reader.readBytes(this.recordData);
         } else {
            this.recordData = null;
         }

         return this.dataLength;
      }
   }

   /**
    * Copies length bytes into target, following continuation records whose data starts at
    * continueOffset. With skip set, it only advances. Returns the position in the last record.
    * Example: payload 100, offset 90, length 30, continueOffset 0: 10 bytes come from here and 20
    * from the next record, and 20 is returned.
    */
   public final int copyContinued(BinaryReader reader, int continueOffset, int offset, byte[] target, int targetOffset, int length, boolean skip) throws Exception {
      int end = length + offset;
      if (end <= (this.dataLength & '\uffff')) {
         if (!skip) {
            System.arraycopy(this.recordData, offset, target, targetOffset, length);
         }

         return end;
      } else {
         // from here on length marks the end position in target
         for(length += targetOffset; length - targetOffset > (this.dataLength & '\uffff') - offset; ) {
            if (!skip) {
               System.arraycopy(this.recordData, offset, target, targetOffset, (this.dataLength & '\uffff') - offset);
            }

            targetOffset += (this.dataLength & '\uffff') - offset;
            this.checkStreamHeader(reader, continueOffset != 0, skip);
            offset = continueOffset;
         }

         if (!skip) {
            System.arraycopy(this.recordData, offset, target, targetOffset, length - targetOffset);
         }

         end = offset + (length - targetOffset);
         return end;
      }
   }

   /**
    * The kind is bits 1 to 7 of the first byte. The signed tint at offset 2 is scaled to about
    * -1..1, so 16384 gives roughly 0.5.
    */
   public Attribute decodeRk(byte[] data, int offset, boolean[] flag) {
      flag[0] = false;
      Attribute attribute = new Attribute(false);
      double tint = (double)ByteUtil.getSigned16(data, offset + 2);
      attribute.setBrightness(tint / 32767.0);
      int kind = (data[offset] & 255 & 254) >> 1;
      switch(kind) {
      // Index kinds 1 and 3 accept the byte at offset 1 only below 64. Otherwise the default type
      // is used.
      case 1:
         ++offset;
         if ((data[offset] & 255) < 64) {
            attribute.setTypeAndValue(3, data[offset] & 255);
            return attribute;
         }
         break;
      case 2:
         // RGB value stored as three bytes
         offset += 4;
         // The bytes 0x12, 0x34, 0x56 yield 0x123456.
         attribute.setTypeAndValue(2, ((data[offset] & 255) << 16) + ((data[offset + 1] & 255) << 8) + (data[offset + 2] & 255));
         return attribute;
      case 3:
         ++offset;
         if ((data[offset] & 255) < 64) {
            attribute.setTypeAndValue(4, data[offset] & 255);
            return attribute;
         }
         break;
      case 4:
         // Only kind 4 sets flag[0], and it returns with no type.
         flag[0] = true;
         return attribute;
      default:
         break;
      }

      attribute.setDefaultType(true);
      return attribute;
   }

   public final void readEntries(BinaryReader reader) throws Exception {
      // Runs after a type 224 was read. That record and following 224 records are collected or
      // skipped.
      if (this.collectRecords && this.entries == null) {
         this.entries = new ArrayList();
      }

      do {
         if (this.collectRecords) {
            this.readPayload(reader, 6);
            ByteUtil.addBytes(this.entries, this.recordData);
         } else {
            this.skipRecordBody(reader);
         }

         this.lastRecordType = reader.readShort(this.readBuffer);
      } while((this.lastRecordType & '\uffff') == 224);

      // Steps back so the caller reads the first type that is not 224.
      reader.seek(-2);
   }
}
