/*
 * Replaces the shape children of nested picture groups with the shapes they convert to.
 * visitPictureEnd opens a group and saves the enclosing group and its slot array on two stacks.
 * visitShape fills the slot at the shape's child index. visitPicture splices the filled slots into
 * the group and restores the enclosing state, so each visitPictureEnd must come before its
 * matching visitPicture.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.BorderSpec;
import app.codec2.Brush;
import app.codec2.ElementVisitor;
import app.codec2.LineEndRenderer;
import app.codec2.ReverseStack;
import app.codec2.ShapeFormatOptions;
import app.codec2.VisitFilter;
import java.util.ArrayList;

public final class ChildListWalker extends ElementVisitor {
   public ReverseStack<Brush> nodeStack = new ReverseStack<>();
   public Brush currentNode;
   public ReverseStack<Object[]> listStack = new ReverseStack<>();
   public Object[] childLists;

   @Override
   public final void visitPicture(Brush pp) throws Exception {
      // offset tracks how far later children have moved, since a child turned into n shapes shifts
      // them by n - 1. With children A, B and C, where B becomes 3 shapes and C none, B is removed
      // at 1 (offset becomes 2), then C is removed at 4. A child with an empty list is simply
      // removed.
      int offset = 0;

      for(int i = 0; i < this.childLists.length; ++i) {
         ArrayList list = (ArrayList)this.childLists[i];
         if (list != null) {
            int position = i + offset;
            pp.removeAt(position);

            // replace the child by the shapes it was converted to
            for (Object shape : list) {
               pp.insertAt(position, (Bitmap2)shape);
               ++position;
            }

            offset += list.size() - 1;
         }
      }

      this.currentNode = this.nodeStack.pop();
      this.childLists = this.listStack.pop();
   }

   @Override
   public final boolean shouldVisit(VisitFilter op) {
      return false;
   }

   @Override
   public final void visitShape(Bitmap2 op) throws Exception {
      BorderSpec lastDimensions = op.stroke == null ? new BorderSpec() : op.stroke.lineInfo;
      ShapeFormatOptions xShapeFormatter = new ShapeFormatOptions(lastDimensions, false, false, false);
      ArrayList toShapes = LineEndRenderer.parseRecords(op, xShapeFormatter).toList();
      if (toShapes == null) {
         toShapes = new ArrayList();
      }

      // op must be a direct child of currentNode, because its position there picks the slot that
      // visitPicture splices.
      this.childLists[this.currentNode.children.indexOf(op)] = toShapes;
   }

   @Override
   public final void visitPictureEnd(Brush pg) throws Exception {
      this.nodeStack.push(this.currentNode);
      this.currentNode = pg;
      this.listStack.push(this.childLists);
      this.childLists = new Object[pg.getChildCount()];
   }
}
