package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Brush;
import app.codec2.CompositeElement;
import app.codec2.ElementVisitor;
import app.codec2.FloatPoint;
import app.codec2.Matrix2;
import app.codec2.PathNode;
import app.codec2.GroupNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Visitor that collects exporters of marker runs into buckets and,
 * when the root is visited, puts their content in place of the run
 * whose key names the bucket.
 */
public final class SpaceFixer extends ElementVisitor {
    /**
     * Collected exporters by run key.
     */
    public HashMap<Integer, ArrayList<PageExporter>> buckets;
    /**
     * The root to start search in.
     */
    public CompositeElement root;

    /**
     * Every key that shouldVisit can produce gets an empty bucket here, because shouldVisit calls
     * buckets.get(key) without checking for null. The six keys are the powers of two from 524288
     * to 16777216.
     */
    public SpaceFixer(final CompositeElement root) {
        this.root = root;
        ByteUtil.putItem(this.buckets = new HashMap<>(), 524288, new ArrayList<>());
        ByteUtil.putItem(this.buckets, 1048576, new ArrayList<>());
        ByteUtil.putItem(this.buckets, 2097152, new ArrayList<>());
        ByteUtil.putItem(this.buckets, 4194304, new ArrayList<>());
        ByteUtil.putItem(this.buckets, 8388608, new ArrayList<>());
        ByteUtil.putItem(this.buckets, 16777216, new ArrayList<>());
    }

    /**
     * Rearranges the children of the root when the root is visited.
     *
     * @param element The visited element.
     */
    @Override
    public final void visitText(final FloatPoint element) throws Exception {
        // Only the root triggers the rearrangement; other visited text elements are left alone.
        if (element == this.root) {
            this.fixBuckets(element);
        }
    }

    /**
     * Rearranges the children of the root when the root is visited.
     *
     * @param element The visited element.
     */
    @Override
    public final void visitPicture(Brush element) throws Exception {
        if (element == this.root) {
            this.fixBuckets(element);
        }
    }

    /**
     * Replaces each child run that has a bucket by the content of the
     * bucket's exporters, wrapped in the transform of their ancestors
     * where that is not the identity.
     *
     * @param total The element whose children are processed.
     * @throws Exception
     */
    public final void fixBuckets(CompositeElement total) throws Exception {
        // i moves past a child only when it is kept or after inserted content; after a removal
        // with nothing inserted, the next child has shifted into slot i.
        int i = 0;
        while (i < total.childCount()) {
            PathNode child = total.getChild(i);
            GroupNode run = (child instanceof GroupNode) ? ((GroupNode)child) : null;
            if (run == null) {
                ++i;
            }
            else {
                Map lookup = this.buckets;
                Integer key = run.kind;
                // Runs with a null key, or a key that has no bucket, stay where they are.
                ArrayList bucket = (ArrayList)((key != null && lookup.containsKey(key)) ? lookup.get(key) : null);
                if (bucket == null) {
                    ++i;
                }
                else {
                    // The run leaves the tree even when its bucket is empty, so an unused marker
                    // run just disappears.
                    int index = run.parent.children.indexOf(run);
                    run.parent.removeChild(index);
                    run.parent = null;
                    if (bucket.size() > 0) {
                        // Sorting first makes the inserted content follow the comparator's order,
                        // not the order of collection.
                        SeriesOrderComparator.sortSeries(bucket);
                        ArrayList<PathNode> repeated = new ArrayList<>();
                        for (PageExporter fixed : (ArrayList<PageExporter>) bucket) {
                            fixed.source.childCount();
                            // Only the first child of each exporter's source is carried over.
                            PathNode child2 = fixed.source.getChild(0);
                            PathNode adapted = child2;
                            // Dynamic objects (math) never reach a bucket (shouldVisit), so every
                            // collected exporter takes its ancestors' transform.
                            if (!fixed.loadFontInfo().isDynamic()) {
                                // Null means no group (Brush) with a matrix lies between the element
                                // and the root, so the content is used unwrapped.
                                Matrix2 sizeCap = this.mergeAncestors(fixed.bounds.parent);
                                if (sizeCap != null) {
                                    if (!sizeCap.isIdentity()) {
                                        Brush brush = new Brush();
                                        brush.transform = sizeCap;
                                        brush.addChild(child2);
                                        ArrayList resources = fixed.resources;
                                        if (resources != null) {
                                            if (!fixed.loadFontInfo().isWrapped()) {
                                                brush.addChildren(resources);
                                            }
                                            else {
                                                // A wrapped shape's resources are clipped to the
                                                // clip path of the shape's own group.
                                                Brush clip = new Brush();
                                                clip.transform = new Matrix2();
                                                Brush region = (fixed.bounds instanceof Brush) ? ((Brush)fixed.bounds) : null;
                                                clip.clip = region.clip;
                                                clip.addChildren(fixed.resources);
                                                brush.addChild(clip);
                                            }
                                        }
                                        adapted = brush;
                                    }
                                }
                            }
                            // The source is detached from its old parent so the moved child does
                            // not end up in two places.
                            PathNode owner = fixed.source;
                            int sourceIndex = owner.parent.children.indexOf(owner);
                            owner.parent.removeChild(sourceIndex);
                            owner.parent = null;
                            repeated.add(adapted);
                        }
                        // The content goes where the removed run was; skipping bucket.size() slots
                        // keeps it from being processed again.
                        total.insertChildren(i, repeated);
                        i += bucket.size();
                    }
                }
            }
        }
    }

    /**
     * Collects the exporter of a marker run into the bucket for its kind.
     *
     * @param element The run to examine.
     * @return False if the exporter was collected, else true.
     * @throws Exception
     */
    @Override
    public final boolean shouldVisit(final GroupNode element) throws Exception {
        // Only runs keyed 33554432 are collected; returning true lets all other runs be visited as
        // usual.
        if (element.kind != 33554432) {
            return true;
        }
        PageExporter exporter = (element.payload instanceof PageExporter) ? ((PageExporter)element.payload) : null;
        // Exporters whose target holds a FixedWidthField, or whose object is dynamic (math, as
        // BlockOp.isRendered reads isDynamic), stay where they are.
        if (exporter == null || exporter.getPageObject().getOwner().owner instanceof FixedWidthField || exporter.loadFontInfo().isDynamic()) {
            return true;
        }
        // A parent with no last child selects the upper three keys. Within each group, a negative
        // offset picks the lowest key, an anchored exporter the middle one, and anything else the
        // highest.
        // The offset is the z-order (StyleSpan.zOrder: negative draws behind the text).
        StyleSpan placement = exporter.getPageObject().getFontInfo();
        int key = exporter.getPageObject().getParentBlock().hasNoLastChild()
                ? placement.zOrder < 0 ? 4194304 : placement.anchored ? 8388608 : 16777216
                : placement.zOrder < 0 ? 524288 : placement.anchored ? 1048576 : 2097152;
        ByteUtil.addItem(this.buckets.get(key), exporter);
        // False keeps the visitor out of the collected run's content.
        return false;
    }

    /**
     * Composes the group (Brush) transforms from just below the root down to element, outer first; the
     * root's own matrix is left out. Element must lie under the root.
     */
    public final Matrix2 mergeAncestors(CompositeElement element) {
        if (element == this.root) {
            return null;
        }
        Matrix2 result = this.mergeAncestors(element.parent);
        Brush region = (element instanceof Brush) ? ((Brush)element) : null;
        if (region == null) {
            return result;
        }
        Matrix2 matrix = region.transform;
        if (matrix == null) {
            return result;
        }
        if (result == null) {
            return matrix;
        }
        // The copy leaves the outer region's matrix unchanged.
        Matrix2 mat = result.copy();
        mat.multiplyBy(matrix);
        return mat;
    }
}
