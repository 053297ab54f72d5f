/*
 * Holds a selection's names, nodes and node-index pairs. It also holds a collector that finds
 * named nodes within a range and records, for each match, how many paragraphs past the range's
 * starting paragraph that match lies.
 */
package app.layout;

import app.chart2.ByteUtil;
import java.util.ArrayList;

public final class NodeSelection {
    public ArrayList<String> names = new ArrayList();
    public ArrayList<Node2> nodeList = new ArrayList();
    public NodeIndex[] nodes;

    public static final class NameMatchCounter extends NodeCollector {

        public ArrayList<Integer> matches;
        public ArrayList<String> targetNames;
        public Paragraph root;

        public NameMatchCounter(ElementRange range, ArrayList<String> targetNames) {
            // Kinds 9 and 10 are passed to NodeCollector, and accept casts whatever current()
            // returns to Named.
            super(range, new int[]{9, 10});
            this.matches = new ArrayList();
            this.targetNames = targetNames;
            this.root = (Paragraph) range.start.node.findAncestor(8);
        }

        public boolean accept() {
            Named named = (Named) this.current();
            if(this.targetNames.indexOf(named.getName())==-1) {
                return false;
            }
            Paragraph p = (Paragraph) this.current().findAncestor(8);
            this.root.getParentNode();
            p.getParentNode();
            int index = 0;
            // count the paragraphs from the range's starting paragraph up to the match
            Paragraph step = root;
            // The match's paragraph must be reachable from root by getNextSkippingEmpty. A match
            // in the paragraph two steps on records 2, and a match in root itself records 0.
            while (step!=p) {
                step = (Paragraph) step.getNextSkippingEmpty();
                index++;
            }
            ByteUtil.addInt(this.matches, index);
            return true;
        }
    }

    public static final class NodeIndex {
        public Node2 node;
        public int index;

        public NodeIndex(Node2 node, int index) {
            this.node = node;
            this.index = index;
        }
    }
}
