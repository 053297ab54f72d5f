/*
 * Holds an ordered list of formats, each a portion-format and style pair, kept in step with
 * another value. copyFrom and setValue both resize the list to the source's length, resetting
 * reused entries and appending new ones. They then copy or import each pair. render forwards both
 * parts of every entry in list order. isSameAs and syncFrom map the synced-value contract onto
 * contentEquals and copyFrom.
 */
package app.chart2;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections.Collection2;
import app.collections.Enumerator;
import app.text.Callback;
import app.text.SystemArray;
import app.registry.ObjectConverter;
import java.util.Iterator;

public class ParagraphList
  extends SyncedValue
  implements IEnumerable, Collection2
{
  public ResizableArray<ShapeFormat2> items = new ResizableArray();
  
  public void copyFrom(ParagraphList alist)
  {
    // A null source leaves the list untouched.
    if (alist == null) {
      return;
    }
    // Trims the tail first. Example: 5 items and a source of 3 removes 2 items from index 3.
    if (this.items.size > alist.items.size) {
      this.items.removeRange(alist.items.size, this.items.size - alist.items.size);
    }
    for (int i = 0; i < alist.items.size; i++)
    {
      // After trimming, the list is never longer than the source, so i reaches size only while
      // growing, and appending keeps indices aligned.
      if (i == this.items.size) {
        this.items.appendItem(new ShapeFormat2());
      } else {
        this.items.getAt(i).reset();
      }
      ShapeFormat2 target = this.items.getAt(i);
      ShapeFormat2 source = alist.items.getAt(i);
      // A null source entry leaves the target freshly reset.
      if (source != null)
      {
        target.portionFormat.copyFrom(source.portionFormat);
        target.style.copyFrom(source.style);
      }
    }
  }
  
  public boolean contentEquals(ParagraphList alist)
  {
    if (alist == null) {
      return false;
    }
    if (this.items.size != alist.items.size) {
      return false;
    }
    for (int i = 0; i < this.items.size; i++) {
      // Order-sensitive: the same formats in another order are unequal.
      if (!this.items.getAt(i).equals(alist.items.getAt(i))) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public void setValue(Object res_overrideValue)
  {
    // The cast throws ClassCastException for any other value type; the resizing matches copyFrom.
    EffectStyleCollection collection = (EffectStyleCollection)res_overrideValue;
    if (this.items.size > collection.items.size) {
      this.items.removeRange(collection.items.size, this.items.size - collection.items.size);
    }
    for (int i = 0; i < collection.items.size; i++)
    {
      if (i == this.items.size) {
        this.items.appendItem(new ShapeFormat2());
      } else {
        this.items.getAt(i).reset();
      }
      ShapeFormat2 format = this.items.getAt(i);
      // Zeroed before import, so a null style holder leaves both scene values (the 3-D style's
      // two integer settings) at 0.
      format.style.zOrder.value = 0;
      format.style.layer.value = 0;
      EffectStyleHolder holder = (EffectStyleHolder)collection.items.getAt(i);
      if (holder != null)
      {
        format.portionFormat.loadFrom(holder.effectFormat);
        format.style.loadFrom(holder.threeDFormat);
      }
    }
  }
  
  @Override
  public void prepare(StyleHost scheme) {}
  
  @Override
  public void render(StyleHost t, StylePair c)
  {
    // Each entry renders its portion format before its style.
    ResizableArray.ArrayIterator<ShapeFormat2> localObjectIterator = this.items.typedIterator();
    try
    {
      while (localObjectIterator.hasNext())
      {
        ShapeFormat2 format = localObjectIterator.next();
        format.portionFormat.render(t, c);
        format.style.render(t, c);
      }
    }
    finally
    {
      // In finally, so it also runs when a render call throws; dispose is called only when this
      // check passes.
      if (ObjectConverter.isIteratorOf(localObjectIterator, Callback.class)) {
        localObjectIterator.dispose();
      }
    }
  }
  
  @Override
  public final int size()
  {
    return this.items.size;
  }
  
  @Override
  public final void copyTo(SystemArray frayArray, int i)
  {
    // Copies the items into the array starting at index i.
    this.items.copyToArray(frayArray, i);
  }
  
  @Override
  public final Object getSyncRoot()
  {
    // The list itself serves as the lock object.
    return this;
  }
  
  @Override
  public final ObjectIterator<ShapeFormat2> typedIterator()
  {
    return this.items.typedIterator();
  }
  
  @Override
  public Enumerator getEnumerator() {
    return typedIterator();
  }
  
  @Override
  public Iterator iterator() {
    return typedIterator();
  }
  
  @Override
  public boolean isSameAs(SyncedValue other)
  {
    return contentEquals((ParagraphList)other);
  }
  
  @Override
  public void syncFrom(SyncedValue other)
  {
    copyFrom((ParagraphList)other);
  }
}
