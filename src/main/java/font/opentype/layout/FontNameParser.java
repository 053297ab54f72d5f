/*
 * Extracts a PostScript-style font name from a font program. read stores the source and calls
 * parseFont, which decodes the whole stream as ASCII text, takes the first /FontName entry and
 * builds a FontFace from it. A FontTableException passes through read unchanged, and any other
 * runtime exception is wrapped in a FontReadException.
 */
package font.opentype.layout;

import com.aspose.slides.internal.fonts.FontTableException;
import com.aspose.slides.internal.fonts.FontReadException;
import app.io2.ByteStream;
import graphics.core.regex.MatchList;
import graphics.core.regex.RegexUtil;
import app.encoding.CodePageEncoding;
import app.text.StringUtils;

public class FontNameParser {
   /**
    * Group 1 lazily captures the text between the slash after /FontName and a non-word character
    * followed by def or readonly def; for "/FontName /MyFont def" it captures MyFont.
    */
   public static RegexUtil FONT_NAME_PATTERN = new RegexUtil("\\/FontName[^\\/]*?\\/((.)*?)((\\Wdef)|(\\Wreadonly def))", 0);
   public TableSource source;
   public FontFace parsed;


   public final void parseFont() {
      String name = StringUtils.EMPTY;
      ByteStream stream = this.source.openStream();

      try {
         stream.seek(0L);
         byte[] bytes = new byte[(int)stream.length()];
         stream.read(bytes, 0, (int)stream.length());
         String fontText = CodePageEncoding.getAscii().decodeToString(bytes);
         MatchList match = RegexUtil.matches(FONT_NAME_PATTERN, fontText);
         // With no match the name stays empty, and a face is still built.
         if (match.count() > 0) {
            name = match.get(0).groups().group(1).value();
         }

         // The same string serves as both names, with 1 as unitsPerEm.
         this.parsed = new FontFace(name, name, 1, new FontNameEntry(this.source));
      } finally {
         if (this.source != null) {
            stream.close();
         }
      }
   }

   public final FontFace read(TableSource src) {
      try {
         this.source = src;
         this.parseFont();
         return this.parsed;
      } catch (FontTableException e) {
         throw e;
      } catch (RuntimeException e) {
         throw new FontReadException("Unexpected font parsing exception", e);
      }
   }
}
