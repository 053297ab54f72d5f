/*
 * Reads a version string from the text at the cursor and stores it in the document's custom
 * properties as one packed integer.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtils2;

public final class WordVersionHandler extends TokenHandler2 {
   public static char[] separators = new char[]{' ', '.', ';'};

   public WordVersionHandler(final RtfReaderState state) {
      super(state);
   }

   @Override
   public final void writeValue(final TextCursor2 cursor) {
      final String[] parts = StringUtils2.splitOnChars(cursor.getText(), separators);
      if (parts.length == 6 && "Microsoft".equals(parts[0]) && "Word".equals(parts[1])) {
         final int major = NumberFormats.parseIntTrimmed(parts[2]);
         final int minor = NumberFormats.parseIntTrimmed(parts[4]);
         // Parts 2 and 4 become major and minor, and part 3 is skipped. For example, major 14 and
         // minor 2 pack to 14 << 16 | 2 = 917506.
         this.host.document.customProperties.setVersion(major << 16 | minor);
      }

   }
}
