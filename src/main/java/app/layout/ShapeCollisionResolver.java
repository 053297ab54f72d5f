/*
 * Walks a drawing tree and records, for each nesting depth, named boxes of text runs and pictures
 * that carry a reference. Each picture's area is cut out of boxes already recorded at its depth or
 * shallower. depth moves through the paired visit callbacks, and levelMap maps a depth to lists of
 * named rectangles. Positions come from computeBounds, which adds enclosing translations up to
 * root. anchorDepth holds the level of a recorded linked picture; until visitPicture is reached at
 * that same level, no cutting happens.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ImageSource;
import app.codec2.ReferenceSpec;

import java.util.ArrayList;

public final class ShapeCollisionResolver extends app.codec2.ElementVisitor {
    public app.codec2.Brush root;
    public app.codec2.SortedParallelMap<Integer, ArrayList<NamedItemList>> levelMap;
    public int depth;
    public int anchorDepth;

    public ShapeCollisionResolver(app.codec2.Brush root) {
        this.root = root;
        this.levelMap = new app.codec2.SortedParallelMap<>();
        // Both start at -1; anchorDepth -1 means no anchor is set.
        this.depth = -1;
        this.anchorDepth = -1;
    }

    public final void recordBox(app.codec2.PathNode elem, app.codec2.FloatRect bounds) {
        ArrayList<NamedItemList> pairList;
        // The list for the current depth is created even when the element turns out to have no
        // reference.
        if (this.levelMap.containsKey(this.depth)) {
            pairList = this.levelMap.get(this.depth);
        } else {
            ArrayList<NamedItemList> pairList2 = new ArrayList<>();
            pairList = pairList2;
            this.levelMap.addNew(this.depth, pairList2);
        }
        app.codec2.ReferenceSpec style = null;
        // A text run contributes its pathEffect and a picture its link; other elements, or a null
        // reference, record nothing.
        if (elem instanceof app.codec2.TextRun2) {
            style = ((app.codec2.TextRun2) elem).pathEffect;
        } else if (elem instanceof app.codec2.Brush) {
            style = ((app.codec2.Brush) elem).link;
        }
        if (style == null) {
            return;
        }
        pairList.add(new NamedItemList(style.name, bounds));
    }

    @Override
    public final void visitPicture(app.codec2.Brush picture) throws Exception {
        if (this.depth == this.anchorDepth) {
            this.anchorDepth = -1;
        }
        this.depth--;
    }

    @Override
    public final void visitShape(app.codec2.Bitmap2 shape) throws Exception {
        this.depth--;
    }

    public static app.codec2.FloatRect computeBounds(app.codec2.PathNode source, app.codec2.PathNode untilNode) throws Exception {
        // Only translations are applied: each enclosing ImageSource with a matrix shifts the box
        // by e and f, and width and height stay as measured. Example: a box at (10, 5) under a
        // matrix with e 100 and f 20 ends at (110, 25). The packed long keeps x as float bits in
        // its low 32 bits.
        app.codec2.FloatRect bounds = new app.codec2.BoundsCalculator().computeBounds(source);
        long p2 = app.codec2.FontUtils.packPoint(bounds.x, bounds.y);
        app.codec2.PathNode cur = source.parent;
        while (true) {
            long offset = p2;
            app.codec2.PathNode parent = cur;
            // Stops at the top of the tree or at untilNode; the translation of untilNode itself is
            // not added.
            if (parent == null || parent == untilNode) {
                break;
            }
            if ((parent instanceof app.codec2.ImageSource) && ((app.codec2.ImageSource) parent).getSource() != null) {
                app.codec2.Matrix2 tx = ((app.codec2.ImageSource) parent).getSource();
                offset = app.codec2.FontUtils.packPoint(Float.intBitsToFloat((int) offset) + tx.e, app.codec2.FontUtils.getY(offset) + tx.f);
            }
            p2 = offset;
            cur = parent.parent;
        }
        return new app.codec2.FloatRect(Float.intBitsToFloat((int) p2), app.codec2.FontUtils.getY(p2), bounds.width, bounds.height);
    }

    // Cuts the area of this picture out of the boxes recorded at the same or outer levels
    @Override
    public final void visitPictureEnd(app.codec2.Brush picture) throws Exception {
        // Raises depth before measuring, so the picture's boxes belong to the new level.
        this.depth++;
        app.codec2.FloatRect bounds = computeBounds(picture, this.root);
        // With an anchor set, no recorded box is cut until the anchor is cleared.
        boolean insideGroup = this.anchorDepth >= 0;
        if (!insideGroup) {
            for (int i = 0; i < this.levelMap.size; i++) {
                int level = ((Integer) ((ArrayList) this.levelMap.keyList()).get(i)).intValue();
                if (level <= this.depth) {
                    for (NamedItemList rlist : this.levelMap.get(level)) {
                        ArrayList<app.codec2.FloatRect> tempR = new ArrayList<>();
                        ArrayList<app.codec2.FloatRect> tempA = new ArrayList<>();
                        for (app.codec2.FloatRect rect : rlist.items) {
                            // Boxes that are empty or only touch edges are left alone. A box
                            // inside the picture is dropped, a box around it is split by
                            // subtraction, and a partial overlap loses only the intersection.
                            app.codec2.FloatRect[] result = NodeUtil.isEmpty(rect) || NodeUtil.isEmpty(bounds) || !(bounds.x < rect.x + rect.width && rect.x < bounds.x + bounds.width && bounds.y < rect.y + rect.height && rect.y < bounds.y + bounds.height) ? null : bounds.contains(rect) ? new app.codec2.FloatRect[0] : rect.contains(bounds) ? NodeUtil.subtract(rect, bounds) : NodeUtil.subtract(rect, app.codec2.FloatRect.intersection(rect, bounds));
                            if (result != null) {
                                tempR.add(rect);
                                if (result.length > 0) {
                                    app.chart2.ByteUtil.addArray(tempA, result);
                                }
                            }
                        }
                        // Replaced boxes are removed and their pieces added only after the scan,
                        // so rlist.items is never changed while it is being iterated.
                        for (app.codec2.FloatRect rect : tempR) {
                            rlist.items.remove(rect);
                        }
                        app.chart2.ByteUtil.addCollection(rlist.items, tempA);
                    }
                }
            }
        }
        // Cutting runs before recording, so a picture never cuts its own box; only linked pictures
        // are recorded and can set the anchor.
        if (picture.link == null) {
            return;
        }
        recordBox(picture, bounds);
        if (!(this.anchorDepth >= 0)) {
            this.anchorDepth = this.depth;
        }
    }

    @Override
    public final void visitShapeEnd(app.codec2.Bitmap2 shape) throws Exception {
        this.depth++;
    }

    @Override
    public final void visitTextRun(app.codec2.TextRun2 run) throws Exception {
        // A text run is recorded one level deeper than its surroundings, and depth is restored
        // before returning.
        this.depth++;
        if (run.pathEffect != null) {
            recordBox(run, computeBounds(run, this.root));
        }
        this.depth--;
    }
}
