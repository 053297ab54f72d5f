/*
 * Formats and parses numbers. Static helpers round doubles to decimal places or significant digits
 * and format them through a cached DecimalFormat for the culture that ChronologyRegistry.current()
 * reports at call time. Text is parsed after trimming whitespace, a leading '+' and an exponent
 * '+', first with DecimalFormat and then with BigDecimal. An instance holds a fixed set of
 * Locale.US formats, several fields of which are aliases of the same DecimalFormat objects, and
 * one reusable buffer for hex output.
 */
package app.codec2;

import app.helpers.Calculations;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Locale;

public class FormatSet {

   static final boolean assertionsDisabled = !FormatSet.class.desiredAssertionStatus();

   public static DecimalFormat newDefaultFormat() {
      return SymbolSource.decimalCache.lookup(ChronologyRegistry.current().locale);
   }

   public final static double roundToPlaces(double value, int decimals) {
      // Both signed zeros compare equal to 0, so either one returns positive 0, and NaN passes
      // through unchanged.
      if (value == 0 || value == -0) {
         return 0;
      }
      if (Double.isNaN(value)) {
         return value;
      }
      double scale = Math.pow(10, decimals);
      value *= scale;
      double sign = Math.signum(value);
      // Halves round away from zero. For -1.25 to 1 place, the scaled value -12.5 becomes -13,
      // which gives -1.3.
      value = Math.floor(Math.abs(value) + 0.5) * sign;
      return value / scale;
   }

   public static String formatNumber(double value, String format, boolean addGuardPlaces, boolean useParens) {
      DecimalFormat fmt = SymbolSource.formatCache.lookup(ChronologyRegistry.current().locale);
      // The pattern is built from the given format and the value, then applied to the instance
      // returned by the cache. If applying it fails, the exception message is returned in place of
      // the number.
      format = DoubleFormatter.buildPattern(format, value);
      try {
         fmt.applyPattern(format);
         if (fmt.getGroupingSize() == 1) {
            fmt.setGroupingSize(3);
         }
      } catch (Exception e) {
         return e.getMessage();
      }
      int extra = addGuardPlaces ? 2 : 0;
      // Rounding first to the pattern's maximum fraction digits (two more when guard places are
      // asked for) and then to 15 significant digits keeps binary noise out of the formatted text.
      value = roundToPlaces(value, fmt.getMaximumFractionDigits() + extra);
      value = roundToFifteenDigits(value);
      // Negative values are shown in parentheses only when useParens is set; otherwise the
      // pattern's own negative form is used.
      if (useParens && value < 0) {
         fmt.setNegativePrefix("(");
         fmt.setNegativeSuffix(")");
      }
      return fmt.format(value);
   }

   public static double roundToFifteenDigits(double value) {
      if (value == 0 || value == -0) {
         return 0;
      }
      if (Double.isNaN(value)) {
         return value;
      }
      // The scale moves the 15th significant digit to the units place. For 0.1 + 0.2 =
      // 0.30000000000000004, ceil(log10) is 0 and the scale is 1e15. Rounding gives
      // 300000000000000, and dividing back yields 0.3.
      double pow = Math.pow(10, 15 - (int) Math.ceil(Math.log10(value < 0 ? -value : value)));
      value = value * pow;
      value = Math.round(value);
      value = value / pow;
      return value;
   }

   /** Keeps the given number of significant digits, like roundToFifteenDigits does for 15. */
   public static double roundSignificant(double value, int digits) {
      if (value == 0 || Double.isNaN(value)) {
         return value == 0 ? 0 : value;
      }
      // Works like roundToFifteenDigits with digits in place of 15. NaN is returned as is, and a
      // zero input returns 0.
      double pow = Math.pow(10, digits - (int) Math.ceil(Math.log10(value < 0 ? -value : value)));
      return Math.round(value * pow) / pow;
   }

   /** Drops the noise below 15 significant digits. */
   public static double stripNoise(double value) {
      return roundToFifteenDigits(value);
   }

   public static DecimalFormat newDecimalFormat() {
      return newDefaultFormat();
   }

   public static String formatWithPattern(double value, String format, boolean addGuardPlaces, boolean useParens) {
      return formatNumber(value, format, addGuardPlaces, useParens);
   }

   public static double parseDoubleLocale(String value, DecimalFormat format) {
      return parseWithFormat(value, format);
   }

   public DecimalFormat plainFormat;

   public DecimalFormat scientificFormat;

   public DecimalFormat shortScientificFormat;

   public DecimalFormat[] digitFormats;

   public DecimalFormat twoDecimalFormat;

   public DecimalFormat nineDecimalFormat;

   public DecimalFormat exponentTwoDigitFormat;

   public DecimalFormat exponentElevenDigitFormat;

   public DecimalFormat eightDecimalFormat;

   public DecimalFormat nineDecimalCompact;

   public DecimalFormat twoDigitFormat;

   public DecimalFormat threeDigitFormat;

   public DecimalFormat fourDigitFormat;

   public DecimalFormat fiveDigitFormat;

   public DecimalFormat tenDigitFormat;

   /** The same formats under the names NumberFormats reads. */
   public DecimalFormat[] fixedFormats;

   public DecimalFormat nineSigFormat;

   public DecimalFormat float9Format;

   public DecimalFormat float8Format;

   /** The general, tiny-value, plain-integer and two-digit formats under the names NumberFormats reads. */
   public DecimalFormat generalFormat;

   public DecimalFormat tinyFormat;

   public DecimalFormat intFormat;

   public DecimalFormat intPaddedFormat;

   /** Two, three and five digits, zero-padded ("01", "001", "00001"). */
   public DecimalFormat integerFormat;

   public DecimalFormat alternateFormat;

   /** Ten digits, zero-padded: the byte offsets of a PDF cross-reference table. */
   public DecimalFormat offsetFormat;

   public FormatSet() {
      // Every format is created for Locale.US, so output uses the US decimal separator whatever
      // the current culture is.
      Locale culture = Locale.US;
      this.plainFormat = SymbolSource.createFormat(culture);
      this.plainFormat.applyPattern("0.##################");
      this.scientificFormat = SymbolSource.createFormat(culture);
      this.scientificFormat.applyPattern("0.##############E00");
      this.shortScientificFormat = SymbolSource.createFormat(culture);
      this.shortScientificFormat.applyPattern("0.#E0");
      this.digitFormats = new DecimalFormat[10];
      String pattern = "0";
      // digitFormats[i] allows up to i fraction digits: the pattern goes "0", then "0.#", then
      // "0.##", and so on up to nine '#'.
      for (int i = 0; i < this.digitFormats.length; i++) {
         this.digitFormats[i] = SymbolSource.createFormat(culture);
         this.digitFormats[i].applyPattern(pattern);
         if (i == 0) {
            pattern = Calculations.concatSimple(pattern, ".#");
         } else {
            pattern = Calculations.concatSimple(pattern, "#");
         }
      }
      this.twoDecimalFormat = SymbolSource.createFormat(culture);
      this.twoDecimalFormat.applyPattern("0.##");
      this.nineDecimalFormat = SymbolSource.createFormat(culture);
      this.nineDecimalFormat.applyPattern("0.#########");
      this.exponentTwoDigitFormat = SymbolSource.createFormat(culture);
      this.exponentTwoDigitFormat.applyPattern("0E0");
      // Both exponent formats share the "0E0" pattern and differ only in their minimum integer
      // digits, 2 here and 11 below.
      this.exponentTwoDigitFormat.setMinimumIntegerDigits(2);
      this.exponentElevenDigitFormat = SymbolSource.createFormat(culture);
      this.exponentElevenDigitFormat.applyPattern("0E0");
      this.exponentElevenDigitFormat.setMinimumIntegerDigits(11);
      this.eightDecimalFormat = SymbolSource.createFormat(culture);
      this.eightDecimalFormat.applyPattern("0.########");
      this.nineDecimalCompact = SymbolSource.createFormat(culture);
      this.nineDecimalCompact.applyPattern("0.#########");
      this.twoDigitFormat = SymbolSource.createFormat(culture);
      this.twoDigitFormat.applyPattern("00");
      this.threeDigitFormat = SymbolSource.createFormat(culture);
      this.threeDigitFormat.applyPattern("000");
      this.fourDigitFormat = SymbolSource.createFormat(culture);
      this.fourDigitFormat.applyPattern("0000");
      this.fiveDigitFormat = SymbolSource.createFormat(culture);
      this.fiveDigitFormat.applyPattern("00000");
      this.tenDigitFormat = SymbolSource.createFormat(culture);
      this.tenDigitFormat.applyPattern("0000000000");
      // The fields from here on are aliases, not copies. fixedFormats is the same array as
      // digitFormats, and changing a pattern through an alias changes the original too.
      this.fixedFormats = this.digitFormats;
      this.nineSigFormat = this.nineDecimalFormat;
      this.float9Format = this.nineDecimalCompact;
      this.float8Format = this.eightDecimalFormat;
      this.generalFormat = this.plainFormat;
      this.tinyFormat = this.scientificFormat;
      this.intFormat = this.digitFormats[0];
      // integerFormat and intPaddedFormat both point to the two-digit instance, and
      // alternateFormat points to the five-digit one.
      this.integerFormat = this.twoDigitFormat;
      this.alternateFormat = this.fiveDigitFormat;
      this.intPaddedFormat = this.twoDigitFormat;
      this.offsetFormat = this.tenDigitFormat;
   }

   public static double parseWithFormat(String value, DecimalFormat format) {
      // Text that fails StringUtil.isValidNumber gives NaN before any trimming.
      if (!StringUtil.isValidNumber(value)) {
         return Double.NaN;
      }
      char[] chars = value.toCharArray();
      int sp = 0;
      int ep = chars.length - 1;
      // Whitespace is trimmed from both ends while at least one character remains, and then one
      // leading '+' is dropped. A lone "+" leaves sp past ep and returns NaN.
      while (sp < ep && StringUtil.isWhitespace(chars[sp])) {
         sp++;
      }
      while (sp < ep && StringUtil.isWhitespace(chars[ep])) {
         ep--;
      }
      if (chars[sp] == '+') {
         sp++;
      }
      if (sp > ep) {
         return Double.NaN;
      }
      int exponentPos = 0;
      // Only a lowercase 'e' before the last character is upper-cased, and a '+' right after it is
      // remembered so it can be removed. The ++i also skips that next character in the scan.
      for (int i = sp; i < ep; i++) {
         if (chars[i] == 'e') {
            chars[i] = 'E';
            if (++i < ep) {
               if (chars[i] == '+') {
                  exponentPos = i;
               }
            }
         }
      }
      value = new String(chars, sp, ep - sp + 1);
      // drop the '+' that follows the exponent marker
      if (exponentPos > 0) {
         // Example: "  1.5e+3 " trims to "1.5E+3" with the '+' at index 6. The copies join "1.5E"
         // and "3" into "1.5E3".
         char[] b = new char[value.length() - 1];
         int idx = exponentPos - sp;
         System.arraycopy(chars, sp, b, 0, idx);
         System.arraycopy(chars, exponentPos + 1, b, idx, ep - exponentPos);
         value = new String(b);
      }
      try {
         ParsePosition position = new ParsePosition(0);
         Number parse = format.parse(value, position);
         // If DecimalFormat stops early or reports an error, the string is parsed by BigDecimal
         // instead. If that throws too, the catch returns NaN.
         if (position.getErrorIndex() != -1 || position.getIndex() != value.length()) {
            return new BigDecimal(value).doubleValue();
         }
         return parse.doubleValue();
      } catch (Exception e) {
         return Double.NaN;
      }
   }

   public static double parseNumber(String data) {
      // Three attempts are made in turn: the culture's decimal format, then its general format,
      // and finally the general format again with the first currency code occurrence removed.
      double value = parseWithFormat(data, SymbolSource.decimalCache.lookup(ChronologyRegistry.current().locale));
      if (Double.isNaN(value)) {
         value = parseWithLocale(data);
      }
      if (Double.isNaN(value)) {
         String sym = NumberFormats.currencyCode();
         int p = data.indexOf(sym);
         if (p == 0) {
            data = data.substring(sym.length());
         } else if (p > 0) {
            data = StringUtils2.removeRange(data, p, sym.length());
         }
         value = parseWithLocale(data);
      }
      return value;
   }

   /** Parses with the current culture's decimal format; NaN when it fails. */
   public static double parse(String value) {
      return parseWithFormat(value, SymbolSource.decimalCache.lookup(ChronologyRegistry.current().locale));
   }

   /** Parses with the current culture's general format; NaN when it fails. */
   public static double parseFallback(String value) {
      return parseWithLocale(value);
   }

   public static double parseWithLocale(String value) {
      return parseWithFormat(value, SymbolSource.formatCache.lookup(ChronologyRegistry.current().locale));
   }

   /**
    * Each toHexString call overwrites this buffer, so calls on one instance share it.
    */
   public char[] hexBuffer = new char[8];

   public static final char[] upperHexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F' };

   public static final char[] lowerHexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f' };

   /// <summary>
   /// Writes a number of hexadecimal digits (possibly 0-padded) for a 32-bit ink.
	/// </summary>
	public final String toHexString(int ink, int alpha, boolean padded) {
      // padded selects upper-case digits; the amount of padding comes from alpha.
      char hexDigits[] = padded ? upperHexDigits : lowerHexDigits;
      int i = 8 - 1;
      int firstOne = 7;
      // Digits are filled from the right, four bits at a time, over all eight places. firstOne
      // ends at the leftmost non-zero digit, and it stays 7 for zero so that "0" is returned.
      for (; i >= 0; i--) {
         int d = ink & 0xf;
         if (d != 0) {
            firstOne = i;
         }
         this.hexBuffer[i] = hexDigits[d];
         ink >>= 4;
      }
      if (alpha <= 0) {
         return new String(this.hexBuffer, firstOne, this.hexBuffer.length - firstOne);
      } else {
         // A positive alpha keeps at least alpha digits. For ink 0x1F the result is "1F" with
         // alpha 0 and "001F" with alpha 4.
         firstOne = Math.min(8 - alpha, firstOne);
         return new String(this.hexBuffer, firstOne, this.hexBuffer.length - firstOne);
      }
	}

   public final String formatHex(int ink, int alpha, boolean padded) {
      return toHexString(ink, alpha, padded);
   }

   /** toHexString under the name NumberFormats calls. */
   public final String formatPadded(int ink, int alpha, boolean padded) {
      return toHexString(ink, alpha, padded);
   }
}
