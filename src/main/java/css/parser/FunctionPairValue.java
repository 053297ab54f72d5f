/*
 * Term of kind 41 that pairs a name with an operand term. getTypeName and getOperand return these
 * two, where the base class would throw.
 */
package css.parser;

public class FunctionPairValue extends AbstractValue {
   public String name;
   public Term value;

   public FunctionPairValue(Term prevValue, String name, Term value) {
      super((short)41, prevValue);
      this.name = name;
      this.value = value;
   }

   @Override
   public String getTypeName() {
      return this.name;
   }

   @Override
   public Term getOperand() {
      return this.value;
   }
}
