package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class FormulaFactory {
  public Marker4 engine = new FormulaEngine();

  /**
   * str is the formula text and str2 its name. Both are required, and z is passed to NamedValue7
   * unchanged.
   */
  public final NamedValue7 createFormula(String str, String str2, boolean z) {
    NumericExpression formula;
    if (str == null) {
      throw new NullPointerException("formula");
    } else if (str2 == null) {
      throw new NullPointerException("name");
    } else {
      // Tokens without text, such as those from repeated spaces, are dropped. The first pass
      // counts them so the second can fill an array of exact size.
      String[] splitByChar = StringUtils2.splitByChar(str, ' ');
      int i = 0;
      for (String str3 : splitByChar) {
        if (StringUtil.hasText(str3)) {
          i++;
        }
      }
      String[] strArr = new String[i];
      int i2 = 0;
      for (String str4 : splitByChar) {
        if (StringUtil.hasText(str4)) {
          strArr[i2] = str4;
          i2++;
        }
      }
      // An empty or all-space formula has no keyword, so it is rejected here.
      if (i == 0) {
        throw new IllegalArgumentException(StringUtils2.format("Bad formula '{0}'.", str) + "\r\nParameter name: formula");
      }
      String str5 = strArr[0];
      // The first token's position in FormulaEngine.kinds picks the operator. The whole token
      // array, keyword included, goes to the formula.
      switch (FormulaEngine.kinds.indexOf(str5)) {
        case 0:
          formula = new FormulaCell(strArr, new Ratio());
          break;
        case 1:
          formula = new FormulaCell(strArr, new PlusMinusFunction());
          break;
        case 2:
          formula = new FormulaCell(strArr, new AverageOperator());
          break;
        case 3:
          formula = new FormulaCell(strArr, new ConditionalSelector());
          break;
        case 4:
          formula = new FormulaExpression(strArr, new AbsoluteValueFunction());
          break;
        case 5:
          formula = new ArithmeticFormula(strArr, new Angle2DFunction());
          break;
        case 6:
          formula = new FormulaCell(strArr, new InverseFunction());
          break;
        case 7:
          formula = new ArithmeticFormula(strArr, new CosineOperator());
          break;
        case 8:
          formula = new ArithmeticFormula(strArr, new MaxFunction());
          break;
        case 9:
          formula = new ArithmeticFormula(strArr, new MinimumOperator());
          break;
        case 10:
          formula = new FormulaCell(strArr, new DistanceCalculator());
          break;
        case 11:
          formula = new FormulaCell(strArr, new ClampFunction());
          break;
        case 12:
          formula = new FormulaCell(strArr, new SineWave());
          break;
        case 13:
          formula = new ArithmeticFormula(strArr, new SineFunction());
          break;
        case 14:
          formula = new FormulaExpression(strArr, new SquareRootFunction());
          break;
        case 15:
          formula = new ArithmeticFormula(strArr, new TanFunction());
          break;
        case 16:
          formula = new FormulaExpression(strArr, new IdentityFunction());
          break;
        default:
          // Keywords missing from kinds land here.
          throw new IllegalArgumentException(StringUtils2.format("Unknown formula type '{0}'.", str5) + "\r\nParameter name: formula");
      }
      // label keeps the original unsplit text, not the tokens.
      formula.label = str;
      return new NamedValue7(str2, formula, z);
    }
  }
}
