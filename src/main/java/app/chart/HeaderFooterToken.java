/*
 * Turns a page header or footer string containing '&' codes into a list of tokens: literal text
 * runs (kind 0) and field placeholders (nonzero kinds), each tagged with the Style active when it
 * was produced. parse walks the characters once. Whenever a recognized code appears, it flushes
 * any pending text, then either builds or changes the current Style for a font code or emits a
 * field token for a field code. Adjacent font codes share one Style. After any text or field, the
 * next font code starts a fresh Style copied from the workbook's default cell, so earlier settings
 * such as bold are not inherited.
 */
package app.chart;

import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

import java.util.ArrayList;

public class HeaderFooterToken {
   /**
    * Zero for a literal text run; otherwise the field code mapped in parse (P=1, N=2, D=3, T=4,
    * A=5, F=6, Z=7, G=8).
    */
   public int kind;
   /**
    * Font style in effect for this token; null when no font code came before it.
    */
   public Style section;
   /**
    * Set only for text tokens; field tokens carry null.
    */
   public String text;

   public HeaderFooterToken(int kind, Style section, String text) {
      this.kind = kind;
      this.section = section;
      this.text = text;
   }

   /**
    * Returns null for blank input rather than an empty list. start marks where the pending text
    * run begins. sectionStarted records whether the current Style was made by the font code just
    * before, so that "&B&I" stacks both settings onto one Style.
    */
   public static ArrayList parse(Workbook workbook, String source) {
      if (StringUtil.isBlank(source)) {
         return null;
      } else {
         char[] chars = source.toCharArray();
         ArrayList tokens = new ArrayList();
         Style section = null;
         int start = 0;
         boolean sectionStarted = false;

         int pos;
         // Split the text at '&' codes into text and field tokens
         for(pos = 0; pos < chars.length; ++pos) {
            // Any ordinary character ends a run of font codes, so the next font code gets a new
            // Style.
            if (chars[pos] != '&') {
               sectionStarted = false;
            } else {
               int codePos = pos + 1;
               // A trailing '&' with nothing after it is left in place and ends up in the final
               // text flush, so "ab&" yields the text "ab&".
               if (codePos < chars.length) {
                  boolean recognized;
                  boolean changesFont;
                  switch(chars[codePos]) {
                  case '"':
                  case '1':
                  case '2':
                  case '3':
                  case '4':
                  case '5':
                  case '6':
                  case '7':
                  case '8':
                  case '9':
                  case 'B':
                  case 'E':
                  case 'I':
                  case 'K':
                  case 'S':
                  case 'U':
                  case 'X':
                  case 'Y':
                     recognized = true;
                     changesFont = true;
                     break;
                  case '&':
                  case 'A':
                  case 'D':
                  case 'F':
                  case 'G':
                  case 'N':
                  case 'P':
                  case 'T':
                  case 'Z':
                     recognized = true;
                     changesFont = false;
                     sectionStarted = false;
                     break;
                  default:
                     recognized = false;
                     changesFont = false;
                     sectionStarted = false;
                  }

                  // Unrecognized code: if text is pending, that text is emitted and both the '&'
                  // and the code character are skipped. Otherwise start is left where it was, so
                  // both stay in the next text run; for example "&Qab" yields the single text
                  // "&Qab".
                  if (!recognized) {
                     if (codePos - 1 > start) {
                        tokens.add(new HeaderFooterToken(0, section, new String(chars, start, codePos - 1 - start)));
                        pos = codePos;
                        start = codePos + 1;
                     } else {
                        pos = codePos;
                     }
                  } else {
                     // Flushes text up to, but not including, the '&' before the code is handled.
                     if (codePos - 1 > start) {
                        tokens.add(new HeaderFooterToken(0, section, new String(chars, start, codePos - 1 - start)));
                     }

                     // A new Style is made when none exists yet, or when text or a field came
                     // between this and the last font code; it starts from the workbook default
                     // cell, not from the previous section.
                     if (changesFont) {
                        if (section == null) {
                           section = new Style(workbook.sheets, null, false);
                           section.copy(workbook.sheets.getDefaultCell(), null);
                        } else if (!sectionStarted) {
                           section = new Style(workbook.sheets, null, false);
                           section.copy(workbook.sheets.getDefaultCell(), null);
                        }

                        sectionStarted = true;
                     }

                     // Single-character codes end on the code character itself
                     pos = codePos;
                     switch(chars[codePos]) {
                     case '"':
                        ++codePos;

                        // Scans to the closing quote; if there is none, pos reaches the end and
                        // the whole remainder becomes the font spec.
                        for(pos = codePos; pos < chars.length && chars[pos] != '"'; ++pos) {
                        }

                        int nameLength = pos - codePos;
                        if (nameLength >= 0) {
                           String fontSpec = new String(chars, codePos, nameLength);
                           // 44 is the comma character: text before it is the font name, and the
                           // words after it, split on spaces, are passed one by one to
                           // FontStyleHelper.
                           int comma = fontSpec.indexOf(44);
                           if (comma == -1) {
                              section.setName(fontSpec);
                           } else {
                              section.setName(fontSpec.substring(0, comma + 0));
                              ++comma;
                              String[] styleNames = StringUtil.split(fontSpec.substring(comma), ' ');

                              for(int index = 0; index < styleNames.length; ++index) {
                                 FontStyleHelper.applyStyle(section, styleNames[index]);
                              }
                           }
                        }
                        break;
                     // "&&" emits nothing here. Because chars[pos] is '&', start is set to pos
                     // below, so the second ampersand begins the next text run as a literal;
                     // "a&&b" gives the texts "a" and "&b".
                     case '&':
                        break;
                     case 'I':
                        section.setItalic(true);
                        break;
                     case 'K':
                        // Needs six characters after K, read as three two-character components at
                        // codePos+1, +3 and +5. Too few characters throws; a component that fails
                        // to parse leaves the color unchanged.
                        pos = codePos + 6;
                        if (pos >= chars.length) {
                           throw new CellsException(6, "Invalid font color of the page header/footer");
                        }

                        try {
                           section.setColor(Color2.fromRgb(ByteUtil.parseNumber(new String(chars, codePos + 1, 2), 515), ByteUtil.parseNumber(new String(chars, codePos + 3, 2), 515), ByteUtil.parseNumber(new String(chars, codePos + 5, 2), 515)));
                        } catch (Exception e) {
                        }
                        break;
                     case 'N':
                        tokens.add(new HeaderFooterToken(2, section, null));
                        break;
                     case 'P':
                        tokens.add(new HeaderFooterToken(1, section, null));
                        break;
                     case 'A':
                        tokens.add(new HeaderFooterToken(5, section, null));
                        break;
                     case 'B':
                        section.setBold(true);
                        break;
                     case 'D':
                        tokens.add(new HeaderFooterToken(3, section, null));
                        break;
                     case 'E':
                        section.setUnderline(2);
                        break;
                     case 'F':
                        tokens.add(new HeaderFooterToken(6, section, null));
                        break;
                     case 'G':
                        tokens.add(new HeaderFooterToken(8, section, null));
                        break;
                     case 'S':
                        section.setStrikeout(true);
                        break;
                     case 'T':
                        tokens.add(new HeaderFooterToken(4, section, null));
                        break;
                     case 'U':
                        section.setUnderline(1);
                        break;
                     case 'X':
                        section.setSuperscript(true);
                        break;
                     case 'Y':
                        section.setSubscript(true);
                        break;
                     case 'Z':
                        tokens.add(new HeaderFooterToken(7, section, null));
                        break;
                     // Only the digits 1 to 9 reach here, and the digits that follow are consumed
                     // as well. For "&12x" the size is set to 12 and pos is stepped back to the
                     // last digit, so start lands on 'x'.
                     default:
                        // Font size given as digits
                        for(pos = codePos + 1; pos < chars.length && Character.isDigit(chars[pos]); ++pos) {
                        }

                        section.setSize(ByteUtil.parseInt(new String(chars, codePos, pos - codePos)));
                        --pos;
                     }

                     // pos now sits on the last character of the code, so text resumes after it,
                     // except when that character is an '&' that must be kept as a literal.
                     if (pos < chars.length && chars[pos] != '&') {
                        start = pos + 1;
                     } else {
                        start = pos;
                     }
                  }
               }
            }
         }

         // Flushes trailing text; start can equal the length after an unterminated quote, and then
         // no token is added.
         if (pos > start && start < chars.length) {
            tokens.add(new HeaderFooterToken(0, section, new String(chars, start, pos - start)));
         }

         return tokens;
      }
   }
}
