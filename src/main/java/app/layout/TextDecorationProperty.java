/*
 * The CSS text-decoration property. computeValue maps a lone none to DEFAULT and a list made only
 * of underline, overline, line-through and blink to a DefaultLength holding that list. It returns
 * null for anything else, including an empty list or none mixed with other values. buildRule
 * handles nothing: it reports 0 handled values and returns null.
 */
package app.layout;

import java.util.Iterator;

public final class TextDecorationProperty extends ValueProperty2 {
  public TextDecorationProperty() {
    super("text-decoration", false, DefaultLength.DEFAULT);
  }
  
  @Override
  public final ObjectSequence computeValue(ElementList2 values) {
    DefaultLength result;
    // Only a single none counts; "none underline" fails the loop below and gives null.
    if (values.getCount() == 1 && values.get(0).is(CssValue.NONE)) {
      result = DefaultLength.DEFAULT;
    } else {
      if (values.getCount() > 0) {
        boolean allDecorations = true;
        Iterator<CssValue> iterator = values.iterator();
        while (iterator.hasNext()) {
          CssValue value = iterator.next();
          if (!value.is(CssValue.UNDERLINE) && 
            !value.is(CssValue.OVERLINE) && 
            !value.is(CssValue.LINE_THROUGH) && 
            !value.is(CssValue.BLINK)) {
            allDecorations = false;
            break;
          } 
        } 
        if (allDecorations)
          return new DefaultLength(values); 
      } 
      result = null;
    } 
    return result;
  }
  
  @Override
  public final PositionedElement buildRule(ElementList2 values, int index, boolean important, IntHolder handled) {
    handled.value = 0;
    return null;
  }
}
