/*
 * Compares a stored boolean with operands and cells under an operator held by the base class. In
 * assign, boolType gives true on equal values and errorType gives true on unequal ones. With
 * neither flag set, the operand's order against the value, counting false below true, goes to
 * token.matches as -1, 0 or 1.
 */
package app.chart;

public class BooleanOperand extends CellValue5
{
  public boolean value;

  public BooleanOperand(ComparisonOperator operator, boolean value) {
    super(operator);
    this.value = value;
  }

  @Override
  public int getType() {
    return 3;
  }

  @Override
  public boolean assign(int type, Object operand) {
    // Operands not of type 2 are never compared; the errorType flag alone is the result.
    if (type != 2) {
      return this.errorType;
    }
    else if (this.boolType) {
      return this.value != (Boolean)operand ? false : true;
    }
    else if (this.errorType) {
      return this.value == (Boolean)operand ? false : true;
    }
    else if (this.value) {
      return (Boolean)operand ? this.token.matches(0) : this.token.matches(-1);
    }
    else {
      return (Boolean)operand ? this.token.matches(1) : this.token.matches(0);
    }
  }

  @Override
  public boolean isEmpty(Formattable cell) {
    if (this.boolType) {
      return this.value ? cell == BooleanNode.FALSE : cell == BooleanNode.TRUE;
    }
    else if (this.errorType) {
      return this.value ? cell == BooleanNode.TRUE : cell == BooleanNode.FALSE;
    }
    else if (this.value) {
      return cell == BooleanNode.FALSE ? this.token.matches(0) : this.token.matches(-1);
    }
    else {
      return cell == BooleanNode.FALSE ? this.token.matches(1) : this.token.matches(0);
    }
  }

  @Override
  public boolean matches(Formattable cell, CellCalculator calculator) {
    // Cells whose getCount() is not 3 likewise fall back to the errorType flag.
    return cell.getCount() == 3 ? this.isEmpty(cell) : this.errorType;
  }

  @Override
  public int countRefs(Formattable cell) {
    boolean cellValue = ((BooleanNode)cell).booleanValue();
    // Sign of cell minus value, with false as 0 and true as 1: value true with a false cell gives
    // -1.
    return cellValue == this.value ? 0 : (this.value ? -1 : 1);
  }

  @Override
  public Formattable getCell() {
    return this.value ? BooleanNode.FALSE : BooleanNode.TRUE;
  }
}
