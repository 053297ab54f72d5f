/*
 * Release callback that lowers the reference count of its PenCapData by one on each onRelease
 * call; the rule and placeholder arguments are ignored.
 */
package app.util.refs;

import app.text.Binder2;
import app.text.Placeholder;

/** 回调时将 owner 的计数减一。 */
public class RefCountRelease extends Binder2 {
  @Override
  public void onRelease(Object rule, Placeholder placeholder) {
    owner.refCount--;
  }

  public final PenCapData owner;

  public RefCountRelease(PenCapData owner) {
    this.owner = owner;
  }
}
