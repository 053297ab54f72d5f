/*
 * Term of kind 36, the kind the counter-style applier requires for string descriptors.
 * createStringValue builds it with the surrounding quotes removed.
 */
package css.parser;

public class NamedStringValue extends AbstractValue {
   public String text;

   public NamedStringValue(Term prevValue, String textValue) {
      super((short)36, prevValue);
      this.text = textValue;
   }

   @Override
   public String toString() {
      return this.text;
   }

   @Override
   public String getStringValue() {
      return this.text;
   }
}
