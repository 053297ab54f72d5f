/*
 * Holds the layout items of a ShapeRange in a growable array and exposes them through size, copy
 * and iteration. The owner doubles as the parent that getParent returns.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.SystemArray;

public final class TextParagraphCollection implements ItemSource, ParentProvider {
  public ShapeRange owner;
  public ResizableArray<Layoutable> items;

  @Override
  public final int size() {
    return items.count;
  }

  /**
   * Initializes a new instance of a <see cref="TextParagraphCollection"/> class.
   */
  public TextParagraphCollection(ShapeRange tp) {
    this.owner = tp;
    items = new ResizableArray<Layoutable>();
  }

  @Override
  public final void copyTo(SystemArray arg0, int arg1) {
    items.copyToArray(arg0, arg1);
  }

  @Override
  public final Object getSyncRoot() {
    // The collection itself is the lock object that callers synchronize on.
    return this;
  }

  @Override
  public final ObjectIterator<Layoutable> iterator() {
    return items.iterator();
  }

  @Override
  public final ParentProvider getParent() {
    return owner;
  }
}
