/*
 * Keeps the child nodes of an ElementNode4 in an ArrayList and keeps each node's container,
 * previousSibling and nextSibling links in step with list order. insertAt, addItem, removeItem and
 * clearAll change the links and the list together. findOrCreate uses removeItem, addItem and
 * insertAt to move a run of children under a new element.
 */
package app.layout;

import app.helpers.Calculations;
import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.Iterator;

public final class NodeList3 implements ElementList9 {
   /**
    * Set as the container of every node added through insertAt or addItem.
    */
   public ElementNode4 parent;
   public ArrayList<ScopedNode> nodes = new ArrayList();

   public NodeList3(ElementNode4 parent) {
      this.parent = parent;
   }

   @Override
   public final int getCount() {
      return this.nodes.size();
   }

   @Override
   public final ScopedNode itemAt(int index) {
      return this.nodes.get(index);
   }

   @Override
   public final Iterator<ScopedNode> iterator() {
      return this.nodes.iterator();
   }

   @Override
   public final int indexOfItem(ScopedNode node) {
      return this.nodes.indexOf(node);
   }

   @Override
   public final ElementNode4 findByName(String name) {
      Iterator<ScopedNode> iterator = this.nodes.iterator();

      ScopedNode node;
      ElementNode4 element;
      do {
         if (!iterator.hasNext()) {
            return null;
         }

         node = iterator.next();
      } while(!(node instanceof ElementNode4) || !StringUtils2.areEqual((element = (ElementNode4)node).tagName, name));

      return element;
   }

   /**
    * The neighbours are linked before the ArrayList insert, so nodes.get(index) is still the node
    * that the new one will precede.
    */
   @Override
   public final void insertAt(int index, ScopedNode node) {
      if (index >= 0) {
         this.nodes.size();
      }

      node.container = this.parent;
      ScopedNode neighbor;
      if (index > 0) {
         neighbor = this.nodes.get(index - 1);
         neighbor.nextSibling = node;
         node.previousSibling = neighbor;
      }

      if (index < this.nodes.size()) {
         neighbor = this.nodes.get(index);
         neighbor.previousSibling = node;
         node.nextSibling = neighbor;
      }

      this.nodes.add(index, node);
   }

   /**
    * The new node links to the previous last node and has its nextSibling cleared.
    */
   @Override
   public final void addItem(ScopedNode node) {
      node.container = this.parent;
      ScopedNode last;
      if (this.nodes.size() > 0) {
         last = (ScopedNode)Calculations.getFromSizeOffset(this.nodes, -1);
         last.nextSibling = node;
      } else {
         last = null;
      }

      node.previousSibling = last;
      node.nextSibling = null;
      ByteUtil.appendItem(this.nodes, node);
   }

   @Override
   public final void trimToSize() {
      this.nodes.trimToSize();
   }

   /**
    * The neighbours are joined to each other before the node's own links and container are
    * cleared.
    */
   @Override
   public final void removeItem(ScopedNode node) {
      this.nodes.indexOf(node);
      ScopedNode neighbor = node.previousSibling;
      if (neighbor != null) {
         neighbor.nextSibling = node.nextSibling;
      }

      neighbor = node.nextSibling;
      if (neighbor != null) {
         neighbor.previousSibling = node.previousSibling;
      }

      node.container = null;
      node.previousSibling = null;
      node.nextSibling = null;
      this.nodes.remove(node);
   }

   /**
    * Each node is detached before the list is emptied, so no node keeps links into this list.
    */
   @Override
   public final void clearAll() {
      for (ScopedNode node : this.nodes) {
         node.container = null;
         node.previousSibling = null;
         node.nextSibling = null;
      }

      this.nodes.clear();
      this.nodes.trimToSize();
   }

   /**
    * Always builds a new element named name: it takes count nodes from start, detaches them and
    * appends them in order as the element's children, then inserts the element at start. On
    * [a,b,c,d] with start 1 and count 2 the result is [a,E,d], where E holds [b,c].
    */
   @Override
   public final ElementNode4 findOrCreate(String name, int start, int count) {
      StringUtil.hasText(name);
      ScopedNode[] elements = new ScopedNode[count];
      ByteUtil.copyToArray(this.nodes, start, elements, count);

      int i;
      for(i = 0; i < elements.length; ++i) {
         this.removeItem(elements[i]);
      }

      ElementNode4 element = new ElementNode4(name, 0);

      for(i = 0; i < elements.length; ++i) {
         element.children.addItem(elements[i]);
      }

      this.insertAt(start, element);
      return element;
   }
}
