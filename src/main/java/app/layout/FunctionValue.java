package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;

/**
 * Named function which can accept a list of parameters.
 */
public final class FunctionValue extends CssValue {

  public String name;
  public ElementList2 params;
  public String formattedText;

  public FunctionValue(String name, ElementList2 params) {
    // The base value gets the same text as formattedText, built from the caller's list.
    super(9, formatFunction(name, params));
    this.name = name;

    // Copy the parameters so that later changes to the given list don't affect this value.
    ElementList2 copy = new ElementList2();
    ByteUtil.addAll(copy.items, params.items);
    this.params = copy;

    // The formatted text is cached so the formatting is performed only once.
    formattedText = formatFunction(this.name, copy);
  }

  private static String formatFunction(String functionName, ElementList2 parameters) {
    StringBuilder sb = new StringBuilder();
    appendFunction(functionName, parameters, sb);
    return sb.toString();
  }

  public static void appendFunction(String functionName, ElementList2 parameters, StringBuilder sb) {
    if (functionName != null)
      sb.append(functionName);

    sb.append("(");

    StringBuilder parametersText = new StringBuilder();
    for (CssValue parameter : parameters.items) {
      // A space goes before every parameter except the first and comma separators, so a comma
      // sticks to the value before it.
      if (parametersText.length() > 0 && !(parameter instanceof CommaSeparator))
        parametersText.append(" ");

      parameter.appendTo(parametersText);
    }

    sb.append(parametersText.toString());
    sb.append(")");
  }

  @Override
  public final Object toValue() {
    // Returns the cached text, not a fresh format of params.
    return formattedText;
  }

  @Override
  public final void appendTo(StringBuilder sb) {
    appendFunction(name, params, sb);
  }

  @Override
  public final boolean isEqualTo(CssValue other) {
    // Throws if other is not a FunctionValue.
    FunctionValue otherFunctionValue = (FunctionValue) other;
    return StringUtil.areEqual(name, otherFunctionValue.name) && params.sameItems(otherFunctionValue.params);
  }
}
