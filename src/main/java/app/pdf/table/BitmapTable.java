/*
 * Stores bitmap records keyed by four unsigned 16-bit numbers (platform, encoding, language,
 * strike) and looks them up. The table is a 6-byte header, then 12-byte records, then a data area.
 * BitmapTableBuilder writes that layout from a map of StrikeKey to BitmapSubtable and wraps the
 * written buffer in a BitmapTable. findBitmapData reads it back through BitmapSearch, which walks
 * the records by index and copies the bytes of the matching record. BitmapEntry and StrikeKey
 * supply value equality, hashing, ordering and readable text.
 */
package app.pdf.table;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.io.buffer.BufferBase;
import app.io.buffer.BufferSlice;
import app.encoding.CodePageEncoding;
import app.encoding.TextBuilder;
import app.wmf.lookup.TypeCache;
import app.wmf.math.ValueConverter;
import com.app.core.imaging.tables.PagedTableEntry;
import com.app.core.imaging.tables.TableNodeBase;
import com.app.core.imaging.tables.TableSlot;
import app.text.Callback;
import app.text.StringUtils;

public class BitmapTable extends PagedTableEntry {
  private BitmapTable(TableSlot holder, BufferBase data)
  {
    super(holder, data);
  }

  /**
   * Returns the data of the first record whose four key fields match, or null if none does. The
   * arguments fill RasterKey's width, height, ppemX and ppemY in the order given. advanceToMatch
   * compares those against the record's platform, encoding, language and strike, so the first
   * argument is matched against the platform field.
   */
  public final byte[] findBitmapData(int height, int width, int x, int y)
  {
    RasterKey key = new RasterKey(height, width, x, y);
    {
      BitmapSearch search = new BitmapSearch(key, this);
      {
        BitmapEntry entry = null;
        // readNext calls advanceToMatch again; index already rests on the match, so it reads the
        // same record.
        if (search.advanceToMatch()) {
          entry = (BitmapEntry)search.readNext();
        }
        BitmapEntry bitmap = entry;
        return bitmap != null ? bitmap.data : null;
      }
    }
  }

  /**
   * Cursor over the records: index is the next record to inspect and only moves forward, so one
   * search object yields successive matches.
   */
  public static class BitmapSearch {
    public int index = 0;
    public BitmapKey key = null;
    public BitmapTable table = null;

    public BitmapSearch(BitmapKey key, BitmapTable table)
    {
      this.key = key;
      this.table = table;
    }

    // records are 12 bytes each and follow a 6-byte header holding the record count at offset 2
    public final boolean advanceToMatch()
    {
      // With no key, every remaining record counts as a match.
      if (this.key == null) {
        boolean hasMore = this.index < this.table.source.readUShort(2);
        return hasMore;
      }
      // Scans from the current index and stops on the first match without advancing, so a repeated
      // call returns the same record until readNext moves on.
      while (this.index < this.table.source.readUShort(2)) {
        int platformId = this.table.source.readUShort(index * 12 + 6 + 0);
        int encodingId = this.table.source.readUShort(index * 12 + 6 + 2);
        int languageId = this.table.source.readUShort(index * 12 + 6 + 4);
        int strikeId = this.table.source.readUShort(index * 12 + 6 + 6);
        // Any key type other than RasterKey fails at this cast with ClassCastException.
        RasterKey preciseKey = (RasterKey)this.key;
        boolean match = preciseKey.width == platformId && preciseKey.height == encodingId
          && preciseKey.ppemX == languageId && preciseKey.ppemY == strikeId;

        if (match) {
          return true;
        }
        this.index++;
      }
      return false;
    }

    /**
     * Builds a BitmapEntry from the record at the matched index and copies its bytes. The record's
     * offset field is relative to the data area start stored at header offset 4. Example: data
     * area at 30, record offset 10 and length 4 copy bytes 30+10 to 43. index then moves past the
     * record, so the next call continues after it. If no match is left, it throws
     * InvalidOperationException.
     */
    public final Object readNext()
    {
      if (!this.advanceToMatch()) {
        throw new InvalidOperationException();
      }
      BitmapEntry entry = new BitmapEntry(
        this.table.source.readUShort(6 + index * 12),
        this.table.source.readUShort(6 + index * 12 + 2),
        this.table.source.readUShort(6 + index * 12 + 4),
        this.table.source.readUShort(6 + index * 12 + 6),
        null);

        int length = this.table.source.readUShort(6 + index * 12 + 8);

        byte[] data = new byte[length];
        this.table.source.readBytes(this.table.source.readUShort(6 + index * 12 + 10) + this.table.source.readUShort(4), data, 0, length);
        {
          entry.data = data;
          this.index++;
        }
        return entry;
    }
  }

  /**
   * Search key compared field by field in advanceToMatch: width with platform, height with
   * encoding, ppemX with language, ppemY with strike.
   */
  public static class RasterKey implements BitmapKey {
    public int width = 0;
    public int height = 0;
    public int ppemX = 0;
    public int ppemY = 0;

    public RasterKey(int width, int height, int ppemX, int ppemY)
    {
      this.width = width;
      this.height = height;
      this.ppemX = ppemX;
      this.ppemY = ppemY;
    }
  }

  /**
   * Marker type for search keys; advanceToMatch handles null or a RasterKey.
   */
  public interface BitmapKey {
  }

  /**
   * Value type of the builder's map; it adds no fields to BitmapEntry.
   */
  public static class BitmapSubtable extends BitmapEntry {
  }

  /**
   * A record's four-part key, held as a StrikeKey, together with its raw bytes.
   */
  public static class BitmapEntry {
    public int formatIndex;
    public StrikeKey header;
    public byte[] data;

    public BitmapEntry(int platformId, int encodingId, int languageId, int strikeId, byte[] data)
    {
      this.header = new StrikeKey(platformId, encodingId, languageId, strikeId);
      this.data = data;
    }

    public BitmapEntry()
    {
    }

    /**
     * Equal when the other object has exactly the BitmapEntry type, an equal header, data that
     * objectsEqual accepts, and a formatIndex of 0.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (ValueConverter.referenceEquals(null, obj)) {
        return false;
      }
      if (ValueConverter.referenceEquals(this, obj)) {
        return true;
      }
      if (ValueConverter.getObjectType(obj) != TypeCache.forClass(BitmapEntry.class)) {
        return false;
      }
      BitmapEntry bitmapEntry = (BitmapEntry)obj;
      if (!ValueConverter.referenceEquals(null, bitmapEntry)) {
        return ValueConverter.referenceEquals(this, bitmapEntry) || ValueConverter.objectsEqual(bitmapEntry.header, this.header) && bitmapEntry.formatIndex == 0 && ValueConverter.objectsEqual(bitmapEntry.data, this.data);
      }
      return false;
    }

    @Override
    public int hashCode()
    {
      // Starts from the header hash and ORs in data bytes, with byte j shifted left by 8*j.
      // Example: header hash 0 and data {1, 2} give 0x0201.
      int hashCode = this.header.hashCode();
      for (int i = 0; i < this.data.length; i += 4) {
        for (int j = 0; j < 4; j++) {
          if (j + i >= this.data.length) {
            break;
          }
          hashCode |= (this.data[j] & 0xFF) << ((j << 3));
        }
      }
      return hashCode;
    }

    /**
     * Renders the header and the data as text, with the data decoded in a character set chosen
     * from platform and encoding. Platform 0 uses UTF-16BE, platform 1 maps encoding ids to Mac
     * and East Asian sets, and platform 3 maps them to Windows code pages or UCS-4. Example:
     * platform 3 with encoding 1 decodes as UTF-16BE.
     */
    @Override
    public final String toString()
    {
      TextBuilder sb = new TextBuilder(null);
      sb.appendString("[");
      sb.appendObject(this.header);
      sb.appendString(", \"");
      byte[] data = this.data;
      String encName = null;
      switch (this.header.platform) {
        case 0: {
          encName = "UTF-16BE";
          break;
        }
        case 1: {
          switch (this.header.encoding) {
            case 0:
              encName = "MacRoman";
              break;
            case 1:
              encName = "Shift_JIS";
              break;
            case 2:
              encName = "Big5";
              break;
            case 3:
              encName = "EUC-KR";
              break;
            case 4:
              encName = "MacArabic";
              break;
            case 5:
              encName = "MacHebrew";
              break;
            case 6:
              encName = "MacGreek";
              break;
            case 7:
              encName = "MacCyrillic";
              break;
            case 25:
              encName = "EUC-CN";
              break;
            case 23:
            case 27:
            case 29:
              encName = "MacCyrillic";
              break;
            case 21:
              encName = "MacThai";
              break;
            case 8:
              encName = "MacSymbol";
              break;
          }
          break;
        }
        case 3: {
          switch (this.header.encoding) {
            case 0:
            case 1:
              encName = "UTF-16BE";
              break;
            case 2:
              encName = "windows-932";
              break;
            case 3:
              encName = "windows-936";
              break;
            case 10:
              encName = "UCS-4";
              break;
            case 4:
              encName = "windows-950";
              break;
            case 6:
              encName = "ms1361";
              break;
            case 5:
              encName = "windows-949";
              break;
          }
          break;
        }
      }
      // Platform and encoding pairs not listed above reach this lookup with a null name.
      sb.appendString(CodePageEncoding.getByName(encName).getString(data));
      sb.appendString("\"]");
      return sb.toString();
    }

  }

  /**
   * Four-part record key; the builder's map is keyed by it and its fields are written into each
   * 12-byte record.
   */
  public static class StrikeKey implements Comparable {
    public int platform;
    public int encoding;
    public int language;
    public int strike;

    public StrikeKey(int platform, int encoding, int language, int strike)
    {
      this.platform = platform;
      this.encoding = encoding;
      this.language = language;
      this.strike = strike;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (ValueConverter.referenceEquals(null, obj)) {
        return false;
      }
      if (ValueConverter.referenceEquals(this, obj)) {
        return true;
      }
      if (ValueConverter.getObjectType(obj) != TypeCache.forClass(StrikeKey.class)) {
        return false;
      }
      StrikeKey strikeKey = (StrikeKey)obj;
      if (!ValueConverter.referenceEquals(null, strikeKey)) {
        return ValueConverter.referenceEquals(this, strikeKey) || strikeKey.platform == this.platform && strikeKey.encoding == this.encoding && strikeKey.language == this.language && strikeKey.strike == this.strike;
      }
      return false;
    }

    @Override
    public int hashCode()
    {
      // Packs the low 6 bits of encoding at bit 26, the low 6 bits of strike at bit 16, the low 4
      // bits of platform at bit 12 and the low 8 bits of language at bit 0. Example: P=3, E=1,
      // L=0, N=2 gives 0x04023000. Keys that differ only above those bits collide, and equals
      // tells them apart.
      return (this.encoding & 63) << 26 | (this.strike & 63) << 16 | (this.platform & 15) << 12 | this.language & 255;
    }

    @Override
    public final String toString()
    {
      TextBuilder sb = new TextBuilder(null);
      sb.appendString("P=");
      sb.appendInt(this.platform);
      sb.appendString(", E=0x");
      sb.appendString(StringUtils.format("{0:x}", this.encoding));
      sb.appendString(", L=0x");
      sb.appendString(StringUtils.format("{0:x}", this.language));
      sb.appendString(", N=");
      sb.appendInt(this.strike);
      return sb.toString();
    }

    /**
     * Orders by platform, then encoding, then language, then strike, using the difference of the
     * first unequal field. The differences stay small while the fields hold 16-bit values read
     * from a table. A non-StrikeKey argument fails at the cast.
     */
    @Override
    public int compareTo(Object obj)
    {
      StrikeKey sk = (StrikeKey)obj;
      int ret;
      if (this.platform != sk.platform) {
        ret = this.platform - sk.platform;
      }
      else if (this.encoding != sk.encoding) {
        ret = this.encoding - sk.encoding;
      }
      else if (this.language != sk.language) {
        ret = this.language - sk.language;
      }
      else {
        ret = this.strike - sk.strike;
      }
      return ret;
    }

  }

  /**
   * Writes the table from entries; computeSize and sizeHint require canBuild to be true first,
   * because they read entries.count.
   */
  public static class BitmapTableBuilder extends PagedTableEntry.PagedBuilder {
    public LookupMap<StrikeKey, BitmapSubtable> entries = null;

    @Override
    public boolean canBuild()
    {
      LookupMap<StrikeKey, BitmapSubtable> e = this.entries;
      return e != null && e.count != 0;
    }

    @Override
    public int computeSize(BufferSlice target)
    {
      // Example: two entries of 10 and 4 bytes give headerSize 6+24=30, record offsets 0 and 10,
      // and a total of 44. Records follow the map's iteration order.
      int headerSize = 6 + this.entries.count * 12;
      target.putUInt16BE(0, 0);
      target.putUInt16BE(2, this.entries.count);
      target.putUInt16BE(4, headerSize);
      // Record offsets are relative to the data area at headerSize, not to the table start.
      int subtableOffset = 0;
      int headerOffset = 6;
      LookupMap.EntryIterator<StrikeKey, BitmapSubtable> i = this.entries.iterator();
      try {
        while (i.hasNext()) {
          i.moveNext();
          KeyValuePair<StrikeKey, BitmapSubtable> record = i.current;
          target.putUInt16BE(headerOffset + 0, record.key.platform);
          target.putUInt16BE(headerOffset + 2, record.key.encoding);
          target.putUInt16BE(headerOffset + 4, record.key.language);
          target.putUInt16BE(headerOffset + 6, record.key.strike);
          target.putUInt16BE(headerOffset + 8, record.value.data.length);
          target.putUInt16BE(headerOffset + 10, subtableOffset);
          headerOffset += 12;
          byte[] subtableData = record.value.data;
          int subtableLength = target.putBytes(headerSize + subtableOffset, subtableData, 0, subtableData.length);
          // Advances by the count putBytes reports as written, not by the array length.
          subtableOffset += subtableLength;
        }
      }
      finally {
        // The iterator is disposed only when it is a Callback, whether or not the loop finishes.
        if (Callback.class.isInstance(i)) {
          i.dispose();
        }
      }
      int total = headerSize + subtableOffset;
      return total;
    }

    @Override
    public int sizeHint()
    {
      // Gives the same total that computeSize returns, without writing anything; returns 0 for a
      // null or empty map.
      LookupMap<StrikeKey, BitmapSubtable> e = this.entries;
      if (e != null && e.count != 0) {
        int headerSize = 6 + e.count * 12;
        int subtablesSize = 0;
        {
          LookupMap.EntryIterator<StrikeKey, BitmapSubtable> i = e.iterator();
          try {
            while (i.hasNext()) {
              BitmapSubtable glyph = (BitmapSubtable)((KeyValuePair)i.next()).value;
              subtablesSize += glyph.data.length;
            }
          }
          finally {
            if (Callback.class.isInstance(i)) {
              i.close();
            }
          }
        }
        return headerSize + subtablesSize;
      }
      return 0;
    }

    @Override
    public TableNodeBase create(BufferBase object)
    {
      // Wraps the written buffer under the builder's owner slot; the nested builder can reach
      // BitmapTable's private constructor.
      return new BitmapTable(this.owner, object);
    }

    public BitmapTableBuilder(TableSlot holder, BufferSlice source)
    {
      super(holder, source);
    }
  }
}
