/*
 * Supplies the Romanian pieces of number spelling: unit and tens word tables, the ordinal article
 * and suffix, hundreds words, group-dependent forms of one and two, ordinal forms of one and
 * eight, and the thousand, million and milliard words. formatUnit and formatUnitWord choose the
 * unit form that the append methods write.
 */
package app.codec2;

import java.util.ArrayList;

public final class RomanianNumberWords extends NumberWordsBase {

   /**
    * Index 0 is one and index 18 is nineteen. The gendered lookup returns this same array.
    */
   public static String[] UNITS = new String[]{
           "unu", "doi", "trei", "patru", "cinci", "\u0219ase", "\u0219apte", "opt",
           "nou\u0103", "zece", "unsprezece", "doisprezece", "treisprezece", "paisprezece", "cincisprezece",
           "\u0219aisprezece", "\u0219aptesprezece", "optsprezece", "nou\u0103sprezece"};

   /**
    * Eight entries, from twenty to ninety. The alternate tens lookup returns this same array.
    */
   public static String[] TENS = new String[]{"dou\u0103zeci", "treizeci", "patruzeci", "cincizeci",
           "\u0219aizeci", "\u0219aptezeci", "optzeci", "nou\u0103zeci"};

   @Override
   public final String getHyphen() {
      return " ";
   }

   @Override
   public final String getName() {
      return "\u015fi";
   }

   @Override
   public final String getCombining(int number, boolean cardinal) {
      return !cardinal && number > 1?"al ":"";
   }

   @Override
   public final String getZeroWord(boolean cardinal) {
      return "zero";
   }

   @Override
   public final String getPrefix(int number, boolean cardinal) {
      // Ordinals above one get the suffix "lea" below a million and "ulea" from a million up,
      // alongside the "al " from getCombining. Cardinals and the number 1 get nothing.
      return !cardinal && number > 1?(number < 1000000?"lea":"ulea"):"";
   }

   @Override
   public final String getHundredWord() {
      // Empty, because appendScaled writes its own hundreds word.
      return "";
   }

   @Override
   public final String[] getUnitNames() {
      return UNITS;
   }

   @Override
   public final String[] getTensNames() {
      return TENS;
   }

   @Override
   public final String[] getAlternateTensNames() {
      return TENS;
   }

   @Override
   public final String[] getGenderedUnitNames() {
      return UNITS;
   }

   @Override
   public final boolean isGenderMarked() {
      return true;
   }

   @Override
   public final void appendScaled(StringBuilder builder, int digit, boolean alternate, boolean leading, boolean trailing, boolean cardinal, boolean last, ArrayList<Integer> groups, int groupIndex) {
      // Only digit is used: 1 gives "o sută", 2 gives "două sute", and other digits put their unit
      // name before "sute".
      appendWithSeparator(builder, this.formatUnit(digit, true, 0), true, this.getSpace());
      appendWithSeparator(builder, digit == 1?"sut\u0103":"sute", true, this.getSpace());
   }

   public final String formatUnit(int digit, boolean alternate, int groupIndex) {
      // One is "un" from group index 2 up and "o" below it.
      switch(digit) {
      case 1:
         return groupIndex >= 2?"un":"o";
      case 2:
         return "dou\u0103";
      default:
         return this.getUnitName(digit, alternate);
      }
   }

   @Override
   public final void appendUnits(StringBuilder builder, int digit, int count, boolean alternate, boolean leading, boolean trailing, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
      appendWithSeparator(builder, this.formatUnitWord(digit, alternate, cardinal, groupIndex, leading), true, " ");
   }

   public final String formatUnitWord(int digit, boolean alternate, boolean cardinal, int groupIndex, boolean leading) {
      // In the lowest group, a non-leading ordinal 1 becomes "întâi" and an ordinal 8 becomes
      // "optu".
      if(groupIndex > 0) {
         return this.formatUnit(digit, alternate, groupIndex);
      } else if(!cardinal && digit == 1 && !leading) {
         return "\u00eent\u00e2i";
      } else {
         return !cardinal && digit == 8?"optu":this.getUnitName(digit, alternate);
      }
   }

   @Override
   public final void appendTensUnits(StringBuilder builder, int tens, int units, int count, boolean alternate, boolean leading, boolean trailing, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
      // The unit is passed as leading in group 0, so an ordinal 1 here stays plain while an
      // ordinal 8 still becomes "optu".
      appendWithSeparator(builder, this.getTensName(tens, alternate) + " \u0219i " + this.formatUnitWord(units, alternate, cardinal, 0, true), true, " ");
   }

   @Override
   public final void appendTens(StringBuilder builder, int tens, int count, boolean alternate, boolean leading, boolean trailing, boolean cardinal, ArrayList<Integer> groups, int groupIndex) {
      appendWithSeparator(builder, this.getTensName(tens, alternate), true, this.getSpace());
   }

   @Override
   public final String formatGroup(int thousandIndex, boolean cardinal, int value, ArrayList<Integer> groups) {
      // For thousands, only the group value mod 100 matters: 1 or 2 give "mie", 3 to 19 give
      // "mii", and 0 or 20 and up give "de mii", so 102 gives "mie". Indexes 2 and 3 give fixed
      // singular words, and any other index throws.
      switch(thousandIndex) {
      case 1:
         value %= 100;
         return value == 1 || value == 2?"mie":(value != 0 && value < 20?"mii":"de mii");
      case 2:
         return "milion";
      case 3:
         return "miliard";
      default:
         throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: thousandIndex");
      }
   }

    @Override
    public final boolean usesGenderForms() {
        return isGenderMarked();
    }
}
