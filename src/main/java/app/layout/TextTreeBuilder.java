/*
 * Walks a formatted node and builds a tree of layout boxes. Start and end visits push and pop
 * boxes on a stack whose top is the current parent, and text runs become text elements split into
 * plain and operator pieces. buildTree is the entry point: it creates the render context and root
 * box, runs the visit, lays out the root, then repairs empty or too-short bounds. The stack and
 * currentNode are shared by all visit methods, so start and end visits must pair up.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.Matrix2;
import app.codec2.ReverseStack;
import app.codec2.StringUtils2;

public final class TextTreeBuilder extends Visitor {
   public ReverseStack<LayoutBox3> nodeStack = new ReverseStack<>();
   public RenderContext2 context;
   public LayoutBox3 currentNode;

   @Override
   public final int visitEndNode(FormattedNode node) {
      // Restores the box that was current before the matching start visit as the parent for later
      // children.
      this.nodeStack.pop();
      this.currentNode = this.nodeStack.peek();
      return 0;
   }

   @Override
   public final int visitText(TextSpan2 run) {
      // While isActive reports true, runs add nothing to the tree.
      if (this.isActive()) {
         return 0;
      } else {
         // A vertical tab becomes an empty text element. If the run carries a math break (740) and
         // there is a parent, the element goes to the parent.
         if (StringUtils2.equalsNullSafe(run.text, ControlChars2.verticalTabChar)) {
            if (run.properties.getGridSpec() != null && this.currentNode.parent != null) {
               TextElement element = new TextElement(this.context);
               this.currentNode.parent.addChild(element);
               return 0;
            }

            TextElement element = new TextElement(this.context);
            this.currentNode.addChild(element);
         } else {
            String text = run.text;
            ChartDefaults2 sink = DocumentSupport.createStyleCopy(run, 1);
            ArrayList<MathText> items = new ArrayList<>();
            StringBuilder plainText = new StringBuilder();
            StringBuilder operatorText = new StringBuilder();

            // Characters are grouped so that consecutive operator characters form one item, other
            // characters form one plain item, and '&' always stands alone. If '+' is an operator
            // character, "a+b&c" yields "a", "+", "b", "&", "c" in text order.
            for(int i = 0; i < text.length(); ++i) {
               char ch = text.charAt(i);
               if (ch == '&') {
                  plainText = this.flushText(sink, false, plainText, items);
                  operatorText = this.flushText(sink, true, operatorText, items);
                  MathText ampersand = new MathText(this.context, "&", sink);
                  items.add(ampersand);
               } else if (MathSymbols.isOperatorChar(ch)) {
                  plainText = this.flushText(sink, false, plainText, items);
                  operatorText.append(ch);
               } else {
                  operatorText = this.flushText(sink, true, operatorText, items);
                  plainText.append(ch);
               }
            }

            // The final flushes pick up the run still open. At most one of the two is non-empty
            // here, because starting either kind flushes the other, so text order is kept.
            this.flushText(sink, false, plainText, items);
            this.flushText(sink, true, operatorText, items);
            Iterator<MathText> iterator = items.iterator();

            while(iterator.hasNext()) {
               MathText item = iterator.next();
               this.currentNode.addChild(item);
            }

            return 0;
         }

         return 0;
      }
   }

   @Override
   public final int visitReversedSymbol(ReversedSymbol symbol) {
      // A reversed symbol is skipped; any other one calls leave.
      if (symbol.reversed) {
         return 0;
      } else {
         this.leave();
         return 0;
      }
   }

   /**
    * Adds an item only for non-empty text and marks operator pieces through dirty. It always
    * returns a fresh builder, which callers must use in place of the old one so flushed text is
    * not emitted twice.
    */
   public final StringBuilder flushText(ChartDefaults2 sink, boolean operator, StringBuilder text, ArrayList<MathText> items) {
      if (text.length() > 0) {
         MathText item = new MathText(this.context, text.toString(), sink);
         item.dirty = operator;
         items.add(item);
      }

      return new StringBuilder();
   }

   @Override
   public final int visit(ContentNode node) {
      // Content nodes only call leave and add no boxes.
      this.leave();
      return 0;
   }

   @Override
   public final int visitTextLine(TextLine line) throws Exception {
      FieldInstruction2 field = line.getField();
      ElementRange range = field.getPresentationRange();
      // The presentation range is visited before entering, and only for an unlocked field whose
      // range is neither bounded nor empty (as LayoutEngine2.applyLocalChanges).
      if (!field.isEmpty5() && range != null && !range.isBounded() && !range.isEmpty()) {
         XmlPropertyVisitor visitor = new XmlPropertyVisitor(range, false);
         range.run(this, visitor);
      }

      this.enter();
      return 0;
   }

   @Override
   public final int visitStartNode(FormattedNode node) throws Exception {
      // The new box is built with the current node as its parent and becomes the current node;
      // visitEndNode pops it again.
      this.currentNode = LayoutBoxFactory.buildLayout(node, this.currentNode, this.context);
      this.nodeStack.push(this.currentNode);
      return 0;
   }

   public final LayoutBox3 buildTree(FormattedNode node) throws Exception {
      // Text mode (RenderContext2.ready: plain run fonts, no limit scaling) when every run of the
      // outermost math group is normal text.
      boolean wrapping = node.getOutermostGroup().isNotWrappable();
      this.context = new RenderContext2(node.getDocument(), wrapping);
      // When isNotRoot is false, layout starts from a new formatted node with a plain shape in the
      // same document instead of from node itself.
      this.currentNode = LayoutBoxFactory.buildLayout(node.isNotRoot() ? node : new FormattedNode(node.getDocument(), new PlainShape()), null, this.context);
      this.nodeStack.push(this.currentNode);
      LayoutBox3 root = this.currentNode;
      Section section = (Section)node.findAncestor(2);
      // maxSpacing is the inner width of the enclosing ancestor of type 2, or NaN when there is
      // none.
      root.maxSpacing = section == null ? Float.NaN : section.getResolver().getInnerWidth();
      // The root stays at the bottom of the stack, so currentNode is the root again after visiting
      // if start and end visits balance.
      node.acceptVisitor(this);
      this.currentNode.layout();
      // Empty bounds become a square of half the page width: a page width of 600 gives a 300 by
      // 300 box.
      if (this.currentNode.bounds.isEmpty()) {
         float size = (float)(node.properties.getPageWidth() / 2.0);
         this.currentNode.bounds = new FloatRect(0.0F, 0.0F, size, size);
      }

      // A box shorter than its ascent is grown to the ascent. Height 8 with ascent 10 gives shift
      // 2: y drops by 2, height becomes 10, the center offset grows by 2 and the transform is
      // translated by 2.
      if (this.currentNode.bounds.height < this.currentNode.getAscent()) {
         FloatRect bounds = this.currentNode.bounds;
         float shift = this.currentNode.getAscent() - bounds.height;
         this.currentNode.centerOffset = this.currentNode.getCenter() + shift;
         this.currentNode.bounds = new FloatRect(bounds.x, bounds.y - shift, bounds.width, this.currentNode.getAscent());
         Brush transform = this.currentNode.transform;
         // The matrix is created on demand so the translation is always applied.
         if (transform.transform == null) {
            transform.transform = new Matrix2();
         }

         this.currentNode.transform.transform.translate(0.0F, shift);
      }

      return this.currentNode;
   }
}
