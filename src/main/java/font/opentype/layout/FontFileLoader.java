package font.opentype.layout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The faces of the font files in one directory: every face of a .ttc collection, and the single face
 * of a .ttf or .otf file. Other files are passed over.
 */
public class FontFileLoader implements GlyphProvider {
   public final String directory;

   public FontFileLoader(String directory) {
      this.directory = directory;
   }

   @Override
   public final FontFace[] getGlyphs() {
      ArrayList<FontFace> faces = new ArrayList<>();
      File[] files = new File(this.directory).listFiles();
      if (files != null) {
         for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (name.endsWith(".ttc")) {
               Collections.addAll(faces, new TtcFontLoader(file.getPath()).getGlyphs());
            } else if (name.endsWith(".ttf") || name.endsWith(".otf")) {
               FontFace face = new NameTableParser().parse(new NameBasedStreamSource(file.getPath()));
               if (face != null) {
                  faces.add(face);
               }
            }
         }
      }
      return faces.toArray(new FontFace[0]);
   }
}
