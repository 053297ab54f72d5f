/*
 * Keeps the ordered math blocks of one paragraph and acts as their parent. adopt sets a block's
 * back-pointer once, appends it and tells the owning paragraph to mark itself dirty. Iteration in
 * all its forms walks the block array in insertion order.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import com.aspose.slides.PptxEditException;
import java.util.Iterator;

public class MathHolder
  implements ExtendedMarker, ParentProvider
{
  public final ResizableArray<StyledElement> blocks = new ResizableArray();
  public MathParagraph owner;
  
  public final void adopt(StyledElement element)
  {
    // The cast throws ClassCastException for any element that is not an OMathGroup.
    OMathGroup group = (OMathGroup)element;
    // A block can have only one parent; a second adopt of the same block throws before anything
    // changes.
    if (group.paragraph != null) {
      throw new PptxEditException("It is not possible to set a new parent for an already adopted math block");
    }
    group.paragraph = this;
    this.blocks.appendItem(element);
    
    notifyOwner();
  }
  
  public final void notifyOwner()
  {
    // A null owner, or one that is not a MathParagraph, is skipped without error.
    MathParagraph paragraph = ObjectConverter.castOrNull(this.owner, MathParagraph.class);
    if (paragraph != null) {
      paragraph.markDirty();
    }
  }
  
  public int level = 4;
  
  @Override
  public final ParentProvider getParent()
  {
    return this.owner;
  }
  
  @Override
  public final ObjectIterator<StyledElement> typedIterator()
  {
    return this.blocks.typedIterator();
  }
  
  @Override
  public Enumerator getEnumerator() {
    return typedIterator();
  }
  
  @Override
  public Iterator iterator() {
    return typedIterator();
  }
}
