/*
 * Base for media features that validate one CSS value through matches. computeValue accepts
 * exactly one value and wraps it in a sequence, otherwise it returns null. buildRule checks the
 * value at idx; on a match it sets pCss2Parse to 1 and returns a declaration, else it sets it to 0
 * and returns null.
 */
package app.layout;

public abstract class MediaFeature extends ValueProperty2 {
  public MediaFeature(String name, boolean computedLater, CssValue defval) {
    // A null default leaves the property with no default sequence.
    super(name, computedLater, defval == null ? null : new ObjectSequence(defval));
  }

  public abstract boolean matches(CssValue v);

  @Override
  public final ObjectSequence computeValue(ElementList2 vi) {
    if (vi.getCount() == 1) {
      CssValue v = vi.get(0);
      if (matches(v))
        return new ObjectSequence(v);
    }
    return null;
  }

  @Override
  public final PositionedElement buildRule(ElementList2 vi, int idx, boolean imp,
      IntHolder pCss2Parse) {
    CssValue v = vi.items.get(idx);
    ObjectSequence vals = null;
    if (matches(v)) {
      vals = new ObjectSequence(v);
    }
    if (vals != null) {
      pCss2Parse.value = 1;
      return new StyleDeclaration(name, vals, imp);
    } else {
      pCss2Parse.value = 0;
      return null;
    }
  }

}
