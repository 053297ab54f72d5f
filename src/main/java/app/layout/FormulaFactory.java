/*
 * Builds a named formula from space-separated text. createFormula rejects null arguments, splits
 * the text on single spaces, and keeps only tokens that have text. It then looks the first token
 * up in FormulaEngine.kinds to pick an operator and the formula class that wraps the full token
 * array. The unsplit text becomes the formula's label, and the result is a NamedValue7 carrying
 * the given name and enabled flag.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class FormulaFactory {
  public Marker4 engine = new FormulaEngine();

  /**
   * formulaText is the formula text and name its name. Both are required, and enabled is passed to NamedValue7
   * unchanged.
   */
  public final NamedValue7 createFormula(String formulaText, String name, boolean enabled) {
    NumericExpression formula;
    if (formulaText == null) {
      throw new NullPointerException("formula");
    } else if (name == null) {
      throw new NullPointerException("name");
    } else {
      // Splitting on single spaces leaves empty tokens wherever spaces repeat. The two passes
      // below count the tokens with text and then copy only those, so "x  y" yields ["x", "", "y"]
      // and then [x, y].
      String[] parts = StringUtils2.splitByChar(formulaText, ' ');
      int i = 0;
      for (String token : parts) {
        if (StringUtil.hasText(token)) {
          i++;
        }
      }
      String[] tokens = new String[i];
      int i2 = 0;
      for (String token : parts) {
        if (StringUtil.hasText(token)) {
          tokens[i2] = token;
          i2++;
        }
      }
      // Text that is empty or only spaces leaves no tokens, so it is rejected before tokens[0] is
      // read.
      if (i == 0) {
        throw new IllegalArgumentException(StringUtils2.format("Bad formula '{0}'.", formulaText) + "\r\nParameter name: formula");
      }
      String keyword = tokens[0];
      // Cases cover indices 0 to 16; any other index, including that of a keyword not in the
      // table, reaches the default and throws.
      switch (FormulaEngine.kinds.indexOf(keyword)) {
        case 0:
          // Each formula class receives the whole token array, keyword included, together with its
          // operator.
          formula = new FormulaCell(tokens, new Ratio());
          break;
        case 1:
          formula = new FormulaCell(tokens, new PlusMinusFunction());
          break;
        case 2:
          formula = new FormulaCell(tokens, new AverageOperator());
          break;
        case 3:
          formula = new FormulaCell(tokens, new ConditionalSelector());
          break;
        case 4:
          formula = new FormulaExpression(tokens, new AbsoluteValueFunction());
          break;
        case 5:
          formula = new ArithmeticFormula(tokens, new Angle2DFunction());
          break;
        case 6:
          formula = new FormulaCell(tokens, new InverseFunction());
          break;
        case 7:
          formula = new ArithmeticFormula(tokens, new CosineOperator());
          break;
        case 8:
          formula = new ArithmeticFormula(tokens, new MaxFunction());
          break;
        case 9:
          formula = new ArithmeticFormula(tokens, new MinimumOperator());
          break;
        case 10:
          formula = new FormulaCell(tokens, new DistanceCalculator());
          break;
        case 11:
          formula = new FormulaCell(tokens, new ClampFunction());
          break;
        case 12:
          formula = new FormulaCell(tokens, new SineWave());
          break;
        case 13:
          formula = new ArithmeticFormula(tokens, new SineFunction());
          break;
        case 14:
          formula = new FormulaExpression(tokens, new SquareRootFunction());
          break;
        case 15:
          formula = new ArithmeticFormula(tokens, new TanFunction());
          break;
        case 16:
          formula = new FormulaExpression(tokens, new IdentityFunction());
          break;
        default:
          throw new IllegalArgumentException(StringUtils2.format("Unknown formula type '{0}'.", keyword) + "\r\nParameter name: formula");
      }
      // label keeps the text as passed in, repeated spaces included.
      formula.label = formulaText;
      return new NamedValue7(name, formula, enabled);
    }
  }
}
