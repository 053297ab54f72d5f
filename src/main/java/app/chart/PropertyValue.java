/*
 * Holds one filter criterion as a CellValue5 and translates between integer operator codes and
 * comparison operators. The setters turn a raw value into the matching criterion object, and code
 * 6 clears it.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class PropertyValue {
  public CellValue5 value;

  /**
   * Inverse of toOperator: token tags 9 to 14 map to operator codes, and a null value or any other
   * tag gives 6.
   */
  public int getType() {
    if (value == null)
      return 6;
    int type = value.token.getTag();
    switch (type) {
      case 9:
        return 1;
      case 13:
        return 3;
      case 12:
        return 5;
      case 10:
        return 0;
      case 11:
        return 2;
      case 14:
        return 4;
    }
    return 6;
  }

  public Object getValue() {
    if (value == null)
      return null;
    return value.getCell().copyValue();
  }

  /**
   * Codes: 0 is less-or-equal, 1 is less, 2 is equal, 3 is greater, 4 is not-equal and 5 is
   * greater-or-equal. Any other code returns null.
   */
  public final ComparisonOperator toOperator(int type) {
    ComparisonOperator op = null;
    switch (type) {
      case 0:
        op = ComparisonOperator.newLessOrEqual();
        break;
      case 1:
        op = ComparisonOperator.newLessThan();
        break;
      case 3:
        op = ComparisonOperator.newGreaterThan();
        break;
      case 5:
        op = ComparisonOperator.newGreaterOrEqual();
        break;
      case 4:
        op = ComparisonOperator.newNotEqual();
        break;
      case 2:
        op = ComparisonOperator.newEqual();
        break;
    }
    return op;
  }

  /**
   * type here is the value kind (0 to 4), not the operator code. An unknown kind returns early and
   * leaves value unchanged.
   */
  public void assign(ComparisonOperator op, int type, Object rawval) {
    CellValue5 dp = null;
    switch (type) {
    case 0:
      dp = new ModeFilter(op);
      break;
    case 1:
      // Equality tests on a number become a wildcard text match on its text form, and other
      // operators compare it numerically.
      if (op.isEquality())
        dp = new WildcardMatcher(op, ByteUtil.toText(rawval), 0);
      else dp = new ThresholdFilter(op, ((Double) rawval).doubleValue());
      break;
    case 2:
      if (op.isEquality())
        dp = new WildcardMatcher(op, ((Boolean) rawval).booleanValue() ? "TRUE" : "FALSE", 0);
      else dp = new BooleanOperand(op, ((Boolean) rawval).booleanValue());
      break;
    case 3:
      dp = new ByteCriteria(op, ErrorToken.fromCode((Byte) rawval));
      break;
    case 4:
      String str = (String) rawval;
      // An empty string uses the same ModeFilter as kind 0.
      if (str.length() < 1)
        dp = new ModeFilter(op);
      else dp = new WildcardMatcher(op, str, 1);
      break;
    default:
      return;
    }
    value = dp;
  }

  public void setValue(int type, Object rawval) {
    if (type == 6) {
      value = null;
      return;
    }
    ComparisonOperator op = toOperator(type);
    CellValue2 cval = new CellValue2();
    // When set returns false and the kind is 1, the value is a DateValue and is replaced by its
    // serial number before assign.
    if (!cval.set(rawval, false) && cval.type == 1) {
      cval.value = ErrorUtil.dateToSerial((DateValue) cval.value, false);
    }
    assign(op, cval.type, cval.value);
  }

  public void setTypedValue(int type, int valueType, Object rawval) {
    if (type == 6) {
      value = null;
      return;
    }
    ComparisonOperator op = toOperator(type);
    assign(op, valueType, rawval);
  }

  /**
   * Codes 7 to 10 rewrite a string into a wildcard pattern and an operator code. For example,
   * "abc" with 9 becomes "*abc*" with equal, and with 10 it becomes "*abc*" with not-equal. Other
   * codes and non-strings pass through unchanged.
   */
  public void setWildcardValue(int type, Object rawval) {
    ScoreText pair = null;
    if (rawval != null && (rawval instanceof String)) {
      String me = (String) rawval;
      switch (type) {
        case 7:
          pair = new ScoreText(2, Calculations.concatSimple(me, "*"));
          break;
        case 8:
          pair = new ScoreText(2, Calculations.concatSimple("*", me));
          break;
        case 9:
          pair = new ScoreText(2, Calculations.concatTripleMixed("*", me, "*"));
          break;
        case 10:
          pair = new ScoreText(4, Calculations.concatTripleMixed("*", me, "*"));
          break;
      }
    }
    if (pair != null) {
      type = pair.score;
      rawval = pair.text;
    }
    setValue(type, rawval);
  }
}
