/*
 * Keeps an adaptive binary prefix code over a fixed alphabet: symbols sit at the leaves of an
 * array-stored tree, writeSymbol sends the root-to-leaf path to the shared BitWriter and then
 * raises that leaf's count, and rebalance reorders slots so frequently used symbols drift toward
 * the root. symbolCost reads the current depth without changing anything, which lets callers price
 * a choice before committing to it.
 */
package app.codec.lzma;

public class FrequencyTree {
    public final BitWriter writer;
    public final TreeNode[] nodes;
    public final short[] leafIndex;
    public final int posBits;

    public static class TreeNode {
        public int freq;
        public short parent;
        public short left;
        public short right;
        public short symbol;
    }

    /**
     * Returns the index of the highest set bit plus one, never below 1: 0 and 1 give 1, 8 gives 4,
     * and a negative n gives 32.
     */
    public static int bitLength(int n) {
        int k = 32;
        while (k > 1 && (n & (1 << (k - 1))) == 0) {
            k--;
        }
        return k;
    }

    public FrequencyTree(BitWriter writer, int size) {
        this.writer = writer;
        // Nonzero exactly for sizes 257 to 511, e.g. 283 gives bitLength(26) = 5; the constructor
        // uses it only to pick the seeding.
        this.posBits = (size > 256 && size < 512) ? bitLength(size - 257) : 0;
        this.leafIndex = new short[size];
        // Slot 1 is the root, slot i has children 2i and 2i+1, leaves fill slots size to 2*size-1,
        // and slot 0 keeps count 0, which ends the run scan in rebalance.
        this.nodes = new TreeNode[2 * size];

        for (int i = 0; i < 2 * size; i++) {
            this.nodes[i] = new TreeNode();
        }
        for (int i = 2; i < 2 * size; i++) {
            this.nodes[i].parent = (short) (i / 2);
            this.nodes[i].freq = 1;
        }
        for (int i = 1; i < size; i++) {
            this.nodes[i].left = (short) (2 * i);
            this.nodes[i].right = (short) (2 * i + 1);
        }
        for (int i = 0; i < size; i++) {
            this.nodes[i].symbol = -1;
            this.nodes[size + i].symbol = (short) i;
            this.nodes[size + i].left = -1;
            this.nodes[size + i].right = -1;
            this.leafIndex[i] = (short) (size + i);
        }
        computeWeight(1);

        if (this.posBits == 0) {
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < size; i++) {
                    rebalance(leafIndex[i]);
                }
            }
        } else {
            // Leaves 256 and 257 get one extra use, leaf size-3 twelve and leaf size-2 six; in
            // Lz77Compressor's match alphabet these are the first two match headers, RepOffset0
            // and RepOffset1.
            rebalance(leafIndex[256]);
            rebalance(leafIndex[257]);

            for (int j = 0; j < 12; j++) {
                rebalance(leafIndex[size - 3]);
            }
            for (int j = 0; j < 6; j++) {
                rebalance(leafIndex[size - 2]);
            }
        }
    }

    public final int computeWeight(int node) {
        if (nodes[node].symbol < 0) {
            nodes[node].freq = computeWeight(nodes[node].left) + computeWeight(nodes[node].right);
        }
        return nodes[node].freq;
    }

    public final int symbolCost(int symbol) {
        // Counts edges from leaf to root and returns them in 16.16 fixed point, so depth 5 gives 5
        // << 16 = 327680.
        short node = leafIndex[symbol];
        int bits = 0;
        do {
            bits++;
            node = nodes[node].parent;
        } while (node != 1);

        return bits << 16;
    }

    public final void writeSymbol(int symbol) {
        short leafNode = leafIndex[symbol];
        short node = leafNode;
        int depth = 0;
        boolean[] buffer = new boolean[50];
        do {
            short parent = nodes[node].parent;
            buffer[depth++] = nodes[parent].right == node;
            node = parent;
        } while (node != 1);
        while (depth > 0) {
            writer.writeBit(buffer[--depth] ? 1 : 0);
        }
        // Updating after writing means this symbol was coded with the tree as it stood before its
        // count rose.
        rebalance(leafNode);
    }

    public final void rebalance(int node) {
        while (node != 1) {
            int freq = nodes[node].freq;
            int runStart = node - 1;
            if (nodes[runStart].freq == freq) {
                while (nodes[runStart - 1].freq == freq) {
                    runStart--;
                }

                // Before a count rises, the node trades places with the lowest slot holding the
                // same count, so higher counts stay at lower slots; each slot keeps its parent,
                // and the moved nodes' children or leafIndex entries are repointed to their new
                // slots.
                if (runStart > 1) {
                    short oldParentA = nodes[node].parent;
                    short oldParentB = nodes[runStart].parent;

                    TreeNode temp = nodes[node];
                    nodes[node] = nodes[runStart];
                    nodes[runStart] = temp;
                    nodes[node].parent = oldParentA;
                    nodes[runStart].parent = oldParentB;
                    if (nodes[node].symbol < 0) {
                        nodes[nodes[node].left].parent = (short) node;
                        nodes[nodes[node].right].parent = (short) node;
                    } else {
                        leafIndex[nodes[node].symbol] = (short) node;
                    }

                    if (nodes[runStart].symbol < 0) {
                        nodes[nodes[runStart].left].parent = (short) runStart;
                        nodes[nodes[runStart].right].parent = (short) runStart;
                    } else {
                        leafIndex[nodes[runStart].symbol] = (short) runStart;
                    }
                    
                    node = runStart;
                }
            }
            nodes[node].freq = freq + 1;
            node = nodes[node].parent;
        }
        nodes[node].freq++;
    }
}
