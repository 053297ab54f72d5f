/*
 * Walks layout parts and floating shapes, creating a ChainWalker or, for type flags 32, a
 * ColumnLayout2 node for each and having it lay itself out against a ProtocolVisitor. layoutAll
 * brackets each floating shape's walk between onLayoutNodeStart and onLayoutNodeEnd, using a node
 * that carries its rotation and placement transform. A node's left and top come from applyPacked,
 * or else fall back to the element's own values in thousandths divided by 1000. getNestingDepth
 * reports how a part sits relative to a table row's pending part.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;

public class LayoutNode2 {
   public LayoutPart2 next;
   public LayoutPart2 element;
   public Object left;
   public Object top;
   public Matrix2 transform;
   public FloatRect bounds;
   /**
    * bounds start as FloatRect.EMPTY; layoutAll replaces them for source id 21537.
    */
   public LayoutNode2(LayoutPart2 part) {
      this.bounds = FloatRect.EMPTY;
      this.element = part;
   }
   
   public static void layoutChain(ProtocolVisitor visitor, LayoutPart2 start)
                   throws Exception {
      // Each node's layout sets its next field, where the walk continues; a null next ends the
      // loop.
      LayoutPart2 q = start;

      while (q != null) {
         LayoutPart2 next1 = q;

         // A stub part inside a container is not laid out itself; the walk jumps to the
         // container's next sibling.
         if (NodeUtil.hasContainerParent(q) && NodeUtil.isStubNode(q)) {
            PathSpec cont = (PathSpec) q.getParentBlock();
            next1 = cont.nextSibling(q);
         }

         LayoutNode2 ln = null;

         if (next1 == q) {
            if (q.getTypeFlags() != 32) {
               ln = new ChainWalker(q);
            } else {
               ln = new ColumnLayout2(q);
            }
           
            ln.layout(visitor);
            next1 = ln.next;
         }

         q = next1;
      }
   }

   public static void layoutAll(ProtocolVisitor visitor,
           Iterable<FloatLayoutBox> shapes) throws Exception {
      if (shapes == null) {
         return;
      }

      for (FloatLayoutBox shape : shapes) {
         if ((shape.isDetached()) || (shape.getSourceId() == 25604)) {
            continue;
         }

         LayoutNode2 n = new LayoutNode2(shape.containerNode);
         n.transform = new Matrix2();

         FloatRect base = FontUtils.rectFromThousandths(shape.getBaseArea()
                 .bounds);

         boolean isRotated = false;

         // Alignment types 1, 3 and 5 are rotated: type 3 by -90 with a shift of the base height,
         // the others by 90 with a shift of the base width, before moving to the base origin.
         if ((shape.style.alignmentType == 1)
                 || (shape.style.alignmentType == 3)
                 || (shape.style.alignmentType == 5)) {
            isRotated = true;
         }

         if (isRotated) {
            float angle = shape.style.alignmentType == 3 ? -90 : 90;
            n.transform.rotate(angle, 1);

            if (angle > 0) {
               n.transform.translate(base.width, 0, 1);
            } else {
               n.transform.translate(0, base.height, 1);
            }
         }

         n.transform.translate(base.x, base.y, 1);

         if (shape.getSourceId() == 21537) {

            Matrix2 transform = n.transform;
            // is rotated

            boolean isRotated2 = false;

            if ((shape.style.alignmentType == 1)
                    || (shape.style.alignmentType == 3)
                    || (shape.style.alignmentType == 5)) {
               isRotated2 = true;
            }

            // Integer.MIN_VALUE marks an unset offset, treated as 0; other offsets are in
            // thousandths.
            float offset = shape.getOffset() == Integer.MIN_VALUE
                    ? 0
                    : shape.getOffset() / 1000.0f;

            FloatRect base2 = FontUtils.rectFromThousandths(shape.getBaseArea()
                    .bounds);

            FloatRect p1 = FontUtils.rectFromThousandths(shape.getCachedLayout()
                    .bounds);

            float p2 = 0;
            float p3 = 0;

            if (isRotated2) {
               base2 = transform.transformRect(base2);
               p1 = transform.transformRect(p1);

               ChainLayoutHelper clh = (ChainLayoutHelper) shape;
               p2 = clh.leftInset / 1000.0f;
               p3 = clh.topInset / 1000.0f;
            }

            // Bounds are the cached layout relative to the base, widened by the insets for rotated
            // shapes and padded by 0.4 left and right and 0.6 top and bottom. For example, a
            // layout at (12, 8) over a base at (10, 5), with no insets or offset, starts at (1.6,
            // 2.4).
            float p4 = p1.x - base2.x - p2;
            float p5 = p1.y - base2.y + offset;
            float p6 = p1 .width + p2 + p3;
            float p7 = p1.height;

            n.bounds = new FloatRect(p4 - 0.4f, p5 - 0.6f, p6 + 0.8f, p7 + 1.2f);
         }

         // Each onLayoutNodeStart is matched by the onLayoutNodeEnd after all child nodes are laid out.
         visitor.onLayoutNodeStart(n);

         // Both nodes are prepared before the walk; the reference node's next linked node is the
         // walk's exclusive end.
         shape.referenceNode.prepare();
         shape.containerNode.prepare();

         LayoutNode10 endNode = ((LayoutNode10) shape.referenceNode).findNextLinked();
         LayoutNode10 current = (LayoutNode10) shape.containerNode;

         while (current != endNode) {
            // The current node's width and height are packed into one point, scaled, and handed to
            // the new node as its left and top through applyPacked.
            long p1 = FontUtils.scalePoint(ByteUtil.makePoint(current.width, current.height));

            LayoutNode2 nextNode;
            LayoutNode10 next;

            switch (shape.getSourceId()) {
               case 21595:
                  // Source 21595 lays out only the container node and then ends the walk.
                  nextNode = new ChainWalker(current);
                  next = endNode;
                  break;

               case 25604:
                  throw new IllegalStateException();

               default:
                  if (current.getTypeFlags() == 32) {
                     nextNode = new ColumnLayout2(current);
                     // A column node skips past its owner's last part.
                     LayoutNode10 last = (LayoutNode10) current.owner
                             .getLast();
                     next = last.findNextLinked();
                  } else {
                     nextNode = new ChainWalker(current);
                     // Other nodes are cast as block boxes inside a table cell, and the walk
                     // resumes after the first box of the table's last row.
                     BlockLayoutBox blockBox = (BlockLayoutBox) current;

                     LayoutNode6 cellNode = (LayoutNode6) blockBox.owner;
                     TableLayoutNode tableNode = (TableLayoutNode) cellNode.owner;
                     LayoutNode6 rowNode =  (LayoutNode6) tableNode.lastNode;
                     BlockLayoutBox firstBox = (BlockLayoutBox) rowNode.head;
                     next = firstBox.findNextLinked();
                  }
                  break;
            }

            nextNode.applyPacked(p1);
            nextNode.layout(visitor);
            current = next;
         }

         visitor.onLayoutNodeEnd(n);
      }
   }
  
   public static int getNestingDepth(LayoutPart2 q) {
       int depth = 1;

       Object parent = q.getParent();
       // Depth is 1 unless the parent is a table row with a pending part. It is then 3 when q is
       // that part or comes after it among the row's children, and 2 when q comes first or the
       // pending part is not found.
       TableRowLayout2 row = TableRowLayout2.class.isInstance(parent)
               ? (TableRowLayout2) parent
               : null;

       if (row != null && row.hasPending()) {
           q.getParent();

           // true when q is the pending part or follows it
           boolean childAtPending = true;

           if (row.hasPending()) {
               if (q != row.pending) {
                   childAtPending = false;
                   LayoutPart2 c = row.firstChild;

                   while (c != null) {
                       if (c == row.pending) {
                           childAtPending = true;
                           break;
                       }

                       if (c == q) {
                           break;
                       }

                       c = c.getNextPart();
                   }
               }
           } else {
               childAtPending = false;
           }

           depth = childAtPending ? 3 : 2;
       }

       return depth;
   }
     
   public float getHeight() throws Exception {
      return element.computeMinWidth() / 1000.0f;
   }

   public float getWidth() throws Exception {
      return element.computeMaxWidth() / 1000.0f;
   }

   public void layout(ProtocolVisitor d) throws Exception {

   }
   
   public void applyPacked(long l) {
      // The low 32 bits hold x as float bits; FontUtils.getY extracts y.
      setLeft(Float.intBitsToFloat((int) l));
      setTop(FontUtils.getY(l));
   }

   public final void setTop(float v) {
      top = v;
   }

   public final void setLeft(float v) {
      this.left = v;
   }
   
   public final boolean isBlockLike() {
      LayoutPart2 b = this.element;
      return (b instanceof TextLayoutMetrics) || (b instanceof ShapeRun)
         || (b instanceof ShapeWrapper);
   }
   
   public final FloatRect getRect() throws Exception {
      return new FloatRect(getLeft(), getTop(), getWidth(), getHeight());
   }
   
   public long packPosition() throws Exception {
      return FontUtils.packPoint(getLeft(), getTop());
   }
   
   public float getLeft() throws Exception {
      // Without a value from setLeft or applyPacked, falls back to the element's getWidth in
      // thousandths divided by 1000; getTop does the same with getHeight.
      return this.left != null ? (float) this.left
              : this.element.getWidth() / 1000f;
   }

   public float getTop() throws Exception {
      return this.top != null ? (float) this.top
              : this.element.getHeight() / 1000f;
   }

   public FloatRect getBounds() throws Exception {
      return bounds;
   }
}
