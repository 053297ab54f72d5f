/*
 * Pairs a list of nodes with a new change record, which is a Revision, a NumberHolder or a
 * CloneableStyleEntry depending on the constructor used. Each as- or get-accessor returns the
 * target only when it has that type, and null otherwise. getVisibleNodes builds a filtered view of
 * the nodes on its first call and returns that same list afterwards.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public class NodeSelection2 {
   public final boolean matchesAllowedType() {
      // This is true only when the target is a Revision whose properties contain at least one of
      // the keys in revisionKeys.
      return this.getFrame() != null && this.getFrame().revisionProps.containsAnyKey(revisionKeys);
   }

   public final CloneableStyleEntry asInlineBox() {
      Class<CloneableStyleEntry> type = CloneableStyleEntry.class;
      PropertyValue value = this.target;
      return (CloneableStyleEntry)(type.isInstance(value) ? value : null);
   }

   public final NumberHolder asSection() {
      Class<NumberHolder> type = NumberHolder.class;
      PropertyValue value = this.target;
      return (NumberHolder)(type.isInstance(value) ? value : null);
   }

   public final ArrayList<Node2> getVisibleNodes() {
      if (this.cachedNodes == null) {
         this.cachedNodes = new ArrayList();

         for(Node2 node : this.nodes) {
            // A type-8 node that owns a section ends the scan and is kept only when it is the
            // first node, while type-28 nodes are always skipped.
            if (node.getNodeType() == 8 && ((Paragraph)node).isSectionOwner()) {
               if (this.nodes.get(0) == node) {
                  ByteUtil.addElement(this.cachedNodes, node);
               }
               break;
            }

            if (node.getNodeType() != 28) {
               ByteUtil.addElement(this.cachedNodes, node);
            }
         }
      }

      return this.cachedNodes;
   }

   public final Node2 getFirstNode() {
      // Throws IndexOutOfBoundsException when nodes is empty.
      return this.nodes.get(0);
   }

   public final Revision getFrame() {
      Class<Revision> type = Revision.class;
      PropertyValue value = this.target;
      return (Revision)(type.isInstance(value) ? value : null);
   }

   public NodeSelection2(ArrayList<Node2> nodes, NumberHolder t) {
      // Each constructor builds a new target from the argument's fields instead of keeping the
      // argument itself; for a Revision, the properties come through copy3.
      this.target = new NumberHolder(t.depth, t.author, t.date);
      this.nodes = nodes;
   }

   public NodeSelection2(ArrayList<Node2> nodes, Revision revision) {
      this.target = new Revision((AttributeCollection)revision.revisionProps.copy3(), revision.author, revision.date);
      this.nodes = nodes;
   }

   public NodeSelection2(ArrayList<Node2> nodes, CloneableStyleEntry style, String table) {
      this.target = new CloneableStyleEntry(style.styleIndex, style.author, style.date);
      this.nodes = nodes;
      this.name = table;
   }

   public static int[] revisionKeys = new int[]{230, 270, 235, 240};

   public PropertyValue target;

   public ArrayList<Node2> nodes;

   public String name;

   public ArrayList<Node2> cachedNodes;
}
