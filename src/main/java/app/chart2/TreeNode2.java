/*
 * Node in a tree built from record containers. Each node's depth comes from its owner. When the
 * node is enabled, refreshChildren walks the document's child records, wraps each container after
 * the first record in a ShapeLoader, recurses into nested TreeNode2 shapes or updates leaf shapes
 * directly, and finally updates itself.
 */
package app.chart2;

import odf.elements.FontTable;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import ppt.records.CompositeRecord;
import ppt.records.Record;
import ppt.records.RecordContainer;

public class TreeNode2 extends StyleResolver2 {

  public final CompositeRecord getDocument() {
    // The context's container must be a CompositeRecord, or the cast throws.
    return (CompositeRecord) this.context.container;
  }

  public boolean isRoot = false;
  public int depth;

  public ResizableArray<ShapeLoader> children;


  public TreeNode2(ShapeLoader node) {
    super(node);
    this.children = new ResizableArray<>();
    this.depth = 0;

    // A node with no owner is the root at depth 0; any other node is one level deeper than its
    // owner.
    TreeNode2 parent = this.context.owner;
    if (parent != null) {
      this.depth = parent.depth + 1;
    } else {
      this.isRoot = true;
    }
  }

  public final void refreshChildren() {
    if (!this.context.enabled)
      return;

    boolean foundFirst = false;
    RecordContainer old;
    ResizableArray.ArrayIterator<Record> records = this.getDocument().children.objectIterator();
    try {
      while (records.hasNext()) {
        Record child = records.next();
        if (!foundFirst) {
          // the first record is skipped
          foundFirst = true;
        }
        else if ((old = ObjectConverter.castOrNull(child, RecordContainer.class)) != null) {
          ShapeLoader childNode = new ShapeLoader(old, this);
          // Nested nodes refresh their own children before updating, so updates run bottom-up; a
          // disabled nested node is neither refreshed nor updated.
          TreeNode2 children = ObjectConverter.castOrNull(childNode.getShape(), TreeNode2.class);
          if (children == null) {
            childNode.getShape().update();
          }
          else {
            children.refreshChildren();
          }
        }
      }
    } finally {
      if (ObjectConverter.isOfType(records, Callback.class)) {
        records.dispose();
      }
    }

    this.update();
  }

  public final FontTable getLayout() {
    // Resolved lazily: resolveEffect runs only while fillPaint is null, and the result must be a
    // FontTable or the cast throws.
    if (this.fillPaint == null)
      this.resolveEffect();

    return (FontTable) this.fillPaint;
  }
}
