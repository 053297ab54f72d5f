package app.layout;

import app.codec2.FormatChar;

public final class NonVisualGroupPropsParser implements FormatChar {
   public static NonVisualGroupPropsParser DEFAULT_VALUE = new NonVisualGroupPropsParser('\u0000', new ChartDefaults2());
   public char value;
   public ChartDefaults2 format;

   public NonVisualGroupPropsParser(char value2, ChartDefaults2 format2) {
      this.value = value2;
      this.format = format2;
   }

   @Override
   public final FormatChar toLowerCase() {
      return new NonVisualGroupPropsParser(Character.toLowerCase(this.value), this.format);
   }

   @Override
   public final char getChar() {
      return this.value;
   }

   @Override
   public final FormatChar toUpper() {
      return this.toUpperCase();
   }

   public final NonVisualGroupPropsParser toUpperCase() {
      return new NonVisualGroupPropsParser(Character.toUpperCase(this.value), this.format);
   }
}
