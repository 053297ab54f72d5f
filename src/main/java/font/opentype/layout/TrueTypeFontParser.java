/*
 * Builds a TrueTypeFont from a FontFace. create stores the face and calls resolveFont, which picks
 * one sub-face and a loadMode and creates the font along with a GlyphContext over that sub-face.
 * create then dispatches on loadMode, in the common case to readTableDirectory. That method reads
 * the table directory and parses table headers into the FontTables2 made in the constructor. The
 * same tables object is handed to both the font and the GlyphContext. Embedded eot and fntdata
 * input is first rebuilt into an in-memory TrueType stream that replaces source.
 */
package font.opentype.layout;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.io2.Path2;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.EndOfStreamException;
import com.aspose.slides.internal.fonts.FontNotFoundException;
import com.aspose.slides.internal.fonts.FontTableException;
import com.aspose.slides.internal.fonts.FontNotFoundException;
import com.aspose.slides.internal.fonts.FontTableFormatException;
import com.aspose.slides.internal.fonts.FontReadException;

public class TrueTypeFontParser extends BlockFactory {
   public FontFace source;
   public TrueTypeFont font;
   public FontTables2 tables;
   public GlyphContext fontReader;
   /**
    * Set by resolveFont: 1 for rebuilt eot or fntdata input, 3 for a GlyphSetMap source, 0
    * otherwise.
    */
   public int loadMode;

   public TrueTypeFontParser() {
      this.tables = new FontTables2();
      this.loadMode = 0;
   }

   /**
    * name only labels error messages; the table parsed is the one passed in. An absent table, or
    * one starting at or past the stream end, is skipped, or rejected with FontTableFormatException when
    * repeatUntilSuccess is set.
    */
   public static void parseTable(String name, LazyFontTable2 table, FontDataReader reader, boolean repeatUntilSuccess) {
      // offset is compared as an unsigned 32-bit value, so an offset with its top bit set counts
      // as a large position rather than a negative one.
      if (table != null && (table.offset & 0xffffffffL) < reader.length()) {
         try {
            // The position is restored after readHeader, so the directory reader is left where it
            // was for the next parseTable call.
            long position = reader.position();
            table.readHeader(reader);
            reader.seek(position);
         } catch (EndOfStreamException e) {
            // A truncated table is ignored only when settings mode is 1; otherwise it is wrapped
            // in FontReadException.
            if (FontLoadSettings.settings.mode != 1) {
               throw new FontReadException("Unexpected font parsing exception", e);
            }
         } catch (RuntimeException e) {
            throw new FontTableFormatException(StringUtils.format("Parsing of table '{0}' has failed.", name), e);
         }
      } else if (repeatUntilSuccess) {
         if (table == null) {
            throw new FontTableFormatException(StringUtils.format("The required table '{0}' was not found.", name));
         }

         throw new FontTableFormatException(
            StringUtils.format("The required table '{0}' is out of file. The font file is broken.", name)
         );
      }
   }

   /**
    * bw is caught before the general handler so it passes through unwrapped; other runtime
    * failures become FontReadException. With settings mode 1, an end of stream returns whatever font was built so
    * far.
    */
   @Override
   public FontBase create(FontFace face) {
      try {
         this.source = face;
         this.resolveFont();
         // resolveFont has just set loadMode, so this switch follows its choice; modes 0 and 1
         // only read the table directory.
         switch (this.loadMode) {
            case 0:
            case 1:
               this.readTableDirectory();
               break;
            case 2:
               this.readTableDirectory();
               this.loadSubsetFonts();
               break;
            case 3:
               this.loadCollectionFonts();
         }
      } catch (EndOfStreamException e) {
         if (FontLoadSettings.settings.mode != 1) {
            throw new FontReadException("Unexpected font parsing exception", e);
         }
      } catch (FontTableException e) {
         throw e;
      } catch (RuntimeException e) {
         throw new FontReadException("Unexpected font parsing exception", e);
      }

      return this.font;
   }

   /**
    * Resets loadMode and then picks one sub-face and its type. A single unnamed sub-face takes its
    * type from the extension of its stream name, and several sub-faces are searched by name. A
    * missing candidate or an unsupported type leaves fontEntry null and ends in
    * FontNotFoundException.
    */
   public final void resolveFont() {
      if (this.source == null) {
         throw new FontNotFoundException("Font creation error. Could not find the font.");
      } else {
         this.loadMode = 0;
         String sourceType = null;
         FontNameEntry fontEntry = null;
         if (ObjectConverter.isInstanceOfType(this.source, GlyphSetMap.class)) {
            GlyphSetMap fnt = (GlyphSetMap)this.source;
            if (fnt == null) {
               throw null;
            }

            if (ObjectConverter.isInstanceOfType(null, GlyphSetMap.Glyph.class)) {
               this.font = new TrueTypeFont(this.source, this.tables);
               fnt = (GlyphSetMap)this.source;
               if (fnt != null) {
                  throw null;
               }

               throw null;
            }

            // A GlyphSetMap source gets an empty font and is loaded as a collection.
            this.font = new TrueTypeFont();
            this.loadMode = 3;
         } else {
            FontNameEntry[] subFaces = this.source.subFaces;
            FontNameEntry candidate = null;
            if (subFaces.length == 1 && subFaces[0].name == null) {
               NameBasedStreamSource streamSource = ObjectConverter.castOrNull(subFaces[0].source, NameBasedStreamSource.class);
               if (streamSource != null) {
                  // Example: a stream named Arial.TTF whose extension comes back as .TTF gives the
                  // type ttf.
                  sourceType = StringUtils.trimStart(StringUtils.toLower(Path2.getExtension(streamSource.name)), '.');
               }

               candidate = this.source.subFaces[0];
            } else {
               // Scanning from the last sub-face down means the lowest-index match is the one
               // kept; names ttf at 0 and otf at 1 select sub-face 0 with type ttf.
               for (int a = this.source.subFaces.length - 1; a >= 0; a--) {
                  if (StringUtils.equalsNullSafe(this.source.subFaces[a].name, "ttf")
                     || StringUtils.equalsNullSafe(this.source.subFaces[a].name, "ttc")
                     || StringUtils.equalsNullSafe(this.source.subFaces[a].name, "otf")
                     || StringUtils.equalsNullSafe(this.source.subFaces[a].name, "eot")
                     || StringUtils.equalsNullSafe(this.source.subFaces[a].name, "fntdata")) {
                     sourceType = this.source.subFaces[a].name;
                     candidate = this.source.subFaces[a];
                  }
               }
            }

            // ttf is assumed when no type was found, but a candidate is still needed; without one
            // fontEntry stays null.
            if (StringUtils.isNullOrEmpty(sourceType)) {
               sourceType = "ttf";
            }

            if (candidate != null) {
               // ttf, ttc and otf entries are used as they are; any other extension, such as woff,
               // falls through with fontEntry left null.
               if (!StringUtils.equalsNullSafe(sourceType, "ttf")
                  && !StringUtils.equalsNullSafe(sourceType, "ttc")
                  && !StringUtils.equalsNullSafe(sourceType, "otf")) {
                  if (StringUtils.equalsNullSafe(sourceType, "eot") || StringUtils.equalsNullSafe(sourceType, "fntdata")) {
                     this.loadMode = 1;
                     // embedded fonts are rebuilt into an in-memory TrueType font
                     ByteStream input = candidate.source.openStream();

                     try {
                        // The finally blocks close output and input on every path, including when
                        // the rebuild throws.
                        MemoryStream output = new MemoryStream(0);

                        try {
                           TrueTypeRebuilder rebuilder = new TrueTypeRebuilder(input);
                           rebuilder.writeTo(output);
                           output.close(true);
                           byte[] data = output.toByteArray();
                           ByteArrayTableSource tableSource = new ByteArrayTableSource(data);
                           // The rebuilt bytes become a single ttf entry at offset 0, and the face
                           // is replaced so that later reads go through this in-memory source;
                           // fontEntry is then taken from the new face.
                           fontEntry = new FontNameEntry(null, "ttf", tableSource, 0L);
                           this.source = new FontFace(0, fontEntry);
                           fontEntry = this.source.subFaces[0];
                        } finally {
                           output.close(true);
                        }
                     } finally {
                        if (input != null) {
                           input.close();
                        }
                     }
                  }
               } else {
                  fontEntry = candidate;
               }
            }

            if (fontEntry == null) {
               throw new FontNotFoundException("could not load font");
            } else {
               // font and fontReader receive the same tables object, which readTableDirectory
               // later fills.
               this.font = new TrueTypeFont(this.source, this.tables);
               this.fontReader = new GlyphContext(fontEntry, this.font, this.tables);
            }
         }
      }
   }

   /**
    * Reads the offset table at the selected face's start offset, then one 16-byte record per table
    * (tag, checksum, offset, length) and registers each one with the font; table headers are
    * parsed only after the whole directory has been read.
    */
   public final void readTableDirectory() {
      FontDataReader reader = new FontDataReader(this.fontReader.getTable());

      try {
         reader.seek(this.fontReader.getTable().offset);
         long scalerType = reader.readUInt32();
         int tableCount = reader.readUInt16();
         int searchRange = reader.readUInt16();
         int entrySelector = reader.readUInt16();
         int rangeShift = reader.readUInt16();
         this.tables.headTable = new SizeInfo(scalerType, tableCount, searchRange, entrySelector, rangeShift);

         // The record count is taken as an unsigned 16-bit value, so a count above 32767 still
         // stays positive.
         for (int a = 0; a < (this.tables.headTable.minSize & '\uffff'); a++) {
            String tableName = reader.readStringOfLength(4);
            long checksum = reader.readUInt32();
            long offset = reader.readUInt32();
            long tableSize = reader.readUInt32();
            this.font.addTable(tableName, this.fontReader, checksum, offset, tableSize);
         }

         // Only the two calls passing true stop loading when their table is absent or lies past
         // the stream end; the others skip such tables silently.
         parseTable("head", this.tables.horizontalMetrics, reader, true);
         parseTable("name", this.tables.charMap, reader, false);
         parseTable("maxp", this.tables.glyphLocations, reader, true);
         parseTable("loca", this.tables.nameTable, reader, false);
         parseTable("cmap", this.tables.os2Table, reader, false);
         parseTable("hhea", this.tables.kerningTable, reader, false);
         parseTable("hmtx", this.tables.gaspTable, reader, false);
         parseTable("post", this.tables.gdefTable, reader, false);
         parseTable("glyf", this.tables.glyphDataTable, reader, false);
         parseTable("kern", this.tables.gposTable, reader, false);
         parseTable("cff", this.tables.gsubTable, reader, false);
         parseTable("cvt", this.tables.postTable, reader, false);
         parseTable("fpgm", this.tables.verticalMetrics, reader, false);
         parseTable("prep", this.tables.cffTable, reader, false);
         parseTable("OS/2", this.tables.vorgTable, reader, false);
         parseTable("GDEF", this.tables.mathTable, reader, false);
         parseTable("GSUB", this.tables.baseTable, reader, false);
         parseTable("GPOS", this.tables.hdmxTable, reader, false);
         // These name fields are filled only when charMap was parsed.
         if (this.font.tables.charMap != null) {
            this.font.setPostScriptName(this.font.tables.charMap.findRecordString(4));
            this.font.identity = this.font.tables.charMap.getNameTable(4);
            this.font.postScriptNameRaw = this.font.tables.charMap.getNameTable(6);
            this.font.setFamilyName(this.font.tables.charMap.findRecordString(1));
            this.font.setStyleName(this.font.tables.charMap.findRecordString(2));
         }
      } finally {
         // dispose runs even when a required table is missing, so the reader is released on every
         // path.
         reader.dispose();
      }
   }

   /**
    * castOrNull gives null for any source that is not a GlyphSetMap, and the method then returns
    * without doing anything.
    */
   public final void loadCollectionFonts() {
      GlyphSetMap attachedFonts = ObjectConverter.castOrNull(this.source, GlyphSetMap.class);
      if (attachedFonts != null) {
         throw null;
      }
   }

   /**
    * As in loadCollectionFonts, a source that is not a GlyphSetMap leaves this method with nothing
    * to do.
    */
   public final void loadSubsetFonts() {
      GlyphSetMap attachedFonts = ObjectConverter.castOrNull(this.source, GlyphSetMap.class);
      if (attachedFonts != null) {
         throw null;
      }
   }
}
