/*
 * Keeps the ordered child nodes of one owning element and keeps each node's links to its
 * neighbours in step with the list. For every linked node, the parent field points at the item
 * before it and nextSibling points at the item after it; append, insert and remove each rewire
 * both sides. When escaped text is appended or inserted next to escaped text, the two are replaced
 * by one node holding the joined text. Every append, insert and remove raises modCount, and nested
 * calls raise it more than once.
 */
package app.layout;

import app.helpers.Calculations;
import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Iterator;

public final class NodeList6 implements Iterable<MarkupNode> {
   public Element2 owner;
   /**
    * Starts at 1. Each remove, append or insert adds at least one; a merging append or insert adds
    * more through its nested calls.
    */
   public long modCount = 1L;
   public ArrayList<MarkupNode> items = new ArrayList<>();

   public NodeList6(Element2 mutableDocument) {
      this.owner = mutableDocument;
   }

   public final MarkupNode get(int n) {
      return this.items.get(n);
   }

   @Override
   public final Iterator<MarkupNode> iterator() {
      return this.items.iterator();
   }

   /**
    * Joins the node's previous and next items to each other before clearing its own links and
    * owner, so the chain skips over it.
    */
   public final void remove(MarkupNode node) {
      this.items.indexOf(node);
      node.owner = null;
      if(node.parent != null) {
         node.parent.nextSibling = node.nextSibling;
      }

      if(node.nextSibling != null) {
         node.nextSibling.parent = node.parent;
      }

      node.parent = null;
      node.nextSibling = null;
      this.items.remove(node);
      ++this.modCount;
   }

   public final void append(MarkupNode node) {
      // When both the new node and the last item are escaped text, the last item is swapped for
      // one merged node. For example, a list ending in "ab" that receives "c" ends with a single
      // node "abc".
      if(node instanceof EscapedTextNode && this.items.size() > 0 && Calculations.getFromSizeOffset(this.items, -1) instanceof EscapedTextNode) {
         EscapedTextNode textNode = (EscapedTextNode)Calculations.getFromSizeOffset(this.items, -1);
         String text = textNode.text + ((EscapedTextNode)node).text;
         this.remove(textNode);
         this.append(new EscapedTextNode(text));
      } else {
         node.owner = this.owner;
         MarkupNode items;
         if(this.items.size() > 0) {
            items = (MarkupNode)Calculations.getFromSizeOffset(this.items, -1);
            items.nextSibling = node;
         } else {
            items = null;
         }

         // The previous last item, or null for an empty list, becomes the new node's previous
         // link.
         node.parent = items;
         node.nextSibling = null;
         ByteUtil.appendItem(this.items, node);
      }

      ++this.modCount;
   }

   public final void insert(int index, MarkupNode node) {
      this.items.indexOf(node);
      // Merge with the text before the slot: removing it shifts later items left by one, so the
      // merged node goes back in at index - 1. For example, "ab" at 2 plus "c" inserted at 3
      // leaves "abc" at 2.
      if(node instanceof EscapedTextNode && index > 0 && this.items.get(index - 1) instanceof EscapedTextNode) {
         EscapedTextNode textNode = (EscapedTextNode)this.items.get(index - 1);
         this.remove(textNode);
         String combined = textNode.text + ((EscapedTextNode)node).text;
         this.insert(index - 1, new EscapedTextNode(combined));
      } else if(node instanceof EscapedTextNode && index < this.items.size() && this.items.get(index) instanceof EscapedTextNode) {
         EscapedTextNode textNode = (EscapedTextNode)this.items.get(index);
         this.remove(textNode);
         String combined = ((EscapedTextNode)node).text + textNode.text;
         this.insert(index, new EscapedTextNode(combined));
      } else {
         node.owner = this.owner;
         MarkupNode a;
         if(index > 0) {
            a = this.items.get(index - 1);
            a.nextSibling = node;
         } else {
            a = null;
         }

         node.parent = a;
         // The item currently at index becomes the next link; it moves one place right once the
         // node is added.
         node.nextSibling = index < this.items.size() ? this.items.get(index) : null;
         if(node.nextSibling != null) {
            node.nextSibling.parent = node;
         }
         this.items.add(index, node);
      }

      ++this.modCount;
   }

   public final int getCount() {
      return this.items.size();
   }
}
