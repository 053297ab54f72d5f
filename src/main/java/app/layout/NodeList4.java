/*
 * Presents the nodes under a container that pass a MatchRule as an indexable, iterable live list,
 * walking either the whole subtree (deep) or only the direct children. Index lookups start from
 * the last index and node found and step forward or backward from there. The cache is dropped
 * whenever the owning document's changeCount differs from the stored version. Counting, indexOf,
 * toList and clear go through ElementIterator, while getNodeAt chooses stepDeep, stepSibling or
 * stepLinear for each step.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

public class NodeList4<T extends Node2> implements Exporter, Iterable<T> {
   public ParentNode container;
   /**
    * After resetCache, the cursor sits on the container at index -1, and a cachedCount of -1 means
    * the nodes have not been counted yet.
    */
   public int cachedVersion;
   public int cachedIndex;
   public Node2 cachedNode;
   public Document2 containerState;
   public int cachedCount;
   public boolean deep;
   public Node2 current;
   public MatchRule nodeFilter;

   /**
    * Counting walks the full iterator once, and the count stays valid until the document's
    * changeCount moves.
    */
   public int getCount() {
      this.ensureCacheValid();
      if (this.cachedCount == -1) {
         this.cachedCount = this.getCountMinimal();
      }

      return this.cachedCount;
   }

   private int getCountMinimal() {
      int count = 0;

      ElementIterator iterator;
      for(iterator = new ElementIterator(this); iterator.hasNext(); ++count) {
         Node2 unused = iterator.next();
      }

      return count;
   }

   public Node2 item(int index) {
      return getNodeAt(index);
   }

   public Node2 getNodeAt(int index) {
      Node2 result = null;

      try {
         this.ensureCacheValid();
         // Negative indexes count from the end: with 5 matches, -1 becomes 4, while -6 stays
         // negative and yields null.
         if (index < 0) {
            index += this.getCount();
            if (index < 0) {
               return null;
            }
         }

         if (this.cachedIndex == index) {
            return this.cachedNode;
         }

         // From a fresh cache (index -1 on the container), index 0 is one forward step; from
         // cached index 5, index 2 is three backward steps.
         int change = index - this.cachedIndex;
         boolean forward = change > 0;
         if (change < 0) {
            change = -change;
         }

         // Walk from the cached node towards the requested index.
         Node2 pos = this.cachedNode;
         int step;
         for(step = 0; step < change; ++step) {
            // Each step skips nodes the filter rejects, so one step covers exactly one matching
            // node.
            do {
               if (this.deep) {
                  pos = this.stepDeep(forward, pos);
               } else if (this.nodeFilter.isRequired()) {
                  pos = this.stepSibling(forward, pos);
               } else {
                  pos = this.stepLinear(forward, pos);
               }
            } while(pos != null && !this.nodeFilter.matches(pos));

            if (pos == null) {
               break;
            }
         }

         // Running off either end leaves step below change, so an out-of-range index returns null
         // and the previous cache entry is kept.
         if (step >= change) {
            result = pos;
         }

         if (result != null) {
            this.setCacheEntry(index, result);
         }

         return result;
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   public void clear() {
      Iterator it = this.iterator();

      while(it.hasNext()) {
         ((Node2)it.next()).remove();
      }

   }

   @Override
   @Deprecated
   public ParentNode getFormat() {
      return this.container;
   }

   @Override
   @Deprecated
   public Node2 getData() {
      return this.current;
   }

   public int indexOf(Node2 item) {
      int i = 0;

      // Nodes are compared by reference, so an equal but distinct node gives -1.
      for(Iterator it = this.iterator(); it.hasNext(); ++i) {
         Node2 candidate = (Node2)it.next();
         if (item == candidate) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Backward moves to the deepest last descendant of the previous sibling, or to the parent when
    * there is no sibling. Reaching the container ends the walk with null.
    */
   public final Node2 stepDeep(boolean forward, Node2 pos) {
      // A forward step is delegated to findNextNodeAfter, bounded by the container.
      if (forward) {
         return pos.findNextNodeAfter(this.container);
      } else {
         Node2 limit = this.container;
         Node2 node = pos.previousSibling;

         // Descend to the deepest last child of the neighbouring node.
         while(node != null) {
            // Only composite nodes are descended into, so a leaf or an empty composite ends the
            // descent.
            Node2 last = node.isComposite() ? ((ParentNode)node).lastChild : null;
            if (last == null) {
               break;
            }

            node = last;
         }

         if (node == null) {
            node = pos.getParentNode();
         }

         return node != limit ? node : null;
      }
   }

   /**
    * Steps among the container's children, entering at the first or last child when pos is the
    * container itself; a result equal to the container's own previous or next sibling is reported
    * as null.
    */
   public final Node2 stepSibling(boolean forward, Node2 pos) {
      Node2 next;
      if (forward) {
         if (pos == this.container) {
            next = this.container.firstChildNode();
         } else {
            next = pos.getNextSibling();
         }
      } else if (pos == this.container) {
         next = this.container.lastChildNode();
      } else {
         next = pos.getPreviousSibling();
      }

      return next != this.container.previousSibling && next != this.container.nextSibling ? next : null;
   }

   /**
    * Reads the child and sibling fields directly and applies no end check, so it returns whatever
    * the link holds, including null.
    */
   public final Node2 stepLinear(boolean forward, Node2 pos) {
      Node2 next;
      if (forward) {
         if (pos == this.container) {
            next = this.container.firstChild;
         } else {
            next = pos.nextSibling;
         }
      } else if (pos == this.container) {
         next = this.container.lastChild;
      } else {
         next = pos.previousSibling;
      }

      return next;
   }

   public Node2[] toArray2() {
      return this.toList().toArray(new Node2[0]);
   }

   public Node2[] toArray() {
      return toArray2();
   }

   public Node2 getChild(int index) {
      return getNodeAt(index);
   }

   public final <TValue extends Node2> ArrayList<TValue> toList() {
      ArrayList<TValue> al = new ArrayList();
      Iterator it = this.iterator();

      while(it.hasNext()) {
         al.add((TValue)it.next());
      }

      return al;
   }

   @Override
   @Deprecated
   public Node2 convert(Node2 item) throws Exception {
      // Moves current to the next matching node, or to null, and returns the node visited just
      // before it; that is item itself when the first step lands on a match.
      this.current = item;

      Node2 result;
      do {
         result = this.current;
         if (this.deep) {
            this.current = this.stepDeep(true, this.current);
         } else if (this.nodeFilter.isRequired()) {
            this.current = this.stepSibling(true, this.current);
         } else {
            this.current = this.stepLinear(true, this.current);
         }
      } while(this.current != null && !this.nodeFilter.matches(this.current));

      return result;
   }

   @Override
   public Iterator<T> iterator() {
      return new ElementIterator(this);
   }

   public NodeList4(ParentNode container, int type, boolean deep) {
      this(container, new ElementTypeFilter(type), deep);
   }

   public NodeList4(ParentNode container, MatchRule filter, boolean deep) {
      // A null container is rejected at once; otherwise its document is captured for change
      // tracking and the cache starts reset.
      if (container == null) {
         throw new NullPointerException("container");
      } else {
         this.container = container;
         this.containerState = container.getDocument();
         this.nodeFilter = filter;
         this.deep = deep;
         this.resetCache();
      }
   }

   public void add(Node2 item) {
      // Deep lists refuse insertion, while flat lists insert through insertChild with the
      // container's last child as the reference node.
      if (this.deep) {
         throw new UnsupportedOperationException("Adding nodes is not yet supported for deep node collections.");
      } else {
         this.container.insertChild(item, this.container.lastChild, true);
      }
   }

   private void ensureCacheValid() {
      if (this.cachedVersion != (this.containerState != null ? this.containerState.changeCount : 0)) {
         this.resetCache();
      }

   }

   public final void resetCache() {
      this.cachedVersion = this.containerState != null ? this.containerState.changeCount : 0;
      this.cachedIndex = -1;
      this.cachedNode = this.container;
      this.cachedCount = -1;
   }

   private void setCacheEntry(int index, Node2 node) {
      this.cachedIndex = index;
      this.cachedNode = node;
   }
}
