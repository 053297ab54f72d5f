/*
 * Reads glyph bytes by pairing a loca table of offsets with the glyf table record: glyph i runs
 * from offset i to offset i+1 inside glyf, so the loca table holds one more offset than there are
 * glyphs. The constructor seeks to the loca table before parsing it.
 */
package app.codec2;

public final class GlyphTable {
  public StreamReader reader;

  public SfntTableRecord glyfRecord;

  public boolean shortLocations;

  public LocaTable locaTable;

  public GlyphTable(StreamReader reader, SfntTableRecord locaRecord, SfntTableRecord glyfRecord, boolean shortLocations) throws Exception {
    this.reader = reader;
    this.glyfRecord = glyfRecord;
    this.shortLocations = shortLocations;

    // Masking with 0xFFFFFFFFL reads the record offset as unsigned, so values above 2^31 stay
    // positive.
    reader.source.source.seek(locaRecord.offset & 0xFFFFFFFFL);

    this.locaTable = LocaTable.create(this.reader, locaRecord.length, shortLocations);
  }

  public final int getGlyphCount() {
    return this.locaTable.offsets.count - 1;
  }

  public final byte[] getGlyphData(int glyphId) throws Exception {
    if (glyphId < 0 || glyphId >= this.getGlyphCount()) {
      throw new IndexOutOfBoundsException("Invalid glyph index: " + glyphId);
    }
    int start = this.locaTable.offsets.get(glyphId);
    int end = this.locaTable.offsets.get(glyphId + 1);
    if (start < 0 || end < start || end > (this.glyfRecord.length & 0xFFFFFFFFL)) {
      throw new IllegalStateException("Invalid glyph offsets.");
    }
    int len = end - start;
    // With offsets [0, 20, 20, 56], glyph 1 is empty and returns a zero-length array without
    // seeking, while glyph 2 reads 36 bytes.
    if (len == 0) {
      return new byte[0];
    }
    this.seekToGlyph(glyphId);
    return this.reader.readBytes(len);
  }

  public final int getGlyphLength(int glyphId) {
    return this.locaTable.offsets.get(glyphId + 1) - this.locaTable.offsets.get(glyphId);
  }

  public final void seekToGlyph(int glyphId) throws Exception {
    this.reader.source.source.seek((this.glyfRecord.offset & 0xFFFFFFFFL) + this.locaTable.offsets.get(glyphId));
  }
}
