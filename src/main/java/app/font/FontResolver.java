/*
 * Turns FontInfo lookups into Font objects and keeps a process-wide registry of FontLoader
 * instances holding loaded font data. loadFont picks or creates a loader, feeds it the font's file
 * name or raw bytes once per lowercased PostScript name, and wraps it in a FontFamily; createFont
 * and createMetricsFont build on it and fall back to DefaultFonts when no family results. reset()
 * releases and empties all three static fields, so fonts loaded earlier are loaded again
 * afterwards.
 */
package app.font;

import com.aspose.slides.exceptions.ArgumentException;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing3.DefaultFonts;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.font2.FontLoader;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.table.Record;
import app.text.Disposable;
import app.text.Guid;
import app.text.StringUtils;
import app.util.refs.ArrayUtil;
import font.face.ByteArrayFontData;
import font.face.FontDataSource;
import font.face.FontFinder;
import font.face.FontInfo;
import font.face.FontNameSource;

public class FontResolver {
   /**
    * Used when the file name has no loader of its own; byte-array fonts go into whichever loader
    * was chosen, which can be this shared one.
    */
   public static FontLoader defaultFontInfo = new FontLoader();
   /**
    * Read by FontInfo.fontFileName() but filled by FontNameSource.fontName.
    */
   public static LookupMap<String, FontLoader> fontInfoByName = new LookupMap<>();
   public static ResizableArray<String> pendingNames = new ResizableArray<>();

   public static Font createFont(String name, float size, int style, int unit) {
      FontInfo info = FontFinder.instance.findFont(name, style, null);
      FontFamily family = loadFont(info);
      Font font;
      if(family != null) {
         if(family.isStyleAvailable(style)) {
            font = new Font(family, size, style, unit);
         } else {
            font = new Font(family.name, size, style, unit);
         }
      } else {
         font = DefaultFonts.getDefaultFont();
      }

      return font;
   }

   public static FontFamily loadFont(FontInfo info) {
      FontFamily family;
      // Success breaks out with a family; an ArgumentException falls through to the null
      // assignment below.
      load: {
         FontLoader loader = null;

         try {
            // info must be non-null; only ArgumentException is caught.
            String key = StringUtils.toLower(info.postScriptName);
            FontDataSource source;
            if(fontInfoByName.containsKey(info.fontFileName())) {
               loader = fontInfoByName.getValue(info.fontFileName());
            } else {
               loader = defaultFontInfo;
            }

            // Font data is loaded only once per font name.
            if(!pendingNames.containsItem(key) && info.source.hasData()) {
               source = info.source;
               FontNameSource nameSource = ObjectConverter.castOrNull(source, FontNameSource.class);
               if(nameSource != null) {
                  // Reusing the registered loader means two FontInfos naming the same file share
                  // one loader and load it once.
                  if(fontInfoByName.containsKey(nameSource.fontName)) {
                     loader = fontInfoByName.getValue(nameSource.fontName);
                  } else {
                     loader = new FontLoader();
                     fontInfoByName.addEntry(nameSource.fontName, loader);
                     loader.loadFromFile(nameSource.fontName);
                  }
               } else {
                  ByteArrayFontData byteData = ObjectConverter.castOrNull(source, ByteArrayFontData.class);
                  if(byteData != null) {
                     byte[] data = byteData.data;
                     // The copy is freed in finally even if loading throws.
                     Guid buffer = ArrayUtil.allocate(data.length);
                     ArrayUtil.copy(data, 0, buffer, data.length);
                     try {
                        loader.loadFromPointer(buffer, data.length);
                     } finally {
                        ArrayUtil.free(buffer);
                     }
                  }
               }

               // Skipped when a load throws, so the next call retries; a source without data is
               // never recorded and is rechecked each call.
               pendingNames.addItem(key);
            }

            family = new FontFamily(info.familyName, loader);
            break load;
         } catch (ArgumentException e) {
            ;
         }

         family = (FontFamily)null;
      }

      return family;
   }

   public static void reset() {
      // Every loader, including the default, is released before the maps are cleared, so the next
      // loadFont reloads into fresh loaders.
      defaultFontInfo.release(true);
      defaultFontInfo = new FontLoader();
      LookupMap.Values.ValueIterator iterator = new LookupMap.Values.ValueIterator<>(fontInfoByName);

      try {
         while(iterator.hasNext()) {
            ((FontLoader)iterator.next()).release(true);
         }
      } finally {
         // In finally so disposal happens even if a release throws.
         if(Disposable.class.isInstance(iterator)) {
            iterator.dispose();
         }
      }

      fontInfoByName.clear();
      pendingNames.clear();
   }

   public static Font createMetricsFont(Record record) {
      int style = computeStyleFlags(record);
      FontInfo info = FontFallback.resolveFont(record);
      FontFamily family = loadFont(info);
      if(family == null) {
         return DefaultFonts.getDefaultFont();
      }
      float size;
      // Positive values are scaled by the family's metrics, negative ones are taken as absolute.
      if(record.left > 0) {
         int cellAscent = family.getCellAscent(style);
         int lineSpacing = family.getLineSpacing(style);
         // Example: ascent 1854, descent 434, line spacing 2355 and left 20 give 37080 / 2789 ≈
         // 13.29, rounded to 13.
         size = (float)ValueConverter.roundHalfToEven((float)cellAscent * (float)record.left / (float)(lineSpacing + family.getCellDescent(style)));
      } else if(record.left < 0) {
         size = ValueConverter.absInt(record.left);
      } else {
         // A zero value gives size 16.
         size = 16.0F;
      }

      Font font;
      if(family.isStyleAvailable(style)) {
         font = new Font(family, size, style, 0, record.flagD, false);
      } else {
         String familyName = family.name;
         // Only this branch asks Font.isVertical; the branch above passes false.
         font = new Font(familyName, size, style, 0, record.flagD, Font.isVertical(familyName));
      }

      return font;
   }

   public static FontInfo resolveFont(Record record) {
      return FontFallback.resolveFont(record);
   }

   // Combines the record's flags into a style mask.
   public static int computeStyleFlags(Record record) {
      // flagA gives 2, flagC 8, flagB 4, and top of at least 600 gives 1; only each flag's low
      // byte counts, so flagA 256 adds nothing. Example: flagA 1, flagC 1, top 400 gives 10.
      int flags = (record.flagA & 255) != 0?2:0;
      if((record.flagC & 255) != 0) {
         flags |= 8;
      }

      if((record.flagB & 255) != 0) {
         flags |= 4;
      }

      if(record.top >= 600) {
         flags |= 1;
      }

      return flags;
   }
}
