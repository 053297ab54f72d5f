/*
 * Reads the body of a context subtable that starts at offset: seven 16-bit header fields, then a
 * grid of value-record pairs, then three tables reached through offsets. Those offsets are
 * relative to the subtable start, which is why each load also receives this.offset. The grid
 * records are created at reader.position(), so they must be read right after the header, and the
 * three referenced tables are loaded only after the grid.
 */
package font.opentype.layout;

import app.collections2.ResizableArray;

public class ContextFormat2Subtable extends SizedTableEntry {
   public CoverageTable2 classDef;
   public int glyphCount;
   public int classCount;
   public ClassDefTable2 coverage;
   public ClassDefTable2 backtrackCoverage;
   public int ruleSetCount;
   public int subClassSetCount;
   public ResizableArray<RecordList> ruleSets;

   public ContextFormat2Subtable(long offset, int index) {
      super(offset, index);
      this.ruleSets = new ResizableArray<RecordList>();
   }

   @Override
   public void readBody(FontDataReader reader) {
      long start;
      // Skip past the format field if the reader is not already there
      if (reader.position() != ((start = this.offset & 4294967295L) + 2L & 4294967295L)) {
         start = this.offset & 4294967295L;
         reader.seek(start + 2L & 4294967295L);
      }

      int classDefOffset = reader.readUInt16();
      this.glyphCount = reader.readUInt16();
      this.classCount = reader.readUInt16();
      int coverageOffset = reader.readUInt16();
      int backtrackOffset = reader.readUInt16();
      this.ruleSetCount = reader.readUInt16() & '\uffff';
      this.subClassSetCount = reader.readUInt16() & '\uffff';

      // For example, ruleSetCount 2 and subClassSetCount 3 give two RecordLists of three
      // TypedPairs each. A ruleSetCount of 0 leaves ruleSets empty, and a subClassSetCount of 0
      // gives lists with no pairs.
      for(int i = 0; i < this.ruleSetCount; ++i) {
         ResizableArray<TypedPair> pairs = new ResizableArray<TypedPair>();

         for(int j = 0; j < this.subClassSetCount; ++j) {
            ValueRecord first = null;
            ValueRecord second = null;
            // When glyphCount or classCount is zero, that half of every pair stays null and no
            // record is read for it.
            if ((this.glyphCount & '\uffff') != 0) {
               first = Table2.load(new ValueRecord(this.glyphCount, reader.position(), this.offset & 4294967295L, true), reader);
            }

            if ((this.classCount & '\uffff') != 0) {
               second = Table2.load(new ValueRecord(this.classCount, reader.position(), this.offset & 4294967295L, true), reader);
            }

            pairs.appendItem(new TypedPair(first, second));
         }

         this.ruleSets.appendItem(new RecordList(pairs));
      }

      this.classDef = Table2.load(new CoverageTable2(this.offset & 4294967295L, classDefOffset & '\uffff'), reader);
      this.coverage = Table2.load(new ClassDefTable2(this.offset & 4294967295L, coverageOffset & '\uffff'), reader);
      this.backtrackCoverage = Table2.load(new ClassDefTable2(this.offset & 4294967295L, backtrackOffset & '\uffff'), reader);
   }
}
