/*
 * A text operand for formula evaluation, with shared constants for empty text, the two logical
 * words and the standard error strings. The hash is the hash code of the upper-cased text, cached
 * lazily in hashCache, and cacheHash and getHash compute the same value. In formula text the value
 * is written inside double quotes with any embedded quotes doubled. Converted to a boolean, only
 * case-insensitive TRUE or FALSE yield a value; anything else gives null.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

public class TextValue extends AbstractValue {
   public String text;
   public long hashCache;
   public static TextValue EMPTY = new TextValue("");
   public static TextValue TRUE_VALUE = new TextValue("TRUE");
   public static TextValue FALSE_VALUE = new TextValue("FALSE");
   public static TextValue DIV0_ERROR = new TextValue("#DIV/0!");
   public static TextValue NA_ERROR = new TextValue("#N/A");
   public static TextValue NAME_ERROR = new TextValue("#NAME?");
   public static TextValue NULL_ERROR = new TextValue("#NULL!");
   public static TextValue NUM_ERROR = new TextValue("#NUM!");
   public static TextValue REF_ERROR = new TextValue("#REF!");
   public static TextValue VALUE_ERROR = new TextValue("#VALUE!");

   public TextValue(String text) {
      this.text = text;
   }

   public void cacheHash() {
      // Zero marks an empty cache, so text whose upper-case hash is itself 0 is recomputed on
      // every call.
      if(this.hashCache == 0L) {
         this.hashCache = (long)this.text.toUpperCase().hashCode();
      }

   }

   public long getHash() {
      if(this.hashCache == 0L) {
         this.hashCache = (long)this.text.toUpperCase().hashCode();
      }

      return this.hashCache;
   }

   public boolean isEmpty3() {
      return "".equals(this.text);
   }

   @Override
   public byte getTag() {
      return (byte)23;
   }

   @Override
   public int getCount() {
      return 2;
   }

   @Override
   public Object copyValue() {
      return this.text;
   }

   @Override
   public NumberValue getIndent(CellCalculator calculator, int flags) {
      // When the calculator's settings are enabled, the result is ZERO. Otherwise the text is
      // parsed only if bit 0 of flags is set, and null is returned if it is not.
      if(calculator.settings.isEnabled()) {
         return NumberValue.ZERO;
      } else {
         boolean parseText;
         if((1 & (byte)flags) != 0) {
            parseText = true;
         } else {
            parseText = false;
         }

         return parseText?ByteUtil.fromText(this.text, calculator):null;
      }
   }

   @Override
   public BooleanNode getFill(CellCalculator calculator) {
      return CellsUtils.compareIgnoreCase("TRUE", this.text)?BooleanNode.TRUE:(CellsUtils.compareIgnoreCase("FALSE", this.text)?BooleanNode.FALSE:null);
   }

   @Override
   public void appendTo(StringBuilder builder, FormulaRenderer renderer) {
      // Text say "hi" is written as "say ""hi""".
      builder.append('\"');
      builder.append(StringUtil.replace(this.text, "\"", "\"\""));
      builder.append('\"');
   }

   @Override
   public TextValue getFont(CellCalculator calculator) {
      return this;
   }

   @Override
   public boolean isRemoved() {
      return true;
   }

   public String getText() {
      return this.text;
   }
}
