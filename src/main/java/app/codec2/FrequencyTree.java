/*
 * Adaptive binary code for symbols: a symbol's code is the path from the root to its leaf, and
 * weights grow after every coded symbol. The tree lives both as linked nodes and in the nodes
 * array by slot index, where updateFrequency moves a node forward past equal-weight slots.
 * encodeSymbol needs coder to be a StreamWriter and decodeSymbol a BitReader. Both call
 * updateFrequency with the same symbol, so an encoder and a decoder fed the same sequence keep
 * identical trees.
 */
package app.codec2;

public final class FrequencyTree {
    public BitChannel coder;
    public TreeNode[] nodes;
    public DisposableList<TreeNode> nodeIndex;
    public TreeNode root;

    public FrequencyTree(final int symbolCount, final BitChannel coder) {
        this.nodeIndex = new DisposableList<>(0);
        this.coder = coder;
        // Slots 1 to 2*symbolCount-1 are used and slot 0 stays null. Node j has children 2j and
        // 2j+1, so the slots from symbolCount up are the leaves; symbolCount 4 gives internal
        // nodes 1-3 and leaves 4-7 for symbols 0-3.
        this.nodes = new TreeNode[2 * symbolCount];
        for (int i = 1; i < this.nodes.length; ++i) {
            (this.nodes[i] = new TreeNode()).index = i;
        }
        for (int j = 1; j < this.nodes.length; ++j) {
            final TreeNode treeNode = this.nodes[j];
            if (j > 1) {
                treeNode.parent = this.nodes[j / 2];
            }
            if (j < symbolCount) {
                treeNode.left = this.nodes[j * 2];
                treeNode.right = this.nodes[j * 2 + 1];
            }
            if (j >= symbolCount) {
                treeNode.symbol = j - symbolCount;
                treeNode.weight = 1L;
                // nodeIndex maps each symbol to its leaf wherever later swaps move it.
                this.nodeIndex.insert(treeNode.symbol, treeNode, true);
            }
        }
        this.root = this.nodes[1];
        this.root.reset();
    }

    public final int getCodeLength(final int symbol) {
        int depth = 0;
        for (TreeNode parent = this.nodeIndex.get(symbol); parent != this.root; parent = parent.parent, ++depth) {
        }
        // Depth in edges from leaf to root, scaled by 65536; a leaf three levels down gives
        // 196608.
        return 65536 * depth;
    }

    public final void encodeSymbol(final int symbol) throws Exception {
        TreeNode treeNode = this.nodeIndex.get(symbol);
        int code = 0;
        int length = 0;
        int bit = 1;
        while (treeNode != this.root) {
            final TreeNode parent = treeNode.parent;
            // Built from the leaf upward, so the lowest mask is for the edge into the leaf;
            // setBitAt gets whether this node is its parent's right child.
            code = ByteSwap.setBitAt(code, bit, parent.right == treeNode);
            bit <<= 1;
            ++length;
            treeNode = parent;
        }
        ((StreamWriter)this.coder).writeBits(code, length);
        this.updateFrequency(symbol);
    }

    public final int decodeSymbol() throws Exception {
        TreeNode root = this.root;
        final BitReader bitReader = (BitReader)this.coder;
        // Descends one read bit per level, true meaning right, until a node lacks a child.
        while (!(root.left == null | root.right == null)) {
            if (bitReader.readBit()) {
                root = root.right;
            }
            else {
                root = root.left;
            }
        }
        final int symbol = root.symbol;
        this.updateFrequency(symbol);
        return symbol;
    }

    /**
     * Adds one to the weight of the leaf and of each ancestor on the way to the root.
     */
    public final void updateFrequency(final int symbol) {
        TreeNode treeNode = this.nodeIndex.get(symbol);
        while (true) {
            final long weight = ++treeNode.weight;
            if (treeNode == this.root) {
                return;
            }
            // Acts only when the previous slot held this node's old weight. The scan moves back
            // while the slot before has a lower weight than the new one, then the node trades
            // slots, index fields and parent links with the node it stops at. Example: slot
            // weights 5,4,4,4 with the last rising to 5 swap it with the first 4.
            if (this.nodes[treeNode.index - 1].weight == weight - 1L) {
                int index;
                for (index = treeNode.index - 1; this.nodes[index - 1].weight < treeNode.weight; --index) {}
                final TreeNode treeNode2 = this.nodes[treeNode.index];
                final TreeNode treeNode3 = this.nodes[index];
                this.nodes[treeNode.index] = treeNode3;
                this.nodes[index] = treeNode2;
                this.nodes[treeNode.index].index = treeNode.index;
                this.nodes[index].index = index;
                // Both parents are read before relinking, so each node lands where the other was;
                // this also holds when they share a parent.
                final TreeNode parent2 = treeNode2.parent;
                final TreeNode parent3 = treeNode3.parent;
                if (parent2.left == treeNode2) {
                    parent2.left = treeNode3;
                    treeNode3.parent = parent2;
                }
                else {
                    parent2.right = treeNode3;
                    treeNode3.parent = parent2;
                }
                if (parent3.left == treeNode3) {
                    parent3.left = treeNode2;
                    treeNode2.parent = parent3;
                }
                else {
                    parent3.right = treeNode2;
                    treeNode2.parent = parent3;
                }
            }
            // After a swap the climb continues from the node's new parent.
            treeNode = treeNode.parent;
        }
    }
}
