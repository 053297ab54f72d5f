/*
 * Converts between doubles and text for chart labels and tests whether strings look like numbers.
 * formatNumber writes a double in positional notation without an exponent by rounding it to a
 * 15-digit mantissa and moving that mantissa's point; formatPlain, format(double) and formatValue
 * all reach it with '.'. isNumeric follows TickFormat's separators, while isFormattedNumber uses
 * fixed ',' grouping and '.' decimals. The int overload of format builds the sheet prefix of a 3-D
 * formula reference from the workbook's formula table.
 */
package app.chart;

import java.util.Arrays;
import text.format.TickFormat;
import text.regex.Regex;

public class NumberFormatter {
   public static Regex digitPattern = new Regex("^\\d+$");

   // Writes the number in plain positional notation, using the given decimal separator.
   public static String formatNumber(double number, char separator) {
      // The bound is Double.MIN_NORMAL, so both zeros and all subnormals print as "0", which also
      // keeps Math.log10 below away from zero and its negative infinity.
      if (isNearZero(number)) {
         return "0";
      } else {
         boolean negative = false;
         if (number < 0.0D) {
            number = -number;
            negative = true;
         }

         // The exponent is the power of ten of the leading digit, and scaled is the number divided
         // by that power, rounded to 15 significant digits; rounding can carry it to 10, which the
         // next check folds back into the exponent. For 123.45 the exponent is 2 and the mantissa
         // text is "1.2345".
         int exponent = (int)Math.floor(Math.log10(number));
         java.math.BigDecimal scaled = java.math.BigDecimal.valueOf(number * Math.pow(10.0D, (double)(-exponent))).round(new java.math.MathContext(15));
         if (scaled.compareTo(java.math.BigDecimal.TEN) >= 0) {
            ++exponent;
            scaled = scaled.movePointLeft(1);
         }
         // stripTrailingZeros drops a ".0", so a whole mantissa such as 5 gives the one-character
         // text "5"; otherwise the text is a digit, a '.', then more digits, and the branches
         // below copy from index 2 to skip that '.'.
         String mantissaText = scaled.stripTrailingZeros().toPlainString();
         char[] mantissa = mantissaText.toCharArray();
         char[] result;
         int end;
         // Numbers below 1 are written as '0', the separator, -exponent-1 zeros, then the mantissa
         // digits. For 0.00123 with ',' the mantissa "1.23" and two leading zeros give "0,00123".
         if (exponent < 0) {
            int leadingZeros = -exponent - 1;
            int pos = 0;
            if (negative) {
               result = new char[mantissa.length > 1 ? mantissa.length + 2 + leadingZeros : 4 + leadingZeros];
               result[0] = '-';
               pos = 1;
            } else {
               result = new char[mantissa.length > 1 ? mantissa.length + 1 + leadingZeros : 3 + leadingZeros];
            }

            result[pos++] = '0';
            result[pos++] = separator;
            end = pos + leadingZeros;
            Arrays.fill(result, pos, end, '0');
            result[end++] = mantissa[0];
            if (mantissa.length > 2) {
               System.arraycopy(mantissa, 2, result, end, mantissa.length - 2);
            }

            return new String(result);
         } else {
            // end is the index the separator takes in the mantissa text once the integer digits
            // precede it, and comparing it with the text length picks the case. For 123.45, end is
            // 4 of 6, so the point lands inside: "123.45", or "-123.45" with the sign written into
            // a longer array.
            end = exponent + 2;
            if (end < mantissa.length) {
               if (negative) {
                  result = new char[mantissa.length + 1];
                  result[0] = '-';
                  result[1] = mantissa[0];
                  System.arraycopy(mantissa, 2, result, 2, end - 2);
                  result[end] = separator;
                  System.arraycopy(mantissa, end, result, end + 1, mantissa.length - end);
                  return new String(result);
               }

               System.arraycopy(mantissa, 2, mantissa, 1, end - 2);
               mantissa[end - 1] = separator;
               return new String(mantissa);
            } else if (end == mantissa.length) {
               if (negative) {
                  mantissa[1] = mantissa[0];
                  mantissa[0] = '-';
                  return new String(mantissa);
               } else {
                  System.arraycopy(mantissa, 2, mantissa, 1, mantissa.length - 2);
                  return new String(mantissa, 0, mantissa.length - 1);
               }
            } else if (negative) {
               result = new char[end];
               result[0] = '-';
               result[1] = mantissa[0];
               if (mantissa.length > 2) {
                  System.arraycopy(mantissa, 2, result, 2, mantissa.length - 2);
                  Arrays.fill(result, mantissa.length, end, '0');
               } else {
                  Arrays.fill(result, 2, end, '0');
               }

               return new String(result);
            } else {
               result = new char[end - 1];
               result[0] = mantissa[0];
               if (mantissa.length > 2) {
                  System.arraycopy(mantissa, 2, result, 1, mantissa.length - 2);
                  Arrays.fill(result, mantissa.length - 1, end - 1, '0');
               } else {
                  Arrays.fill(result, 1, end - 1, '0');
               }

               return new String(result);
            }
         }
      }
   }

   /**
    * Scans the trimmed text: digits set hasDigit; the decimal separator or '.' may appear once; a
    * sign only leads longer text; one exponent mark, not first, followed by a digit or a sign and
    * a digit; any other character must be a grouping separator before any point, with three digits
    * after it. "+." passes each check yet returns false, having no digit.
    */
   public static boolean isNumeric(String input) {
      if (input == null || "".equals(input)) {
         return false;
      }

      String trimmed = input.trim();
      if (trimmed.length() == 0) {
         return false;
      }

      char decimalSeparator = TickFormat.decimalSeparator.charAt(0);
      boolean hasDigit = false;
      int dotCount = 0;
      int exponentCount = 0;

      int i = 0;
      while(i < trimmed.length()) {
         if (trimmed.charAt(i) < '0' || trimmed.charAt(i) > '9') {
            // When the decimal and grouping separators are the same character, this branch takes
            // it first, so it counts as a decimal point.
            if (trimmed.charAt(i) == decimalSeparator || trimmed.charAt(i) == '.') {
               if (++dotCount > 1 || trimmed.length() == 1) {
                  return false;
               }

               ++i;
               continue;
            }

            if (trimmed.charAt(i) == '+' || trimmed.charAt(i) == '-') {
               if (i == 0 && trimmed.length() != 1) {
                  ++i;
                  continue;
               }

               return false;
            }

            int nextIdx;
            if (trimmed.charAt(i) == 'E' || trimmed.charAt(i) == 'e') {
               if (trimmed.length() == 1) {
                  return false;
               }

               if (i == 0) {
                  return false;
               }

               nextIdx = i + 1;
               if (nextIdx >= trimmed.length()) {
                  return false;
               }

               switch(trimmed.charAt(nextIdx)) {
               case '+':
               case '-':
                  i += 2;
                  if (i >= trimmed.length()) {
                     return false;
                  }

                  if (!Character.isDigit(trimmed.charAt(i))) {
                     return false;
                  }
                  break;
               default:
                  if (trimmed.charAt(nextIdx) < '0' || trimmed.charAt(nextIdx) > '9') {
                     return false;
                  }
               }

               ++exponentCount;
               if (exponentCount > 1) {
                  return false;
               }

               // Resumes after the character that follows the mark; after a sign that character is
               // the exponent's first digit, which the loop then reads as a digit.
               i = nextIdx + 1;
               continue;
            }

            if (dotCount != 0) {
               return false;
            }

            if (trimmed.charAt(i) != TickFormat.groupingSeparator.charAt(0)) {
               return false;
            }

            // a grouping separator has to be followed by three digits
            nextIdx = i + 3;
            // nextIdx is the third digit's index, so text that ends inside the group is rejected
            // before charAt could run past it; i then moves just past the group.
            if (nextIdx >= trimmed.length()) {
               return false;
            }

            for(int j = 0; j < 3; ++j) {
               if (!Character.isDigit(trimmed.charAt(i + 1 + j))) {
                  return false;
               }
            }

            i = nextIdx + 1;
         } else {
            hasDigit = true;
            ++i;
         }
      }

      return hasDigit;
   }

   public static String formatPlain(double number) {
      return formatNumber(number, '.');
   }

   public static String format(double number) {
      return formatPlain(number);
   }

   /** Reads a number written with '.' as the decimal separator. */
   public static double parse(String text) {
      // trim drops surrounding whitespace; null throws NullPointerException and text
      // Double.parseDouble rejects throws NumberFormatException.
      return Double.parseDouble(text.trim());
   }

   public static double toDouble(String text) {
      return parse(text);
   }

   public static String formatValue(double number) {
      return formatPlain(number);
   }

   public static boolean isHexDigit(char ch) {
      switch(ch) {
      case '0':
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
         return true;
      default:
         switch(ch) {
         case 'A':
         case 'B':
         case 'C':
         case 'D':
         case 'E':
         case 'F':
         case 'a':
         case 'b':
         case 'c':
         case 'd':
         case 'e':
         case 'f':
            return true;
         default:
            return false;
         }
      }
   }

   public static int hexDigitValue(char ch) {
      switch(ch) {
      case '0':
      case '1':
      case '2':
      case '3':
      case '4':
      case '5':
      case '6':
      case '7':
      case '8':
      case '9':
         return ch - 48;
      default:
         switch(ch) {
         case 'A':
         case 'B':
         case 'C':
         case 'D':
         case 'E':
         case 'F':
         case 'a':
         case 'b':
         case 'c':
         case 'd':
         case 'e':
         case 'f':
            // (ch | 32) turns an ASCII capital into its lowercase letter, so 'C' and 'c' both
            // become 99, giving 99 - 97 + 10 = 12; characters isHexDigit rejects give -1.
            return (ch | 32) - 97 + 10;
         default:
            return -1;
         }
      }
   }

   public static boolean isNearZero(double number) {
      return number < 2.2250738585072014E-308D && number > -2.2250738585072014E-308D;
   }

   /**
    * Does not trim. lastCommaIdx tracks the latest comma and groupEndIdx the latest '.' or
    * exponent mark; a comma or '.' following a comma must sit exactly four positions after it,
    * leaving three characters between. "12,345.6" passes while "1,23.4" fails at the '.'.
    */
   public static boolean isFormattedNumber(String input) {
      if (input == null || "".equals(input)) {
         return false;
      }

      int lastCommaIdx = -1;
      int groupEndIdx = -1;
      int dotCount = 0;
      int exponentCount = 0;

      int i = 0;
      while(i < input.length()) {
         char current = input.charAt(i);
         switch(current) {
            case '+':
            case '-':
               if (i != 0 || input.length() == 1) {
                  return false;
               }
               ++i;
               break;
            case ',':
               if (lastCommaIdx != -1 && i - lastCommaIdx != 4) {
                  return false;
               }
               lastCommaIdx = i;
               ++i;
               break;
            case '.':
               ++dotCount;
               if (dotCount > 1) {
                  return false;
               }
               if (input.length() == 1) {
                  return false;
               }
               if (lastCommaIdx != -1 && i - lastCommaIdx != 4) {
                  return false;
               }
               groupEndIdx = i;
               ++i;
               break;
            case 'E':
            case 'e':
               if (exponentCount > 0) {
                  return false;
               }
               ++exponentCount;
               if (i == 0) {
                  return false;
               }
               if (lastCommaIdx > groupEndIdx && i - lastCommaIdx != 4) {
                  return false;
               }
               groupEndIdx = i;
               ++i;
               if (i == input.length()) {
                  return false;
               }
               if (i < input.length()) {
                  switch(input.charAt(i)) {
                     case '+':
                     case '-':
                        ++i;
                        break;
                     default:
                  }
               }
               break;
            default:
               switch(current) {
                  case '0':
                  case '1':
                  case '2':
                  case '3':
                  case '4':
                  case '5':
                  case '6':
                  case '7':
                  case '8':
                  case '9':
                     ++i;
                     break;
                  default:
                     return false;
               }
         }
      }

      // A comma after the last '.' or exponent mark needs exactly three more characters after it,
      // so "1,234" passes and "1,23" fails.
      if (lastCommaIdx > groupEndIdx && input.length() - lastCommaIdx != 4) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Empty text returns true; null throws NullPointerException at length().
    */
   public static boolean isHexString(String text) {
      int index = 0;

      while(true) {
         if (index < text.length()) {
            if (isHexDigit(text.charAt(index))) {
               ++index;
               continue;
            }

            return false;
         }

         return true;
      }
   }
   /**
    * The sheet part of a 3-D reference through formula-table entry refIndex, as the formula decoder
    * writes it before '!': the sheet name, "first:last" for a span of sheets (quoted when a name
    * needs quotes), or "#REF" when the entry names no existing sheet. An entry of another book is
    * written "[book]sheet": in refStyle 1 with the book text refList holds for the book index
    * (quoted only when the sheet name needs it), otherwise with the external book's name, always
    * quoted.
    */
   public static String format(int refIndex, WorksheetCollection sheets, int refStyle, java.util.HashMap refList) {
      CellKey entry = sheets.formulaTable.getEntry(refIndex);
      if (entry == null) {
         return "#REF";
      }
      // The masks read each field as an unsigned 16-bit number, so a stored -1 becomes 65535,
      // which exceeds any sheet count and ends in "#REF" for this book's sheets.
      int book = entry.bookIndex & 0xffff;
      int first = entry.firstSheet & 0xffff;
      int last = entry.lastSheet & 0xffff;
      if (book == sheets.selfBookIndex) {
         if (first >= sheets.getCount() || last >= sheets.getCount()) {
            return "#REF";
         }
         String name = sheets.getSheet(first).name;
         if (last != first) {
            name = name + ":" + sheets.getSheet(last).name;
         }
         // Apostrophes inside a quoted name are doubled, so a name like Q1's data becomes 'Q1''s
         // data' when needsQuotes asks for quoting.
         return f.g.a.mc.draw.ByteUtil.needsQuotes(name) ? "'" + name.replace("'", "''") + "'" : name;
      }
      DefinedName external = sheets.groupList != null && book < sheets.groupList.getCount() ? sheets.groupList.getStyle(book) : null;
      if (external == null || external.isInvalid()) {
         return "#REF";
      }
      // When the external book has no name for the first sheet, sheetName stays null and only the
      // bracketed book part is written.
      String sheetName = external.sheetNames != null && first < external.sheetNames.length ? external.sheetNames[first] : null;
      if (sheetName != null && last != first) {
         if (last >= external.sheetNames.length) {
            return "#REF";
         }
         sheetName = sheetName + ":" + external.sheetNames[last];
      }
      StringBuilder text = new StringBuilder();
      // Outside refStyle 1, quoting is always on, even with no sheet name; in refStyle 1 it
      // depends on needsQuotes, and a null sheet name leaves it off.
      boolean quoted = refStyle != 1 || sheetName != null && f.g.a.mc.draw.ByteUtil.needsQuotes(sheetName);
      if (quoted) {
         text.append('\'');
      }
      text.append('[');
      // refList is keyed by the boxed book index; a null map or a missing key passes null to
      // ByteUtil.toText.
      text.append(refStyle == 1 ? f.g.a.mc.draw.ByteUtil.toText(refList == null ? null : refList.get(Integer.valueOf(book))) : external.getName());
      text.append(']');
      if (sheetName != null) {
         text.append(quoted ? sheetName.replace("'", "''") : sheetName);
      }
      if (quoted) {
         text.append('\'');
      }
      return text.toString();
   }
}
