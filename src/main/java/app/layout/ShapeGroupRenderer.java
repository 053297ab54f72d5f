/*
 * Decides for each node whether a shape is drawn at once, handed to the visitor, or held in the
 * pending list until a flush point. renderNode is called node by node; during a run of mode-3
 * shapes, floating ones are queued. When a node passes isFieldRun or isInlineFrame, the queue is
 * sized, moved to, drawn and cleared.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.MathUtil;
import java.util.ArrayList;

public final class ShapeGroupRenderer {
   public ElementVisitor4 visitor;
   public ElementRenderer renderer;
   public LayoutStep step;
   public ArrayList<ShapeNode> pending;

   public ShapeGroupRenderer(ElementVisitor4 visitor, ElementRenderer renderer, LayoutStep step) {
      this.visitor = visitor;
      this.renderer = renderer;
      this.step = step;
      this.pending = new ArrayList<>();
   }

   /**
    * True only when the Section from findAncestor(2) is not first and its previous sibling's break
    * type is 2, 3 or 4. Then either findNextNodeAfter(ancestor) yields nothing beyond types 9 and
    * 10, or the node has no previous non-empty node while the one before findAncestor(8) is a
    * ParentNode with nothing after it.
    */
   public static boolean isInlineFrame(ShapeNode node) {
      Node2 ancestor = (Section)node.findAncestor(2);
      boolean matches;
      if (!ancestor.isFirstChild()) {
         Section previous = (Section)ancestor.previousSibling;
         if (previous.getResolver().getBreakType() == 2 || previous.getResolver().getBreakType() == 3 || previous.getResolver().getBreakType() == 4) {
            matches = true;
         } else {
            matches = false;
         }
      } else {
         matches = false;
      }

      if (!matches) {
         return false;
      } else {
         Node2 next = node.findNextNodeAfter(ancestor);

         while(next != null && (next.getNodeType() == 9 || next.getNodeType() == 10)) {
            next = next.findNextNodeAfter(ancestor);
         }

         if (next == null) {
            return true;
         } else {
            Node2 candidate = node.findAncestor(8).getPreviousSkippingEmpty();
            ParentNode parentNode;
            if (ParentNode.class.isInstance(candidate)) {
               parentNode = (ParentNode)candidate;
            } else {
               parentNode = null;
            }

            if (parentNode == null) {
               return false;
            } else {
               return node.getPreviousSkippingEmpty() == null && parentNode.findNextNodeAfter(ancestor) == null;
            }
         }
      }
   }

   /**
    * Skips previous siblings of types 9 and 10 and tests whether the first other one is a
    * TextSpan2 starting with the page break character; having no such sibling gives false.
    */
   public static boolean isFieldRun(ShapeNode node) {
      Node2 previous = node.previousSibling;

      while(previous != null && (previous.getNodeType() == 9 || previous.getNodeType() == 10)) {
         previous = previous.previousSibling;
      }

      if (previous instanceof TextSpan2 && ((TextSpan2)previous).text.startsWith(ControlChars2.pageBreakChar)) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Walks back through previous siblings, skipping types 9 and 10, while each is a ShapeNode with
    * visible mode 3. It returns true as soon as one passes isFieldRun or isInlineFrame, and it
    * tests the node itself first.
    */
   public static boolean hasFieldAncestor(ShapeNode node) {
      ShapeNode current = node;

      while(current != null) {
         if (current.getVisibleMode() != 3) {
            break;
         }

         if (isFieldRun(current) || isInlineFrame(current)) {
            return true;
         }

         Node2 previous = current.previousSibling;

         while(previous != null && (previous.getNodeType() == 9 || previous.getNodeType() == 10)) {
            previous = previous.previousSibling;
         }

         ShapeNode previousShape = null;
         if (ShapeNode.class.isInstance(previous)) {
            previousShape = (ShapeNode)previous;
         }

         current = previousShape;
      }

      return false;
   }

   /**
    * The && chain stops at the first failing test, so getProps and getTextFrame are called only
    * for root nodes.
    */
   public static boolean isFloating(ShapeNode node) {
      // A top shape that is shown: neither the shape (958, docPr hidden) nor its run's font (vanish) hidden; inline or not.
      return node.isRoot() && !node.getProps().isProtected() && !node.getTextFrame().isHidden();
   }

   public final int renderNode(ShapeNode node) throws Exception {
      EmbeddedObject embedded;
      NameHolder handler;
      // Only table nodes whose fill has a native object get a handler, which is created once from
      // the content type and cached in sharedInfo.
      if (node.isTable() && (embedded = node.getProps().getFill()).getNativeObject() != null) {
         if (embedded.sharedInfo == null) {
            embedded.sharedInfo = ObjectFactory.createHandler(embedded.getNativeObject().contentType);
         }

         handler = embedded.sharedInfo;
      } else {
         handler = null;
      }

      float width;
      float height;
      if (handler != null && handler.isExtended()) {
         this.visitor.visitComment((OleEmbeddedObject)handler);
      } else if (hasFieldAncestor(node)) {
         if (isFloating(node)) {
            // Floating shapes wait for the flush; non-floating shapes in the run are not queued.
            ByteUtil.appendTo(this.pending, node);
         }

         if (isFieldRun(node) || isInlineFrame(node)) {
            // The extent is the largest offset plus size over the queue, with the size's low 32
            // bits as width and high bits as height. Offset 10,5 with size 100,50 gives 110 by 55,
            // and an empty queue gives 0 by 0.
            height = 0.0F;
            width = 0.0F;

            int index;
            ShapeNode item;
            ShapeRenderer shapeRenderer;
            for(index = 0; index < this.pending.size(); ++index) {
               item = this.pending.get(index);
               if (item == null) {
                  throw null;
               }

               shapeRenderer = new ShapeRenderer(item);
               width = (float)Math.max((double)width, NodeUtil.getOffsetX(item) + Float.intBitsToFloat((int)shapeRenderer.getSize()));
               height = (float)Math.max((double)height, NodeUtil.getOffsetY(item) + ByteUtil.getHighFloat(shapeRenderer.getSize()));
            }

            // The pair is packed and read back, so moveTo receives the width and height rounded
            // half to even.
            long packedSize = ByteUtil.packFloats(width, height);
            this.visitor.moveTo(MathUtil.roundHalfEven(Float.intBitsToFloat((int)packedSize)), MathUtil.roundHalfEven(ByteUtil.getHighFloat(packedSize)));

            for(index = 0; index < this.pending.size(); ++index) {
               item = this.pending.get(index);
               this.renderer.renderElement(item);
            }

            this.visitor.begin();
            this.pending.clear();
         }
      } else if (isFloating(node)) {
         // Attribute 946 sends the shape to visitText after the step is reset, passing null when
         // the node is not a DrawingShape; otherwise the shape is drawn directly.
         if ((Boolean)node.getAttribute(946)) {
            DrawingShape drawingShape;
            if (DrawingShape.class.isInstance(node)) {
               drawingShape = (DrawingShape)node;
            } else {
               drawingShape = null;
            }

            this.step.reset();
            this.visitor.visitText(drawingShape);
         } else {
            this.renderer.renderElement(node);
         }
      }

      return 1;
   }
}
