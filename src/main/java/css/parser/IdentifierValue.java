/*
 * Term of kind 35, the kind the readers look up in their keyword maps. It returns its identifier
 * from both toString and getStringValue.
 */
package css.parser;

public class IdentifierValue extends AbstractValue {
   public String identifier;

   public IdentifierValue(Term prevValue, String identifier) {
      super((short)35, prevValue);
      this.identifier = identifier;
   }

   @Override
   public String toString() {
      return this.identifier;
   }

   @Override
   public String getStringValue() {
      return this.identifier;
   }
}
