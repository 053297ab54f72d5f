/*
 * Holds per-glyph horizontal metrics. readBody reads owner.kerningTable.numberOfHMetrics pairs of
 * advance width and left side bearing. It then reads one extra bearing for each glyph beyond that
 * count, taking the glyph count from owner.glyphLocations.version, so both owner tables must be
 * loaded first. When useEmptyStream is set, readBody reads nothing, and readTable serializes the
 * in-memory records and bearings instead of delegating to the base class.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;
import app.io2.MemoryStream;
import app.registry.BaseValue;
import app.wmf.math.ValueConverter;

public class GlyphMetricsTable extends LazyFontTable2 {
   public MetricsRecordList records;
   public short[] leftSideBearings;

   public GlyphMetricsTable(GlyphContext context, long checksum, long offset, long length) {
      super(context, checksum, offset, length);
   }

   public GlyphMetricsTable(FontTables2 tables, TrueTypeFont font) {
      super(tables, font);
   }

   @Override
	public void readHeader(FontDataReader reader) {}

   @Override
   public void readBody(FontDataReader reader) {
      if (!this.useEmptyStream) {
         // The offset is stored as a long and masked to its unsigned 32-bit value before seeking.
         reader.seek(this.offset & 4294967295L);
         // Masking treats the count as unsigned 16-bit, so it is never negative.
         int metricCount = owner.kerningTable.numberOfHMetrics & '\uffff';
         this.records = new MetricsRecordList(metricCount);

         for (int index = 0; index < metricCount; ++index) {
            int advanceWidth = reader.readUInt16();
            short leftSideBearing = reader.readInt16();
            ResizableArray<MetricsRecord> entries = this.records.entries;
            MetricsRecord record = new MetricsRecord();
            record.advanceWidth = advanceWidth;
            record.leftSideBearing = leftSideBearing;
            entries.appendItem(record);
         }

         // glyphs after the last full metric only carry a left side bearing
         int bearingCount = (owner.glyphLocations.version & '\uffff') - (owner.kerningTable.numberOfHMetrics & '\uffff');
         // Example: 100 glyphs with 80 full metrics leave 20 bearings. Equal counts give an empty
         // array, and a negative difference leaves leftSideBearings untouched.
         if (bearingCount >= 0) {
            this.leftSideBearings = new short[bearingCount];

            for (int index = 0; index < bearingCount; ++index) {
               this.leftSideBearings[index] = reader.readInt16();
            }
         }
      } else {
         // Empty-stream tables start with no records or bearings, so readTable writes nothing
         // unless entries are added.
         this.records = new MetricsRecordList();
         this.leftSideBearings = new short[0];
      }
   }

   @Override
	public void readTable(byte[][] data, long[] offsets, long[] checksums) {
      if (this.useEmptyStream) {
         MemoryStream stream = new MemoryStream(0);

         try {
            FontDataWriter writer = new FontDataWriter(stream, true);

            try {
               // Layout written: each record as an unsigned 16-bit advance then a signed 16-bit
               // bearing, followed by the bare bearings, in the same order readBody reads them.
               for (int index = 0; index < this.records.entries.size; ++index) {
                  MetricsRecord record = this.records.getEntry(index).duplicate();
                  writer.writeUInt16(record.advanceWidth);
                  writer.writeInt16(record.leftSideBearing);
               }

               short[] bearings = this.leftSideBearings;
               int bearingCount = bearings.length;

               for (int index = 0; index < bearingCount; ++index) {
                  writer.writeInt16(bearings[index]);
               }

               this.writeChecksummed(writer, stream, data, offsets, checksums);
            } finally {
               // Nested finally blocks release the writer before the stream, even when writing
               // throws.
               writer.dispose();
            }
         } finally {
            stream.dispose(true);
         }
      } else {
         super.readTable(data, offsets, checksums);
      }
   }

   /**
    * Value record compared by both fields. duplicate backs copyValue and clone, so each copy is a
    * new object.
    */
   public static class MetricsRecord extends BaseValue {
      public int advanceWidth;
      public short leftSideBearing;

      @Override
      public boolean equals(Object obj) {
         if (ValueConverter.referenceEquals((Object)null, obj)) {
            return false;
         } else if (ValueConverter.referenceEquals((Object)this, obj)) {
            return true;
         } else if (!(obj instanceof MetricsRecord)) {
            return false;
         } else {
            MetricsRecord other = (MetricsRecord)obj;
            return other.advanceWidth == this.advanceWidth && other.leftSideBearing == this.leftSideBearing;
         }
      }

      @Override
      public Object copyValue() {
         return this.duplicate();
      }

      public MetricsRecord duplicate() {
         MetricsRecord copy = new MetricsRecord();
         copy.advanceWidth = this.advanceWidth;
         copy.leftSideBearing = this.leftSideBearing;
         return copy;
      }

      @Override
      public Object clone() {
         return this.duplicate();
      }
   }

   /**
    * Wraps a resizable list of records. The int constructor only names a starting capacity, so
    * entries begin empty either way.
    */
   public static class MetricsRecordList {
      public ResizableArray<MetricsRecord> entries;

      public MetricsRecordList() {
         this.entries = new ResizableArray<>();
      }

      public MetricsRecordList(int capacity) {
         this.entries = new ResizableArray<>(capacity);
      }

      public final MetricsRecord getEntry(int index) {
         return this.entries.getAt(index);
      }
   }
}
