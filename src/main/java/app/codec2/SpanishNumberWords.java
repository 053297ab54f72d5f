/*
 * Spells numbers in Spanish from fixed word tables. The static block fills cardinal and ordinal
 * tables for the units 1 to 19, the tens, 21 to 29 and the hundreds, plus three scale words.
 * appendNumber writes a value below 100, appendScaled a hundreds digit and formatGroup a scale
 * word, each choosing its table by a cardinal flag. Every table is indexed from one below the
 * value it names.
 */
package app.codec2;

import java.util.ArrayList;

public final class SpanishNumberWords extends NumberToWords {
   /**
    * Index n-1 holds the cardinal word for n, for n from 1 to 19, so zero has no entry.
    */
   public static String[] units;
   public static String[] ordinalUnits;
   public static String[] tens;
   /**
    * Single-word cardinals for 21 to 29, indexed by the unit digit minus one.
    */
   public static String[] twentyOnes;
   public static String[] ordinalTens;
   public static String[] hundreds;
   public static String[] ordinalHundreds;
   /**
    * formatGroup indexes this by scale minus one, so only scales 1 to 3 exist; a scale of 0 or 4
    * throws ArrayIndexOutOfBoundsException.
    */
   public static String[] scales;

   static {
      units = new String[]{"uno", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho", "nueve", "diez", "once", "doce", "trece", "catorce", "quince", "diecis\u00e9is", "diecisiete", "dieciocho", "diecinueve"};
      ordinalUnits = new String[]{"primero", "segundo", "tercero", "cuarto", "quinto", "sexto", "s\u00e9ptimo", "octavo", "noveno", "d\u00e9cimo", "und\u00e9cimo", "duod\u00e9cimo", "decimotercero", "decimocuarto", "decimoquinto", "decimosexto", "decimos\u00e9ptimo", "decimoctavo", "decimonoveno"};
      tens = new String[]{"veinte", "treinta", "cuarenta", "cincuenta", "sesenta", "setenta", "ochenta", "noventa"};
      twentyOnes = new String[]{"veintiuno", "veintid\u00f3s", "veintitr\u00e9s", "veinticuatro", "veinticinco", "veintis\u00e9is", "veintisiete", "veintiocho", "veintinueve"};
      ordinalTens = new String[]{"vig\u00e9simo", "trig\u00e9simo", "cuadrag\u00e9simo", "quincuag\u00e9simo", "sexag\u00e9simo", "septuag\u00e9simo", "octog\u00e9simo", "nonag\u00e9simo"};
      hundreds = new String[]{"ciento", "doscientos", "trescientos", "cuatrocientos", "quinientos", "seiscientos", "setecientos", "ochocientos", "novecientos"};
      ordinalHundreds = new String[]{"cent\u00e9simo", "ducent\u00e9simo", "tricent\u00e9simo", "cuadringent\u00e9simo", "quingent\u00e9simo", "sexcent\u00e9simo", "septingent\u00e9simo", "octing\u00e9simo", "noningent\u00e9simo"};
      scales = new String[]{"mil", "mill\u00f3n", "mil millones"};
   }

   @Override
   public final String[] getTensNames() {
      return tens;
   }

   @Override
   public final String[] getTensNamesAlt() {
      return ordinalTens;
   }

   /**
    * Returns the cardinal words for 1 to 19.
    */
   @Override
   public final String[] getUnitNamesFeminine() {
      return units;
   }

   /**
    * Returns the ordinal words for 1 to 19.
    */
   @Override
   public final String[] getUnitNames() {
      return ordinalUnits;
   }

   @Override
   public final void appendNumber(StringBuilder builder, int number, int offset, boolean cardinal, boolean leading, boolean trailing, boolean standalone, ArrayList<Integer> groups, int groupCount) {
      // Values from 1 to 19 take a single word, and 0 writes nothing.
      if (number < 20) {
         if (number > 0) {
            appendWithSeparator(builder, this.getUnitName(number, cardinal), true, this.getSpace());
         }
      } else {
         String separator = " ";
         // Exactly 20 fails this test and goes to the general branch with a unit of 0. For 23 the
         // unit is 3, so a cardinal takes twentyOnes[2], while an ordinal joins the tens name for
         // 2 and the unit name with a space.
         if (number > 20 && number < 30) {
            int unit = number - 20;
            if (cardinal) {
               appendWithSeparator(builder, twentyOnes[unit - 1], true, this.getSpace());
            } else {
               appendWithSeparator(builder, this.getTensName(2, false) + " " + this.getUnitName(unit, false), true, this.getSpace());
            }
         } else {
            // For 47, tensDigit is 4 and unit is 7. A cardinal joins the tens and unit words with
            // " y ", and an ordinal keeps the default single space.
            int tensDigit = number / 10;
            int unit = number - tensDigit * 10;
            if (unit == 0) {
               appendWithSeparator(builder, this.getTensName(tensDigit, cardinal), true, this.getSpace());
            } else {
               String tensWord = this.getTensName(tensDigit, cardinal);
               if (cardinal) {
                  separator = " y ";
               }

               appendWithSeparator(builder, tensWord + separator + this.getUnitName(unit, cardinal), true, this.getSpace());
            }
         }
      }

   }

   @Override
   public final String formatGroup(int scale, boolean cardinal, int count, ArrayList<Integer> groups) {
      return scales[scale - 1];
   }

   @Override
   public final void appendScaled(StringBuilder builder, int hundred, boolean cardinal, boolean leading, boolean trailing, boolean standalone, boolean last, ArrayList<Integer> groups, int groupCount) {
      // hundred is the digit 1 to 9, taken from hundreds for a cardinal and from ordinalHundreds
      // otherwise.
      appendWithSeparator(builder, cardinal ? hundreds[hundred - 1] : ordinalHundreds[hundred - 1], true, this.getSpace());
   }

   @Override
   public final String getZeroWord(boolean cardinal) {
      // The same word is returned whether or not the number is cardinal.
      return "cero";
   }

   @Override
   public final boolean omitsOne() {
      return true;
   }

   @Override
   public final String getLanguageName() {
      return "con";
   }

   @Override
   public final String getHyphen() {
      // The same joiner that appendNumber places between cardinal tens and units.
      return " y ";
   }

   @Override
   public final boolean isGenderMarked() {
      return false;
   }

   @Override
   public final String getHundredWord() {
      // Returns the ending shared by every word in ordinalTens and ordinalHundreds.
      return "\u00e9simo";
   }
}
