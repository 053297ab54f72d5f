/*
 * Node builder that keeps no children of its own: first, last and change notifications are passed
 * to firstNode, the builder that holds the runs. applyValues keeps one ContainerRun for each
 * SpannedNode in the nextBox chain that starts at node. It adds and removes runs until the two
 * match, writes packed sizes into the runs and then lays out again. Runs are walked through
 * prevSibling in step with nextBox.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FontUtils;

// Node builder whose children are kept by its host builder (its first child node)
public final class LeafCursor extends NodeBuilder {

    /**
     * Head of the nextBox chain that applyValues pairs with the host's runs.
     */
    public SpannedNode node;

    public LeafCursor(SpannedNode node) {
        super(node.getDocument());
        this.node = node;
    }

    @Override
    public int getDepthLimit() {
        return 5;
    }

    @Override
    public boolean canFlowLines() {
        return false;
    }

    /**
     * Always throws, because this builder does not create renderers.
     */
    @Override
    public LayoutPart createRenderer(LayoutPart2 node) {
        throw new IllegalStateException();
    }

    /**
     * Unlike getFirst and getLast, these forwards do not check firstNode, so it must be set before
     * any child changes.
     */
    @Override
    public void onFirstChanged(LayoutPart2 child) {
        firstNode.onFirstChanged(child);
    }

    @Override
    public void onLastChanged(LayoutPart2 child) {
        firstNode.onLastChanged(child);
    }

    @Override
    public LayoutPart2 getFirst() {
        return firstNode == null ? null : firstNode.getFirst();
    }

    @Override
    public LayoutPart2 getLast() {
        return firstNode == null ? null : firstNode.getLast();
    }

    // Matches the host's runs to the box chain, then applies the packed sizes
    public void applyValues(long[] dims) throws Exception {
        SpannedNode lbn = node;
        // The first child of firstNode is cast here; a child of any other type fails the cast.
        ContainerRun nc = (ContainerRun) getFirst();

        if (nc == null) {
            // An empty host gets a run built from the head node's extra data, so the loop starts
            // with a node and run pair.
            firstNode.insertChild(null, null, lbn.getOrCreateExtra(true), false);
            nc = (ContainerRun) getFirst();
        }

        // Makes sure the head node's extra data exists, as the loop does for each later node.
        lbn.getOrCreateExtra(true);

        while (true) {
            SpannedNode next = lbn.nextBox;
            // When the chain has another node but no run follows nc, a run built from that node's
            // extra data is inserted relative to nc, so every node keeps a run.
            if (next != null && nc.prevSibling == null) {
                firstNode.insertChild(nc, null, next.getOrCreateExtra(true), false);
            } else if (lbn.nextBox == null) {
                // At the end of the chain, runs past nc have no node and are removed.
                while (nc.prevSibling != null) {
                    firstNode.removeChild(nc.prevSibling);
                }

                // invalidate on change
                int ct = 0;
                LayoutPart2 part;
                // Pairs runs with dims entries in order and stops when either runs out. With 3
                // runs and 2 entries, the third run keeps its sizes.
                for (part = firstNode.getFirst(); ct < dims.length && part != null; part = part.prevSibling) {
                    // Each entry packs two floats. The low 32 bits become i and the high half,
                    // read through highFloat, becomes j; both are converted to thousandths.
                    float t = Float.intBitsToFloat((int) dims[ct]);
                    int i = FontUtils.toThousandths(t);
                    int j = FontUtils.toThousandths(ByteUtil.highFloat(dims[ct]));
                    // Only runs whose values differ are updated, invalidated and marked dirty, so
                    // unchanged entries leave the run alone.
                    if (i != part.computeMaxWidth() || j != part.computeMinWidth()) {
                        part.setHeight(i);
                        part.setWidth(j);
                        part.invalidate(5);
                        markDirty();
                    }

                    ++ct;
                }

                // Layout runs once, after every run has been matched and sized.
                runLayout(null);
                return;
            }
            lbn.nextBox.getOrCreateExtra(true);
            lbn = lbn.nextBox;
            // Moves both walks one step, so nc stays paired with lbn.
            nc = (ContainerRun) nc.prevSibling;
        }
    }
}
