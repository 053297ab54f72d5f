package app.layout;

import app.codec2.FormatChar;

public final class CaseAwareChar implements FormatChar {
   public static CaseAwareChar DEFAULT = new CaseAwareChar('\u0000', new ChartDefaults2());
   public char value;
   public ChartDefaults2 format;

   public CaseAwareChar(char value2, ChartDefaults2 format2) {
      this.value = value2;
      this.format = format2;
   }

   @Override
   public final FormatChar toLowerCase() {
      return new CaseAwareChar(Character.toLowerCase(this.value), this.format);
   }

   @Override
   public final char getChar() {
      return this.value;
   }

   @Override
   public final FormatChar toUpper() {
      return this.toUpperCase();
   }

   public final CaseAwareChar toUpperCase() {
      return new CaseAwareChar(Character.toUpperCase(this.value), this.format);
   }
}
