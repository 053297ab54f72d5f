/*
 * Visits arrive in pairs. Each call ending in End pushes a clone of the node onto stack and
 * attaches it to the current top, and the matching plain call pops it again. The End call must
 * therefore come before its partner, and a popped node that received no children is removed from
 * its parent. Leaf visits add copies of the leaf to the top node. Text runs are held in current so
 * that a following run can be merged into it; every push, pop and leaf add first flushes current
 * to the top node.
 */
package app.codec2;

import app.chart2.ByteUtil;

// Rebuilds a copy of the visited element tree, dropping empty containers
//  and merging adjacent compatible text runs.
public final class ScopeVisitor extends ElementVisitor {

    /**
     * Clones that are still open; the top receives leaves, flushed runs and newly pushed clones.
     */
    public ReverseStack<CompositeElement> stack;
    /**
     * The first clone pushed; later pushes never replace it.
     */
    public CompositeElement root;
    /**
     * A text run not yet added to the tree, or null when none is pending.
     */
    public TextRun2 current;
    public boolean merging;

    public ScopeVisitor(
            final boolean merging) {
        this.stack = new ReverseStack<>();
        this.merging = merging;
    }

    /**
     * A container with no children counts as empty, and a disabled one with children never does.
     * Any other container is empty only when it has no fill, no stroke, no non-identity transform
     * and no clip.
     */
    public static boolean isEmpty(final Brush container) {
        if (container.childCount() == 0) {
            return true;
        }
        if (container.disabled) {
            return false;
        }
        final boolean hasTransform =
            container.transform != null
                && !container.transform.isIdentity();
        return null == container.fillPaint
            && null == container.strokePaint
            && !hasTransform
            && !container.clipped;
    }

    @Override
    public void visitTransform(final FontDescriptorEntry tag) {
        addLeafNode(tag);
    }

    @Override
    public void visitFont(final SanitizedName font) {
        addLeafNode(font);
    }

    @Override
    public void visitPicture(final Brush container) {
        // Empty containers are skipped in both visitPicture and visitPictureEnd, which keeps
        // pushes and pops paired.
        if (!isEmpty(container)) {
            popNode();
        }
    }

    @Override
    public void visitPictureEnd(final Brush container) {
        if (!isEmpty(container)) {
            pushNode(container);
        }
    }

    @Override
    public void visitMarker(final TextItem marker) {
        addLeafNode(marker);
    }

    @Override
    public void visitClipBegin(final Element clip) {
        popNode();
    }

    @Override
    public void visitClipEnd(final Element clip) {
        pushNode(clip);
    }

    @Override
    public void visitText(final FloatPoint text) {
        popNode();
    }

    @Override
    public void visitTextEnd(final FloatPoint text) {
        pushNode(text);
    }

    @Override
    public void visitImage(final NamedValue image) {
        popNode();
    }

    @Override
    public void visitImageEnd(final NamedValue image) {
        pushNode(image);
    }

    @Override
    public void visitGroup(final TimedAnnotation group) {
        addLeafNode(group);
    }

    @Override
    public void visitEffect(final TaggedField effect) {
        addLeafNode(effect);
    }

    @Override
    public void visitSpan(final NamedRef span) {
        addLeafNode(span);
    }

    @Override
    public void visitShapeEnd(final Bitmap2 leaf) {
        addLeafNode(leaf);
    }

    @Override
    public void visitBitmapData(final GeometryTile leaf) {
        addLeafNode(leaf);
    }

    /**
     * Flushes the pending run, then clones the node with cloneTree(false) and pushes the clone.
     */
    public void pushNode(final CompositeElement node) {
        flushCurrent(null);
        final CompositeElement clone = node.cloneTree(false);
        if (null == root) {
            root = clone;
        }
        if (stack.size() > 0) {
            // The clone is attached before it is pushed, so it becomes a child of the node that
            // was on top.
            top().addChild(clone);
        }
        stack.push(clone);
    }

    public CompositeElement top() {
        return stack.peek();
    }

    /**
     * Flushing first lets a pending run count as a child. A node left with no children is removed
     * from its parent, unless it has no parent.
     */
    public void popNode() {
        flushCurrent(null);
        final CompositeElement e = top();
        if (e.childCount() == 0
            && top().parent != null) {
            top().parent.removeChild(
                top().parent.indexOfChild(top()));
        }
        stack.pop();
    }

    @Override
    public void visitTextRun(final TextRun2 tt) {
        // Runs merge only when their style fields match: font, paint and pathEffect by reference,
        // and colour, spacing and transform by value.
        if (current != null) {
            final boolean canMergeTT =
                current.complex == tt.complex
                    && current.font == tt.font
                    && Color2.areEqual(
                        current.fillColor,
                        tt.fillColor)
                    && MathUtil2.floatEquals(
                        current.spacing, tt.spacing)
                    && current.pathEffect == tt.pathEffect
                    && current.paint == tt.paint
                    && Matrix2.areEqual(
                        current.transform,
                        tt.transform);
            boolean mergeable = false;
            if (canMergeTT) {
                // The runs must also touch, both horizontally and vertically, within 0.01, using
                // the low 32 bits of positionBits and sizeBits as float x and width.
                final boolean closeX0, closeY0;
                // For complex runs the new run must end where current starts; for example current
                // at x = 50 and a run at 40 with width 10 meet. Otherwise current's end must meet
                // the new run's start, so a run at 10 with width 30 meets a run at 40.
                if (current.complex) {
                    double cx =
                        Float.intBitsToFloat((int)current.positionBits);
                    final float pX1 =
                        Float.intBitsToFloat((int)tt.positionBits);
                    final float sX1 =
                        Float.intBitsToFloat((int)tt.sizeBits);
                    closeX0 =
                        MathUtil2.areClose(
                            cx, pX1 + sX1, 0.01D);
                } else {
                    final float pX0 =
                        Float.intBitsToFloat((int)current.positionBits);
                    final float sX0 =
                        Float.intBitsToFloat((int)current.sizeBits);
                    final double pX1 =
                        Float.intBitsToFloat((int)tt.positionBits);
                    closeX0 =
                        MathUtil2.areClose(
                            pX0 + sX0, pX1, 0.01D);
                }
                closeY0 =
                    MathUtil2.areClose(
                        (double)FontUtils.getY
                            (current.positionBits),
                        (double)FontUtils.getY
                            (tt.positionBits),
                        0.01D);
                mergeable = closeX0 && closeY0;
            }
            // In merging mode, runs merge only when both or neither
            //  start with two spaces.
            final boolean spaceUnequal =
                mergeable
                    && merging
                    && StringUtils2.indexOfMode(current.text, "  ", 5) == 0
                    != (StringUtils2.indexOfMode(tt.text, "  ", 5) == 0);
            if (spaceUnequal) {
                mergeable = false;
            }
            if (mergeable) {
                final TextRun2 previous = current;
                final StringBuilder sb = new StringBuilder();
                if (null != current.text) {
                    sb.append(current.text);
                }
                if (null != tt.text) {
                    sb.append(tt.text);
                }
                // The merged run keeps current's font, colours, spacing and flag. Its position
                // comes from the new run when the runs are complex and from current otherwise. Its
                // width is the sum of both widths, with the high float of current's sizeBits kept;
                // widths 30 and 20 give 50.
                current = new TextRun2(
                    current.font,
                    current.fillColor,
                    current.outlineColor,
                    current.complex ? tt.positionBits : current.positionBits,
                    sb.toString(),
                    ByteUtil.packFloats(
                        Float.intBitsToFloat((int)current.sizeBits)
                        + Float.intBitsToFloat((int)tt.sizeBits),
                        ByteUtil.highFloat(current.sizeBits)),
                    current.spacing, current.complex);
                // The constructor does not take paint or transform, so they are set afterwards
                // from the earlier run; they matched the new run's values anyway.
                current.paint = previous.paint != null
                    ? previous.paint.duplicate(true) : null;
                current.transform = previous.transform != null
                    ? previous.transform.copy() : null;
                // Returns without flushing, so the merged run stays pending and can absorb further
                // runs.
                return;
            }
        }
        // With no pending run, or a run that cannot be merged, the pending run goes into the tree
        // and tt itself becomes pending.
        flushCurrent(tt);
    }

    public void addLeafNode(final PathNode leaf) {
        flushCurrent(null);
        // The pending run is flushed first so that it stays ahead of the leaf in child order.
        top().addChild(leaf.copy());
    }

    public void flushCurrent(final TextRun2 newCurrent) {
        if (current != null) {
            // The run object itself is added, not a copy.
            top().addChild(current);
        }
        current = newCurrent;
    }
}
