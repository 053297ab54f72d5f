/*
 * Reads a TrueType collection: it checks the ttcf tag, skips the version, reads the face count and
 * then one offset per face. Each face gets a copy of the source set to its offset, is parsed by
 * TrueTypeFontParser, and becomes a FontFace carrying its identity and PostScript name. The faces
 * come back as an array in header order, and the reader is disposed even when parsing fails.
 */
package font.opentype.layout;

import app.collections.ObjectList;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.SystemArray;
import app.wmf.lookup.TypeCache;
import com.aspose.slides.internal.fonts.FontTableException;
import com.aspose.slides.internal.fonts.FontReadException;

public class TtcFontLoader implements GlyphProvider {
   public TableSource source;

   /**
    * Builds one FontFace per face offset listed in the TTC header. bw is rethrown unchanged, and
    * other runtime failures are wrapped in FontReadException.
    */
   @Override
   public final FontFace[] getGlyphs() {
      try {
         ObjectList faces = new ObjectList();
         TableSource fontSource = this.source;
         FontDataReader reader = new FontDataReader(fontSource);

         try {
            if (StringUtils.compareCurrentCulture(reader.readString(4, "us-ascii", false), "ttcf", true) != 0) {
               throw new FontReadException("Incorrect TTC file header.");
            }

            reader.readFixed();
            int fontCount = ObjectConverter.toInt32(reader.readUInt32(), 10);
            // A count that converts to a negative int is rejected as a bad header.
            if (fontCount < 0) {
               throw new FontReadException("Incorrect TTC file header.");
            }

            for(int i = 0; i < fontCount; ++i) {
               long faceOffset = reader.readUInt32();
               // The offset is set on a copy, so this.source itself is never changed.
               TableSource faceSource = (TableSource)this.source.copy();
               faceSource.offset = ObjectConverter.toInt64(faceOffset, 10);
               long streamLength = ObjectConverter.toInt64(faceOffset, 10);
               TtcFaceRecord record = new TtcFaceRecord(i, "ttc", faceSource, streamLength);
               FontFace face = new FontFace(0, record);
               TrueTypeFont font = (TrueTypeFont)(new TrueTypeFontParser()).create(face);
               NameTable2 identity = font.getIdentity();
               // The PostScript names (name record 6) are resolved lazily and cached on the font
               if (font.postScriptNameRaw == null) {
                  // The second null check inside the lock stops concurrent callers from reading
                  // the names twice.
                  synchronized(font.identityLock) {
                     if (font.postScriptNameRaw == null) {
                        NameTable2 names = font.tables.charMap != null ? font.tables.charMap.getNameTable(6) : null;
                        // like getIdentity, a font without the record falls back to its name
                        font.postScriptNameRaw = names != null ? names : new NameTable2(font.getName());
                     }
                  }
               }

               NameTable2 postScriptName = font.postScriptNameRaw;
               faces.add2(new FontFace(identity, postScriptName, 0, record));
            }
         } finally {
            reader.dispose();
         }

         // Copies the collected faces into an array of exactly faces.count entries, so zero faces
         // give an empty array.
         SystemArray outputArray = SystemArray.createArray(TypeCache.forClass(FontFace.class), faces.count);
         SystemArray.copyRange(SystemArray.wrap(faces.items), 0, outputArray, 0, faces.count);
         return ObjectConverter.coerceToType(outputArray, FontFace[].class);
      } catch (FontTableException e) {
         throw e;
      } catch (RuntimeException e) {
         throw new FontReadException("Unexpected font parsing exception", e);
      }
   }

   public TtcFontLoader(TableSource source) {
      this.source = source;
   }

   /**
    * Reads the collection from the file with the given name.
    */
   public TtcFontLoader(String name) {
      this.source = new NameBasedStreamSource(name);
   }
}
