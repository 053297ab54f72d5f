/*
 * The CSS writing-mode property, defaulting to lr-tb. matches accepts nine direction keywords.
 * applyToStyle looks only at the first value and, when it is a keyword, stores 5 under property
 * 3050 for "tb-rl" and 0 for any other keyword.
 */
package app.layout;

import app.codec2.StringUtil;

public final class WritingModeProperty extends MediaFeature {
  public WritingModeProperty() {
    super("writing-mode", true, CssValue.LR_TB);
  }
  
  @Override
  public final void applyToStyle(ObjectSequence values, PropertySet3 element) {
    values.size();
    CssValue value = values.first();
    // Only values of kind 0 are read as keywords; values of any other kind leave the element
    // unchanged.
    if (value.kind == 0) {
      int direction = StringUtil.areEqual(((KeywordValue)value).text, "tb-rl") ? 5 : 0;
      element.store.put2(3050, direction);
    } 
  }
  
  @Override
  public final boolean matches(CssValue value) {
    return !(!value.is(CssValue.LR_TB) && 
      !value.is(CssValue.RL_TB) && 
      !value.is(CssValue.TB_RL) && 
      !value.is(CssValue.BT_RL) && 
      !value.is(CssValue.TB_LR) && 
      !value.is(CssValue.BT_LR) && 
      !value.is(CssValue.LR_BT) && 
      !value.is(CssValue.RL_BT) && 
      !value.is(CssValue.TB));
  }
}
