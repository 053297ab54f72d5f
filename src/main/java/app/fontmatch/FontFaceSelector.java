package app.fontmatch;

import app.font.FontResolver;
import app.table.Record;
import font.face.FontFamilyName;
import font.face.FontInfo;
import font.face.FontProviderBase;

/**
 * Picks the face of a provider that best fits a logical font record whose face name found
 * nothing: by the record's pitch-and-family byte (flagE) and character set (flagD) against each
 * face's PANOSE classification.
 */
public class FontFaceSelector {
   /**
    * Null when the provider has no face. Of equal scores the first face in the provider's order
    * wins.
    */
   public static FontInfo selectFontFace(FontProviderBase provider, Record record) {
      int style = FontResolver.computeStyleFlags(record);
      FontInfo best = null;
      int bestScore = -1;
      java.util.HashSet<String> seen = new java.util.HashSet<String>();
      for (FontFamilyName face : provider.getFaces()) {
         // getFaces lists a family once per style entry.
         if (face.name == null || !seen.add(face.name)) {
            continue;
         }
         FontInfo info = provider.matchFont(face.name, style);
         if (info == null) {
            continue;
         }
         int score = score(info.panose, record);
         if (score > bestScore) {
            best = info;
            bestScore = score;
         }
      }
      return best;
   }

   /**
    * PANOSE byte 0 is the family kind (2 text, 3 script, 4 decorative, 5 symbol), byte 1 the
    * serif style (11 to 13 sans serif) and byte 3 the proportion (9 monospaced). The record's
    * family is in bits 4 to 7 (1 roman, 2 swiss, 3 modern, 4 script, 5 decorative), its pitch in
    * bits 0 and 1 (1 fixed), and character set 2 is symbol.
    */
   public static int score(byte[] panose, Record record) {
      if (panose == null || panose.length < 4) {
         return 0;
      }
      int kind = panose[0], serif = panose[1], proportion = panose[3];
      int family = (record.flagE & 0xF0) >> 4;
      boolean fixedPitch = (record.flagE & 3) == 1;
      boolean sans = serif >= 11 && serif <= 13;
      boolean mono = proportion == 9;
      int score = 0;
      if ((record.flagD & 255) == 2 ? kind == 5 : kind != 5) {
         score += 4;
      }
      if (family == 1 && kind == 2 && !sans && !mono || family == 2 && kind == 2 && sans && !mono
            || family == 3 && mono || family == 4 && kind == 3 || family == 5 && kind == 4
            || family == 0 && kind == 2) {
         score += 2;
      }
      if (fixedPitch == mono) {
         score += 1;
      }
      return score;
   }
}
