/*
 * Serializes an AttributeCollection into a byte stream of property records, each starting with a
 * 2-byte id, through a ShortPairWriter over an in-memory ByteBuffer2. encode sets source, rewinds
 * the sink and calls the subclass's writeBody, which drives the final helpers below; toBytes then
 * copies everything up to the current position. The *FromRef helpers read an attribute from source
 * and hand it to a value writer, and most writers emit nothing for null or inherited values.
 * writeBlockStart must be paired with patchBlockLength to back-fill a one-byte length.
 * writeSubBlock swaps source for revision properties and re-enters writeBody.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.DataWriter;
import app.codec2.GlyphList;

public abstract class BinaryEncoder {

   /**
    * Collection being encoded; encode replaces it, and writeSubBlock swaps it temporarily and then
    * puts it back.
    */
   public AttributeCollection source;

   /**
    * Target of every helper; the sink position is both the write point and the encoded length that
    * toBytes copies.
    */
   public ShortPairWriter output;
   /**
    * Name table taken from the workbook; writeSubBlock interns revision author names here and
    * writes the returned index as a short.
    */
   public NameTable2 context;

   /**
    * Set by writeBlockStart and cleared by patchBlockLength; no other method here changes it.
    */
   public boolean collecting;

   /**
    * Ids queued by resetPending, each stored with an unused value of 0, and drained by
    * flushPendingUpTo.
    */
   public GlyphList<Object> pendingIds;
   /**
    * Index into pendingIds of the next id that flushPendingUpTo will pass to writeItem.
    */
   public int cursor;
   /**
    * True only while writeSubBlock runs writeBody on revision properties, so a subclass can tell
    * the nested pass from the outer one.
    */
   public boolean nestedCall;

   /**
    * Starts with an empty buffer of capacity 0 that grows as records are written.
    */
   public BinaryEncoder(WorkbookParts state) throws Exception {
      Visitor3 theme = state.theme;

      this.context = state.workbook;
      this.output = new ShortPairWriter(new ByteBuffer2(0));
   }

   public abstract void writeBody() throws Exception;

   public abstract void writeItem(int id) throws Exception;

   /**
    * Writes the id and one byte. An Integer is used directly, a BoolExpression supplies its kind,
    * and anything else goes through ByteUtil.toInt. Only the low 8 bits survive, so 300 is written
    * as 44.
    */
   public final void writeByteProperty(int id, Object value) throws Exception {
      if (value == null) {
         return;
      }
      int b;
      if (value instanceof Integer n) {
         b = n.intValue();
      } else if (value instanceof BoolExpression be) {
         b = be.kind;
      } else {
         b = ByteUtil.toInt(value);
      }
      DataWriter w = this.output;
      w.writeShort((short) id);
      w.writeByte((byte) b);
   }

   /**
    * The value must be a Boolean, otherwise the cast throws; true is written as 1 and false as 0.
    */
   public final void writeBooleanProperty(int id, Object value) throws Exception {
      if (value == null) {
         return;
      }
      DataWriter w = this.output;
      boolean b = ((Boolean) value).booleanValue();
      w.writeShort((short) id);
      w.writeByte((byte) (b ? 1 : 0));
   }

   /**
    * Reuses the existing list when there is one. Resetting cursor to 0 makes the next flush start
    * again at the list's first position.
    */
   public final void resetPending(int[] items) {
      if (this.pendingIds == null) {
         this.pendingIds = new GlyphList<>();
      } else {
         this.pendingIds.clear();
      }
      for (int id : items) {
         this.pendingIds.put(id, 0);
      }
      this.cursor = 0;
   }

   // Writes the pending items whose ids are below the given limit
   public final void flushPendingUpTo(int limit) throws Exception {
      // Stops at the first id that is not below the limit, so later calls with higher limits
      // resume where this one stopped. For keys 3, 7, 9 at positions 0 to 2, flushPendingUpTo(8)
      // writes 3 and 7, and a later flushPendingUpTo(10) writes only 9.
      while (this.cursor < this.pendingIds.size && this.pendingIds.keyAt(this.cursor) < limit) {
         this.writeItem(this.pendingIds.keyAt(this.cursor));
         this.cursor++;
      }
   }

   /**
    * Writes nothing for null or inherited entries; otherwise writes the id, marker byte 10, then
    * the node data. A value that is not an InheritableStyle makes the cast throw.
    */
   public final void writeBlockProperty(int id, Object value) throws Exception {
      InheritableStyle entry = (InheritableStyle) value;
      if (entry != null && !entry.isInherited()) {
         this.output.writeShort((short) id);
         this.output.writeByte((byte) 10);
         NodeUtil.writeNodeData(entry, this.output);
      }
   }

   /**
    * Same filter as writeBlockProperty, but no marker byte follows the id before the inline node
    * form.
    */
   public final void writeRefProperty(int id, Object value) throws Exception {
      InheritableStyle entry = (InheritableStyle) value;
      if (entry != null && !entry.isInherited()) {
         this.output.writeShort((short) id);
         NodeUtil.writeNodeInline(entry, this.output);
      }
   }

   /**
    * Marker byte 8 precedes the shading data; null or inherited descriptors are skipped.
    */
   public final void writeStructProperty(int id, Object value) throws Exception {
      LineAttributes desc = (LineAttributes) value;
      if (desc != null && !desc.isInherited()) {
         this.output.writeShort((short) id);
         this.output.writeByte((byte) 8);
         RtfDrawingWriter.writeShading(desc, this.output, true);
      }
   }

   /**
    * Unlike writeStructProperty, no marker byte is written before the line style.
    */
   public final void writeStructRefProperty(int id, Object value) throws Exception {
      LineAttributes desc = (LineAttributes) value;
      if (desc != null && !desc.isInherited()) {
         this.output.writeShort((short) id);
         RtfDrawingWriter.writeLineStyle(desc, this.output, true);
      }
   }

   /**
    * Fires when either attribute is present and reads both values. Vertical maps through
    * verticalTable with default 2, horizontal through horizontalTable with default 0, and they are
    * packed as v << 4 | h << 6. Mapped values v=1 and h=2 give 16 | 128 = 144, stored as the
    * signed byte -112.
    */
   public final void writeAlignment(int dstId, int horizontalId, int verticalId) throws Exception {
      if (this.source.hasAttribute(horizontalId) || this.source.hasAttribute(verticalId)) {
         int v = (Integer) this.source.getValue(verticalId);
         v = PaletteTables.verticalTable.table.getOrDefault(v, 2);
         int h = (Integer) this.source.getValue(horizontalId);
         h = PaletteTables.horizontalTable.table.getOrDefault(h, 0);
         int alignByte = v << 4 | h << 6;
         DataWriter dw = this.output;
         dw.writeShort((short) dstId);
         dw.writeByte((byte) alignByte);
      }
   }

   /**
    * The value follows the id as a 4-byte int.
    */
   public final void writeIntValue(int id, Object value) throws Exception {
      if (value == null) {
         return;
      }
      int n = ByteUtil.toInt(value);
      DataWriter dw = this.output;
      dw.writeShort((short) id);
      dw.writeInt(n);
   }

   /**
    * The value is truncated to 16 bits, so 70000 is written as 4464.
    */
   public final void writeShortValue(int id, Object value) throws Exception {
      if (value == null) {
         return;
      }
      int n = ByteUtil.toInt(value);
      DataWriter dw = this.output;
      dw.writeShort((short) id);
      dw.writeShort((short) n);
   }

   /**
    * A degrees value of 0 falls back to the refId value, plus 1 when inclusive: ref 3 with
    * inclusive gives code 4. Any other degrees value is mapped through orientationTable, and -1 is
    * written when it has no entry.
    */
   public final void writeDeltaProperty(int dstId, int refId, int degreesId, boolean inclusive) throws Exception {
      if (this.source.hasAttribute(refId) || this.source.hasAttribute(degreesId)) {
         int degrees = (Integer) this.source.getValue(degreesId);
         int code;
         if (degrees == 0) {
            degrees = (Integer) this.source.getValue(refId);
            code = inclusive ? degrees + 1 : degrees;
         } else {
            code = PaletteTables.orientationTable.table.getOrDefault(degrees, -1);
         }
         DataWriter dw = this.output;
         dw.writeShort((short) dstId);
         dw.writeShort((short) code);
      }
   }

   /**
    * Only when source has items. Writes blockId with bytes 7 and 1, the interned author index and
    * the date, then altId with byte 1. After that it encodes the revision's properties through
    * writeBody. If writeBody throws, source and nestedCall keep their revision-pass values.
    */
   public final void writeSubBlock(int blockId, int altId) throws Exception {
      if (this.source.hasItems()) {
         Revision rev = this.source.getRootState();
         this.output.writeShort((short) blockId);
         this.output.writeByte((byte) 7);
         this.output.writeByte((byte) 1);
         this.output.writeShort((short) this.context.internName(rev.author));
         app.codec2.UnplacedHelpers.writeValue(rev.date, this.output);
         DataWriter dw = this.output;
         dw.writeShort((short) altId);
         dw.writeByte((byte) 1);
         this.nestedCall = true;
         // Restoring source afterwards lets the caller's remaining writes read the outer
         // collection again.
         AttributeCollection saved = this.source;
         this.source = rev.revisionProps;
         this.writeBody();
         this.source = saved;
         this.nestedCall = false;
      }
   }

   // Returns the position of the length byte, to be filled in by patchBlockLength
   public final long writeBlockStart(int blockId, int flags) throws Exception {
      // Records the position of a placeholder length byte. Everything written after it, including
      // the 2-byte flag word, is counted by patchBlockLength.
      this.collecting = true;
      this.output.writeShort((short) blockId);
      long startPos = (int) this.output.sink.getPosition();
      this.output.writeByte((byte) 0);
      DataWriter dw = this.output;
      // Maps flags 1 to 12 onto single bits, for example 5 gives 64 and 12 gives 1024; any other
      // value writes 0.
      int bits = switch (flags) {
         case 1 -> 1;
         case 2 -> 4;
         case 3 -> 2;
         case 4 -> 8;
         case 5 -> 64;
         case 6 -> 16;
         case 7 -> 128;
         case 8 -> 32;
         case 9 -> 512;
         case 10 -> 256;
         case 11 -> 2048;
         case 12 -> 1024;
         default -> 0;
      };
      dw.writeShort((short) bits);
      return startPos;
   }

   /**
    * The FromRef variants fetch the attribute with getAttribute and pass it, possibly null, to the
    * matching writer.
    */
   public final void writeBlockFromRef(int blockId, int refId) throws Exception {
      Object value = this.source.getAttribute(refId);
      this.writeBlockProperty(blockId, value);
   }

   public final void writeStructFromRef(int dstId, int srcId) throws Exception {
      Object value = this.source.getAttribute(srcId);
      this.writeStructProperty(dstId, value);
   }

   public final void writeStructRefFromRef(int dstId, int srcId) throws Exception {
      Object value = this.source.getAttribute(srcId);
      this.writeStructRefProperty(dstId, value);
   }

   /**
    * Writes a 4-byte int, unlike writeIntFromRef, which writes 2 bytes.
    */
   public final void writeRefValueFromRef(int id, int refId) throws Exception {
      Object value = this.source.getAttribute(refId);
      this.writeIntValue(id, value);
   }

   /**
    * Writes a 16-bit value, the same record shape as writeShortFromRef.
    */
   public final void writeIntFromRef(int dstId, int refId) throws Exception {
      Object value = this.source.getAttribute(refId);
      if (value != null) {
         DataWriter dw = this.output;
         int n = ByteUtil.toInt(value);
         dw.writeShort((short) dstId);
         dw.writeShort((short) n);
      }
   }

   public final void writeShortFromRef(int id, int refId) throws Exception {
      Object value = this.source.getAttribute(refId);
      this.writeShortValue(id, value);
   }

   public final void writeByteFromRef(int dstId, int refId) throws Exception {
      Object value = this.source.getAttribute(refId);
      this.writeByteProperty(dstId, value);
   }

   /**
    * Writes 1 for false and 0 for true; a null value writes nothing.
    */
   public final void writeNegatedBoolFromRef(int dstId, int refId) throws Exception {
      Object value = this.source.getAttribute(refId);
      if (value != null) {
         DataWriter dw = this.output;
         boolean invert = !((Boolean) value).booleanValue();
         dw.writeShort((short) dstId);
         dw.writeByte((byte) (invert ? 1 : 0));
      }
   }

   public final void writeBooleanFromRef(int id, int refId) throws Exception {
      Object value = this.source.getAttribute(refId);
      this.writeBooleanProperty(id, value);
   }

   /**
    * Same logic as writeDeltaProperty, but nonzero degrees map through rotationTable.
    */
   public final void writeDeltaFromRef(int dstId, int refId, int degreesId, boolean inclusive) throws Exception {
      if (this.source.hasAttribute(refId) || this.source.hasAttribute(degreesId)) {
         int degrees = (Integer) this.source.getValue(degreesId);
         int code;
         if (degrees == 0) {
            degrees = (Integer) this.source.getValue(refId);
            code = inclusive ? degrees + 1 : degrees;
         } else {
            code = PaletteTables.rotationTable.table.getOrDefault(degrees, -1);
         }
         DataWriter dw = this.output;
         dw.writeShort((short) dstId);
         dw.writeShort((short) code);
      }
   }

   // Writes the length of the block started at startPos into its length byte
   public final void patchBlockLength(long startPos) throws Exception {
      // The length excludes the length byte itself: a start of 10 and an end of 25 give 14.
      // Lengths above 255 keep only their low 8 bits. The final seek returns to the end so later
      // writes append.
      long endPos = this.output.sink.getPosition();
      this.output.sink.seek(startPos);
      int len = (int) (endPos - startPos - 1L);
      this.output.writeByte((byte) len);
      this.output.sink.seek(endPos);
      this.collecting = false;
   }

   /**
    * Copies bytes from offset 0 up to the current position, not the buffer's full size.
    */
   public final byte[] toBytes() throws Exception {
      int used = (int) this.output.sink.getPosition();
      byte[] data = new byte[used];
      this.output.sink.seek(0L);
      this.output.sink.read(data, 0, data.length);
      return data;
   }

   /**
    * The sink is rewound rather than cleared. Bytes left from a longer earlier encode stay in the
    * buffer but are not returned, because toBytes stops at the new position.
    */
   public final byte[] encode(AttributeCollection o) throws Exception {
      this.source = o;
      this.output.sink.seek(0L);
      this.writeBody();
      return this.toBytes();
   }
}
