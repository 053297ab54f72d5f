/*
 * Maps a character code to a glyph id through a two-level byte table. read parses 256 16-bit keys,
 * then a run of 8-byte subheaders, then one flat glyphIdArray covering every subheader's glyph
 * range, and records in minOffset the stream position of that array's first entry. lookup splits
 * the code into one or two key bytes and picks a subheader from the first byte. It then turns that
 * subheader's stored stream positions into an index into glyphIdArray by subtracting minOffset.
 * read must run before lookup, since subHeaders stays null until then.
 */
package font.opentype.layout;

import app.collections2.LookupMap;
import app.encoding.CodePageEncoding;
import app.registry.BaseValue;
import app.registry.ObjectConverter;
import app.registry.Provider2;
import app.text.SystemArray;
import app.wmf.math.ValueConverter;

public class CellBlock extends LookupBase {
   /**
    * lookup divides each value by 8 to get a subHeaders index, matching the 8 bytes read per
    * subheader; for example, a key of 16 selects subHeaders[2].
    */
   public int[] subHeaderKeys = new int[256];
   public SubHeader[] subHeaders;
   public int[] glyphIdArray;
   /**
    * Lowest stream position of any subheader's glyph range; glyphIdArray[0] was read from here, so
    * subtracting it turns an absolute position into a byte offset within glyphIdArray.
    */
   public long minOffset;

   static {
      // Registers a factory for SubHeader with ObjectConverter when the class loads, ahead of
      // read, which builds the subHeaders array through ObjectConverter.typeOf.
      ObjectConverter.registerCreator(CellBlock.SubHeader.class, new Provider2<CellBlock.SubHeader>() {
         @Override
         public CellBlock.SubHeader get() {
            return new CellBlock.SubHeader();
         }
      });
   }

   @Override
   public int lookup(int unicoded) {
      // Only the low 16 bits of the code take part in the lookup; higher bits are dropped here.
      short character = (short)unicoded;
      byte[] key = ValueConverter.shortToBytes(character);
      // The Big5 path is taken only when start is 3 and end is 4; every other pair uses the bytes
      // of the truncated code as they are.
      boolean unicode = !(this.start == 3 && this.end == 4);

      if (!unicode) {
         if (this.start == 3 && this.end == 4) {
            // Big5 subtables are keyed by the Big5 bytes of the character
            CodePageEncoding big5 = CodePageEncoding.getByName("big5");
            byte[] unicodeKey = CodePageEncoding.getUnicodeLittleEndian().encodeToBytes(new char[]{(char)(unicoded & '\uffff')});
            key = CodePageEncoding.convertBytes(
               CodePageEncoding.getUnicodeLittleEndian(), big5, unicodeKey
            );
         } else {
            key = ValueConverter.shortToBytes(character);
         }
      }

      // With two key bytes, a first byte whose key maps to subheader 0 is looked up by itself in
      // subheader 0, while any other subheader is indexed by the second byte; a one-byte key
      // always uses subheader 0.
      byte HO = key[0];
      int HC;
      if (key.length > 1) {
         HC = this.subHeaderKeys[HO & 255] / 8;
         if (HC != 0) {
            HO = key[1];
         }
      } else {
         HC = 0;
      }

      // A subheader index outside the array, or an empty slot, maps to glyph 0 instead of
      // throwing.
      if (HC < 0 || HC >= this.subHeaders.length || this.subHeaders[HC] == null) {
         return 0;
      }

      CellBlock.SubHeader header = this.subHeaders[HC].copy();
      int firstCode = header.firstCode;
      int cl = HO & 255;
      // cl must fall in [firstCode, firstCode + entryCount); firstCode 0x40 with entryCount 16
      // accepts 0x40 through 0x4F.
      if ((firstCode & '\uffff') <= cl && cl < (firstCode & '\uffff') + (header.entryCount & '\uffff')) {
         // glyphOffset + idRangeOffset is the stream position of this subheader's first glyph
         // entry, and minus minOffset it becomes a byte offset into glyphIdArray. For example,
         // glyphOffset 520, idRangeOffset 10 and minOffset 500 give offset 30, which is entry 15.
         // Then cl 0x45 with firstCode 0x40 gives glyphIndex 20.
         long offset = header.glyphOffset + (header.idRangeOffset & '\uffff') - this.minOffset;
         long glyphIndex = offset / 2L + cl - (firstCode & '\uffff');
         if (offset < 0L || glyphIndex < 0L || glyphIndex >= (long)this.glyphIdArray.length) {
            return 0;
         }

         // The stored value; idDelta is added only when this is nonzero.
         int glyphId = this.glyphIdArray[(int)glyphIndex] & '\uffff';
         // The sum wraps modulo 65536, so idDelta -3 on a stored value of 2 yields 65535.
         if (glyphId != 0) {
            glyphId = (glyphId + header.idDelta) & 65535;
         }

         return glyphId;
      } else {
         return 0;
      }
   }

   @Override
   public void read(FontDataReader reader) {
      int subHeaderCount = 0;
      int maxSubHeaders = 256;
      // skip the two leading 16-bit header fields
      reader.readUInt16();
      reader.readUInt16();
      // Every key value goes into keys, and keys.count then fixes how many subheaders are read.
      LookupMap<Integer, Integer> keys = new LookupMap<Integer, Integer>();

      for (int i = 0; i < maxSubHeaders; i++) {
         this.subHeaderKeys[i] = reader.readUInt16() & '\uffff';
         keys.put(this.subHeaderKeys[i], 0);
      }

      this.subHeaders = (CellBlock.SubHeader[])SystemArray.getUnderlying(
         SystemArray.createArray(ObjectConverter.typeOf(CellBlock.SubHeader.class), keys.count)
      );
      // minOffset starts at the last stream position so that the first range start lowers it; the
      // loop keeps the smallest start and the largest end of all glyph ranges.
      this.minOffset = reader.length() - 1L;
      long maxOffset = 0L;
      long startOffset;

      for (subHeaderCount = 0; subHeaderCount < this.subHeaders.length; subHeaderCount++) {
         this.subHeaders[subHeaderCount] = new CellBlock.SubHeader();
         this.subHeaders[subHeaderCount].firstCode = reader.readUInt16();
         this.subHeaders[subHeaderCount].entryCount = reader.readUInt16();
         this.subHeaders[subHeaderCount].idDelta = reader.readInt16();
         this.subHeaders[subHeaderCount].idRangeOffset = reader.readUInt16();
         // The position of the idRangeOffset field itself; getGlyphIndex adds idRangeOffset to this
         // same base.
         this.subHeaders[subHeaderCount].glyphOffset = reader.position() - 2L;
         // Each range starts idRangeOffset bytes past the idRangeOffset field and holds entryCount
         // 16-bit entries, so it ends entryCount * 2 bytes later.
         startOffset = reader.position() - 2L + (this.subHeaders[subHeaderCount].idRangeOffset & '\uffff');
         long endOffset = reader.position() - 2L
            + (this.subHeaders[subHeaderCount].idRangeOffset & '\uffff')
            + (this.subHeaders[subHeaderCount].entryCount & '\uffff') * 2;
         if (startOffset < this.minOffset) {
            this.minOffset = startOffset;
         }

         if (endOffset > maxOffset) {
            maxOffset = endOffset;
         }
      }

      // Ranges reaching past the stream are cut at its end, so the array read stops there.
      if (maxOffset > reader.length()) {
         maxOffset = reader.length();
      }

      // Example: minOffset 520 and maxOffset 600 give 40 entries; if no range ends above
      // minOffset, the array is empty.
      long glyphCount = maxOffset > this.minOffset ? (maxOffset - this.minOffset) / 2L : 0L;
      this.glyphIdArray = new int[(int)glyphCount];
      reader.seek(this.minOffset);

      // startOffset is reused here as the array index.
      for (startOffset = 0L; startOffset < (long)this.glyphIdArray.length; startOffset++) {
         this.glyphIdArray[(int)startOffset] = reader.readUInt16();
      }
   }

   /**
    * lookup compares start and end against 3 and 4 to choose its Big5 path.
    */
   public CellBlock(int startCode, int endCode, CharMapTable owner) {
      super(startCode, endCode, owner);
   }

   public static class SubHeader extends BaseValue {
      public int firstCode;
      public int entryCount;
      public short idDelta;
      public int idRangeOffset;
      public long glyphOffset;

      /**
       * Equality needs all five fields to match, glyphOffset included, so identical subheaders
       * read at different stream positions are not equal.
       */
      @Override
      public boolean equals(Object obj) {
         if (ValueConverter.referenceEquals(null, obj)) {
            return false;
         } else if (ValueConverter.referenceEquals(this, obj)) {
            return true;
         } else if (!(obj instanceof CellBlock.SubHeader)) {
            return false;
         } else {
            CellBlock.SubHeader header = (CellBlock.SubHeader)obj;
            return header.firstCode == this.firstCode
               && header.entryCount == this.entryCount
               && header.idDelta == this.idDelta
               && header.idRangeOffset == this.idRangeOffset
               && header.glyphOffset == this.glyphOffset;
         }
      }

      /**
       * copy, clone and copyValue each return a new field-by-field copy.
       */
      public CellBlock.SubHeader copy() {
         CellBlock.SubHeader sub = new CellBlock.SubHeader();
         sub.firstCode = this.firstCode;
         sub.entryCount = this.entryCount;
         sub.idDelta = this.idDelta;
         sub.idRangeOffset = this.idRangeOffset;
         sub.glyphOffset = this.glyphOffset;
         return sub;
      }

      @Override
      public Object clone() {
         return this.copy();
      }

      @Override
      public Object copyValue() {
         return this.copy();
      }
   }
}
