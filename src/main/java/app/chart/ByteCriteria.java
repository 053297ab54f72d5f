/*
 * A criterion that compares error cells with the code byte taken from the ErrorToken given at
 * construction. The base class's boolType flag selects equality and its errorType flag selects
 * inequality. With neither set, the unsigned difference of the two codes goes to the base token's
 * matches. A cell counts as an error cell when isLocked is true.
 */
package app.chart;

public class ByteCriteria extends CellValue5 {
   public byte value;

   public ByteCriteria(ComparisonOperator comparisonOperator, ErrorToken errorToken){
      super(comparisonOperator);
      ErrorToken token = errorToken;
      this.value = token.getCode();
   }

   @Override
   public int getType() {
      return 4;
   }

   @Override
   public boolean assign(int kind, Object candidate) {
      // Only kind 3 candidates are cast to Byte and compared. Any other kind returns errorType, so
      // only an inequality criterion accepts them.
      if(kind != 3) {
         return super.errorType;
      } else if(super.boolType) {
         return ((Byte)candidate).byteValue() == this.value;
      } else if(super.errorType) {
         return ((Byte)candidate).byteValue() != this.value;
      } else {
         return super.token.matches((((Byte)candidate).byteValue() & 255) - (this.value & 255));
      }
   }

   @Override
   public boolean isEmpty(Formattable cell) {
      if(super.boolType) {
         return cell.isLocked() && ((ErrorToken)cell).getCode() == this.value;
      } else if(super.errorType) {
         // Under inequality, a cell that is not locked matches without ever being cast.
         return !cell.isLocked() || ((ErrorToken)cell).getCode() != this.value;
      } else {
         return cell.isLocked() && super.token.matches((((ErrorToken)cell).getCode() & 255) - (this.value & 255));
      }
   }

   @Override
   public boolean matches(Formattable cell, CellCalculator calculator) {
      if(super.boolType) {
         return cell.isLocked() && ((ErrorToken)cell).getCode() == this.value;
      } else if(super.errorType) {
         return !cell.isLocked() || ((ErrorToken)cell).getCode() != this.value?true:false;
      } else {
         return cell.isLocked() && super.token.matches((((ErrorToken)cell).getCode() & 255) - (this.value & 255));
      }
   }

   @Override
   public int countRefs(Formattable cell) {
      // Codes are taken as unsigned 0–255, so a cell code of 7 against a stored 42 gives -35.
      return (((ErrorToken)cell).getCode() & 255) - (this.value & 255);
   }

   @Override
   public Formattable getCell() {
      return ErrorToken.fromCode(this.value);
   }
}
