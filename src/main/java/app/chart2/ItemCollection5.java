/*
 * Ordered list of SeriesState items. Its three iteration entry points all return the same list
 * iterator, and parent links back to the owning effect.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import java.util.Iterator;

public class ItemCollection5 implements IEnumerable
{
  public final ResizableArray<SeriesState> items = new ResizableArray<>();

  /**
   * Rejects an item whose config is null with a NullPointerException; the cast also requires every
   * item to be a BaseNode.
   */
  public final void addItem(SeriesState item) {
    if (((BaseNode)item).getConfig() == null)
      throw new NullPointerException();

    this.items.appendItem(item);
  }


  @Override
  public final ObjectIterator<SeriesState> objectIterator() {
    return this.items.objectIterator();
  }

  @Override
  public Enumerator enumerator() {
    return objectIterator();
  }

  @Override
  public Iterator iterator() {
    return objectIterator();
  }

  /** The effect that owns this sequence (ParagraphEffect sets itself here). */
  public ParagraphEffect parent;
}
