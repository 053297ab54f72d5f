/*
 * Loads up to four embedded fonts into parsed faces kept in fonts, and merges glyph data between
 * faces that share a style and unique id. Source data sits in a two-row slot table: row 1 holds
 * plain data, while row 0 holds data that goes through decodeEot. load runs once until reset. It
 * parses all four indices, and for each index not already filled by an earlier merge it stores
 * that index's own face and merges in matching later ones. mergeGlyphFonts builds one TrueType
 * font whose glyf and loca tables combine the non-empty glyphs of every matching face.
 */
package app.layout;

import app.codec2.ByteArrayStream;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.Checksums;
import app.codec2.TextCodec;
import app.codec2.DisposableList;
import app.codec2.EntryTableWriter;
import app.codec2.FieldOps2;
import app.codec2.FontFace;
import app.codec2.FontUtils;
import app.codec2.GlyphTable;
import app.codec2.IntStack2;
import app.codec2.SfntFontReader;
import app.codec2.SfntTableRecord;
import app.codec2.StringUtil;
import app.codec2.TrueTypeFont;
import java.util.ArrayList;
import java.util.Iterator;

public final class FontSubsetCache {
   /**
    * Lets load parse and merge only once; reset clears it together with fonts.
    */
   public boolean initialized;
   /**
    * Holds one face per index 0 to 3, and several indices can hold the same merged face.
    */
   public FontFace[] fonts = new FontFace[4];
   /**
    * Indexed as [row][index], with 2 rows of 4 slots. Only the arrays are created, so every slot
    * starts null.
    */
   public EmbeddedFont[][] fontSlots;

   public FontSubsetCache() {
      this.fontSlots = new EmbeddedFont[2][];

      for(int slot = 0; slot < 2; ++slot) {
         this.fontSlots[slot] = new EmbeddedFont[4];
      }

   }

   /**
    * Returns null for null data or any parse failure, so an unreadable font is left out instead of
    * making load fail.
    */
   public static FontFace parseFont(byte[] data) {
      if(data == null) {
         return null;
      } else {
         try {
            TrueTypeFont parser = new TrueTypeFont();
            FontFace font = parser.parseFontFile(new ByteArrayStream(data), null);
            font.hasGlyf = true;
            return font;
         } catch (Exception e) {
            return null;
         }
      }
   }

   public final byte[] getFontData(int index) {
      // Prefer the plain data of row 1, otherwise decode the data of row 0
      EmbeddedFont slot = this.getSlot(1, index);
      if(slot != null && slot.fontData != null) {
         return slot.fontData;
      } else {
         slot = this.getSlot(0, index);
         if(slot != null && slot.fontData != null) {
            try {
               return app.codec2.ChartElement.decodeEot(slot.fontData);
            } catch (Exception e) {
               return null;
            }
         } else {
            return null;
         }
      }
   }

   public final EmbeddedFont getSlot(int row, int index) {
      return this.fontSlots[row][index];
   }

   /**
    * Collects index plus every other index whose face has the same style text and unique id as
    * candidates[index]. If there is no such partner, nothing changes. Otherwise one merged face is
    * stored at every collected index in fonts.
    */
   public final void mergeGlyphFonts(FontFace[] candidates, int index, int... others) {
      ArrayList indices = new ArrayList();
      indices.add(Integer.valueOf(index));
      int count = others.length;

      for(int i = 0; i < count; ++i) {
         int other = others[i];
         FontFace first = candidates[index];
         FontFace second = candidates[other];
         boolean same = false;
         if(first != null && second != null) {
            // A null face never matches, so a missing variant is left out.
            same = StringUtil.sameText(first.style, second.style) && first.uniqueId == second.uniqueId;
         }

         if(same) {
            indices.add(Integer.valueOf(other));
         }
      }

      // Only index itself matched, so fonts keeps whatever the caller set.
      if(indices.size() <= 1) {
         return;
      }

      ArrayList matching = new ArrayList();
      Iterator iterator = indices.iterator();

      while(iterator.hasNext()) {
         Integer position = (Integer)iterator.next();
         matching.add(candidates[position.intValue()]);
      }

      FontFace merged;
      try {
         if(matching.size() == 0) {
            merged = null;
         } else if(matching.size() == 1) {
            merged = (FontFace)matching.get(0);
         } else {
            EntryTableWriter writer = new EntryTableWriter();
            boolean longOffsets;
            int glyphCount;
            // Copy every table except glyf and loca from the first font
            ByteStream2 stream = ((FontFace)matching.get(0)).fontFile.open();
            try {
               SfntFontReader reader = new SfntFontReader(stream);
               reader.validate();
               writer.bufferSize = reader.header.kind & 0xFFFF;
               Iterator tables = reader.tables.values().iterator();

               while(tables.hasNext()) {
                  SfntTableRecord table = (SfntTableRecord)tables.next();
                  if(!"glyf".equals(table.tag) && !"loca".equals(table.tag)) {
                     String tag = table.tag;
                     byte[] data = reader.readTable(table.tag);
                     writer.entries.put(tag, data);
                  }
               }

               GlyphTable glyphs = TrueTypeFont.createGlyphSource(reader);
               // The loca format and glyph count come from the first font alone and apply to the
               // whole merged font.
               longOffsets = !glyphs.shortLocations;
               glyphCount = glyphs.getGlyphCount();
            } finally {
               if(stream != null) {
                  stream.flush();
               }

            }

            // Collect the non-empty glyphs of all matching fonts
            DisposableList glyphMap = new DisposableList(glyphCount);
            Iterator fontIterator = matching.iterator();

            while(fontIterator.hasNext()) {
               FontFace font = (FontFace)fontIterator.next();
               ByteStream2 fontStream = font.fontFile.open();

               try {
                  SfntFontReader fontReader = new SfntFontReader(fontStream);
                  fontReader.validate();
                  GlyphTable fontGlyphs = TrueTypeFont.createGlyphSource(fontReader);

                  // Empty glyphs are skipped, so a glyph id stays absent from glyphMap unless some
                  // font has data for it.
                  for(int glyph = 0; glyph < fontGlyphs.getGlyphCount(); ++glyph) {
                     if(fontGlyphs.getGlyphLength(glyph) > 0) {
                        glyphMap.putGlyph(glyph, fontGlyphs.getGlyphData(glyph), false);
                     }
                  }
               } finally {
                  if(fontStream != null) {
                     fontStream.flush();
                  }

               }
            }

            // Rebuild the glyf table and its offsets for the loca table
            IntStack2 offsets = IntStack2.create();
            ByteBuffer2 locaBuffer = new ByteBuffer2(0);
            ByteBuffer2 glyfBuffer = new ByteBuffer2(0);
            TextCodec.getUnicode();

            // Every glyph id below the first font's count gets an offset, and an absent id gets a
            // zero-length entry. For example, glyph sizes 20, 0 and 12 give offsets 0, 20, 20 and
            // then 32.
            for(int glyph = 0; glyph < glyphCount; ++glyph) {
               if(!glyphMap.hasGlyph(glyph)) {
                  byte[] empty = new byte[0];
                  offsets.push((int)glyfBuffer.position());
                  glyfBuffer.write(empty, 0, 0);
               } else {
                  byte[] data = (byte[])glyphMap.getGlyph(glyph);
                  offsets.push((int)glyfBuffer.position());
                  glyfBuffer.write(data, 0, data.length);
               }
            }

            // This closing offset marks the end of the last glyph, so there are glyphCount + 1
            // entries.
            offsets.push((int)glyfBuffer.position());
            TextCodec.getUnicode();
            byte[] entry = new byte[16];

            for(int i = 0; i < offsets.size; ++i) {
               // The short form stores offset / 2 in 2 bytes and the long form stores the full
               // offset in 4, each written low byte first after packing. For example, offset 40
               // becomes 20 in the short form.
               if(!longOffsets) {
                  short value = FieldOps2.packShort((short)(offsets.get(i) / 2));
                  entry[0] = (byte)value;
                  entry[1] = (byte)(value >>> 8);
                  locaBuffer.write(entry, 0, 2);
               } else {
                  int value = FieldOps2.packInt(offsets.get(i));
                  entry[0] = (byte)value;
                  entry[1] = (byte)(value >>> 8);
                  entry[2] = (byte)(value >>> 16);
                  entry[3] = (byte)(value >>> 24);
                  locaBuffer.write(entry, 0, 4);
               }
            }

            byte[] glyfData = glyfBuffer.toByteArray();
            writer.entries.put("glyf", glyfData);
            byte[] locaData = locaBuffer.toByteArray();
            writer.entries.put("loca", locaData);
            glyfBuffer.close();
            locaBuffer.close();
            TrueTypeFont parser = new TrueTypeFont();
            byte[] fontData = writer.toBytes();
            // The combined tables are serialised and parsed again to give the merged face.
            merged = parser.parseFontFile(new ByteArrayStream(fontData), null);
         }
      } catch (Exception e) {
         // Any failure during merging is rethrown unchecked, whereas parseFont returns null
         // instead.
         throw new RuntimeException(e);
      }

      // Every collected index, index included, gets the same merged face. The null checks in load
      // then skip those indices.
      this.fonts[index] = merged;
      iterator = indices.iterator();

      while(iterator.hasNext()) {
         int position = ((Integer)iterator.next()).intValue();
         this.fonts[position] = merged;
      }

   }

   public final void load() {
      if(!this.initialized) {
         this.initialized = true;
         // All four indices are parsed up front, and a null entry means the data was missing or
         // unreadable.
         FontFace[] parsed = new FontFace[]{parseFont(this.getFontData(0)), parseFont(this.getFontData(1)), parseFont(this.getFontData(2)), parseFont(this.getFontData(3))};
         if(parsed[0] != null) {
            this.fonts[0] = parsed[0];
            // Index 0 may absorb any of 1, 2 and 3, indices 1 and 2 may each absorb only 3, and 3
            // is never a merge target. For example, if 0 and 3 match, fonts[0] and fonts[3] share
            // one merged face and index 3's own parsed face is not used.
            this.mergeGlyphFonts(parsed, 0, new int[]{1, 2, 3});
         }

         if(this.fonts[1] == null && parsed[1] != null) {
            this.fonts[1] = parsed[1];
            this.mergeGlyphFonts(parsed, 1, new int[]{3});
         }

         if(this.fonts[2] == null && parsed[2] != null) {
            this.fonts[2] = parsed[2];
            this.mergeGlyphFonts(parsed, 2, new int[]{3});
         }

         if(this.fonts[3] == null && parsed[3] != null) {
            this.fonts[3] = parsed[3];
         }

      }
   }

   /**
    * Clears the parsed faces so load can run again, while the slot table is kept.
    */
   public final void reset() {
      this.initialized = false;

      for(int i = 0; i < 4; ++i) {
         this.fonts[i] = null;
      }

   }
}
