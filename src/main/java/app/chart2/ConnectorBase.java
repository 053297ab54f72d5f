/*
 * Base layout behaviour for connector nodes: default hooks that subclasses override, size and
 * alignment helpers, and three passes that move values between SkillNode objects through the
 * ChartRecord formulas in a node's constraints. propagateLinks reads columnFormulas and writes
 * only to the node itself. propagateAllLinks reads cellFormulas and writes to the nodes in each
 * formula's reference range. applyLinks reads rowFormulas against the node's own values. In each
 * pass the pushed value is the referenced value times getCostLimit. The two multi-target passes
 * keep one ValueRange per (owner, kind) pair, so several formulas aimed at the same property are
 * combined before the result is written.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public abstract class ConnectorBase extends LayoutNode2 {
    public void onLayout(SkillNode node) {
    }

    public boolean isEnabled() {
        return true;
    }

    /**
     * Movable is simply the inverse of isFixed, so a subclass that overrides isFixed to return
     * true also becomes immovable without overriding this method.
     */
    public boolean isMovable() {
        return !isFixed();
    }

    public boolean isFixed() {
        return false;
    }

    public boolean canResize() {
        return false;
    }

    public void adjust(SkillNode node, double factor) {
    }

    /**
     * Adds the origin and extent offsets on each axis, then scales by the layout size. For
     * example, offsets (0.1, 0.2) and (0.3, 0.4) on a 100 by 50 node give (0.4 * 100, 0.6 * 50) =
     * (40, 30).
     */
    public Vector2D computeSize(SkillNode node) {
        Vector2D o = node.originOffset;
        Vector2D e = node.extentOffset;
        double ow = o.dx + e.dx;
        double oh = o.dy + e.dy;
        return new Vector2D(ow * node.state.width, oh * node.state.height);
    }

    public boolean isSkipped(int type) {
        return false;
    }

    /**
     * Divides the target size by the preferred size on each axis, and hands each ratio below the
     * 0.9999 threshold to every child. The horizontal ratio goes with key 61 and the vertical
     * ratio with key 15. For example, a preferred width of 200 squeezed into 100 gives pw = 0.5,
     * and each child gets adjust(0.5, 61). A zero preferred size yields an infinite or NaN ratio,
     * which fails the below-one test, so no child is adjusted.
     */
    public boolean scaleChildren(SkillNode node, Size size) {
        double sx = node.state.getPreferredWidth();
        double sy = node.state.getPreferredHeight();
        double pw = size.width / sx;
        double ph = size.height / sy;
        ResizableArray.ListEnumerator<SkillNode> en = node.children.iterator();
        try {
            while (en.hasNext()) {
                SkillNode c = en.next();
                if (isBelowOne(pw))
                    c.adjust(pw, 61);
                if (isBelowOne(ph))
                    c.adjust(ph, 15);
            }
        } finally {
            // Runs the same post-enumeration call used after every iterator in this class, and
            // does so even if a child's adjust throws.
            ObjectConverter.isIteratorOf(en, Callback.class);
        }
        // True exactly when at least one axis was shrunk above, so callers learn whether any child
        // was adjusted.
        return isBelowOne(pw) || isBelowOne(ph);
    }

    public abstract boolean matches(SkillNode node);

    /**
     * For each cell formula whose source node (resolveFirst) exists and passes isReady, offers the
     * scaled source value to every node in the formula's reference range. Returns true when
     * constraints are null. Otherwise it returns false as soon as any write reads back exactly
     * equal to the pushed value.
     */
    public boolean propagateAllLinks(SkillNode skillNode) {
        boolean success = true;
        ResizableArray<ValueRange> ranges = new ResizableArray<>();
        if (skillNode.constraints != null) {
            for (ChartRecord formula : skillNode.constraints.cellFormulas) {
                SkillNode first = formula.resolveFirst(skillNode);
                if (first != null && isReady(first)) {
                    ResizableArray.ListEnumerator<SkillNode> en = formula.resolveRefRange(skillNode).iterator();
                    try {
                        while (en.hasNext()) {
                            SkillNode target = en.next();
                            double factor = skillNode.getCostLimit(formula);
                            double value = first.getValue(formula.getRefType()) * factor;
                            double base = first.getBaseValue(formula.getRefType()) * factor;
                            // Skips the formula when the scaled value has drifted from the scaled
                            // base value, except for op type 4, the setUpper case, which is
                            // processed regardless.
                            if (!MathUtil.almostEqual(value, base) && formula.getOpType() != 4)
                                continue;
                            double current = target.getValue(formula.getObjectType());
                            // Only targets that already hold (almost) the pushed value under the
                            // object type are touched; all other targets are left as they are.
                            if (!MathUtil.almostEqual(value, current))
                                continue;
                            int key = formula.getObjectType();
                            ValueRange range = null;
                            // Linear search for an existing range with the same target and key, so
                            // that several formulas aimed at one property accumulate into a single
                            // ValueRange within this call.
                            ResizableArray.ListEnumerator<ValueRange> rangesEnum = ranges.iterator();
                            try {
                                while (rangesEnum.hasNext()) {
                                    ValueRange vr = rangesEnum.next();
                                    if (vr.owner != target)
                                        continue;
                                    if (vr.kind != key)
                                        continue;
                                    range = vr;
                                    break;
                                }
                            } finally {
                                ObjectConverter.isIteratorOf(rangesEnum, Callback.class);
                            }
                            if (range == null) {
                                // A new range starts from the target's cap and current value for
                                // that key, and is kept for the remaining formulas of this call.
                                range = new ValueRange(target, key, target.getCap(key), target.getValue(key));
                                ranges.appendItem(range);
                            }
                            switch (formula.getOpType()) {
                                case 2:
                                    range.updateBest(value);
                                    break;
                                case 3:
                                    range.setLower(value);
                                    break;
                                case 4:
                                    range.setUpper(value);
                                    break;
                                default:
                                    // For the default op type, the value is offered as best only
                                    // if all three conditions hold. First, the formula must not be
                                    // the case where for-type is 3 and both object and ref types
                                    // are special. Second, the ref for-type must not be 1. Third,
                                    // the value must be smaller in magnitude than current, or
                                    // current must be zero. For example, current -5 and value 3
                                    // pass the magnitude test; current 2 and value 3 do not.
                                    if ((formula.getForType() != 3 || !MathUtil.isSpecial(formula.getObjectType()) || !MathUtil.isSpecial(formula.getRefType())) &&
                                            formula.getRefForType() != 1 &&
                                            (ValueConverter.abs(current) > ValueConverter.abs(value) || current == 0.0))
                                        range.updateBest(value);
                                    break;
                            }
                            // Writes back only when combining formulas moved the best away from
                            // the pushed value; otherwise the target keeps what it already has.
                            if (!MathUtil.almostEqual(range.best, value)) {
                                target.setValue(formula.getObjectType(), range.best);
                                success &= (target.getValue(formula.getObjectType()) != value);
                            }
                        }
                    } finally {
                        ObjectConverter.isIteratorOf(en, Callback.class);
                    }
                }
            }
        }
        return success;
    }

    /**
     * Single-target variant over column formulas. It writes to skillNode only for op type 2, when
     * the pushed value almost equals the current value and isSkipped accepts the object type.
     * Because the default isSkipped returns false, this method writes nothing and returns true
     * unless a subclass overrides isSkipped.
     */
    public boolean propagateLinks(SkillNode skillNode) {
        boolean success = true;
        if (skillNode.constraints != null) {
            for (ChartRecord formula : skillNode.constraints.columnFormulas) {
                SkillNode first = formula.resolveFirst(skillNode);
                if (first == null || !isReady(first))
                    continue;
                double factor = skillNode.getCostLimit(formula);
                double value = first.getValue(formula.getRefType()) * factor;
                double original = first.getBaseValue(formula.getRefType()) * factor;
                if (!MathUtil.almostEqual(value, original))
                    continue;
                double current = skillNode.getValue(formula.getObjectType());
                if (formula.getOpType() != 2 || !MathUtil.almostEqual(value, current) || !isSkipped(formula.getObjectType()))
                    continue;
                skillNode.setValue(formula.getObjectType(), value);
                success &= (skillNode.getValue(formula.getObjectType()) != value);
            }
        }
        return success;
    }

    /**
     * A node is ready if it is funded. It is also ready if it has children and each axis has
     * either a nonzero layout size or a nonzero value, using key 61 on the width side and key 15
     * on the height side. For example, width 0 with value(61) = 10, and height 20, counts as ready
     * when children exist.
     */
    public static boolean isReady(SkillNode node) {
        if (node.isFunded())
            return true;
        int type = 61;
        if (node.children.size > 0 &&
                (node.state.width != 0.0 || node.getValue(type) != 0.0) &&
                (node.state.height != 0.0 || node.getValue(15) != 0.0))
            return true;

        return false;
    }

    /**
     * Applies each row formula whose scaled value equals its scaled base value, reading from the
     * node itself rather than from a resolved source. A formula is left alone when an ancestor's
     * cell formula has the same object type and lists this node in its reference range. Special
     * object types skip that ancestor search.
     */
    public void applyLinks(SkillNode node) {
        if (node.constraints != null) {
            ResizableArray<ValueRange> ranges = new ResizableArray<>();
            ChartRecord[] rowFormulas = node.constraints.rowFormulas;
            int count = rowFormulas.length;
            for (int k = 0; k < count; k++) {
                ChartRecord formula = rowFormulas[k];
                double limit = node.getCostLimit(formula);
                double value = node.getValue(formula.getRefType()) * limit;
                double base = node.getBaseValue(formula.getRefType()) * limit;
                if (MathUtil.almostEqual(value, base)) {
                    boolean connectedParent = false;
                    int id = formula.getObjectType();
                    if (!MathUtil.isSpecial(id)) {
                        // Each parent is cast to SkillNode, so reaching a parent of another type
                        // throws ClassCastException.
                        SkillNode pn = (SkillNode) node.parent;
                        while (pn != null) {
                            if (pn.constraints != null) {
                                for (ChartRecord parentFormula : pn.constraints.cellFormulas) {
                                    if (parentFormula.getObjectType() == id &&
                                            parentFormula.resolveRefRange(pn).containsItem(node)) {
                                        connectedParent = true;
                                        break;
                                    }
                                }
                            }
                            if (connectedParent)
                                break;
                            pn = (SkillNode) pn.parent;
                        }
                    }
                    if (connectedParent)
                        continue;
                    int key = formula.getObjectType();
                    ValueRange range = null;
                    ResizableArray.ListEnumerator<ValueRange> en = ranges.iterator();
                    try {
                        while (en.hasNext()) {
                            ValueRange vr = en.next();
                            if (vr.owner != node)
                                continue;
                            if (vr.kind != key)
                                continue;
                            range = vr;
                            break;
                        }
                    } finally {
                        ObjectConverter.isIteratorOf(en, Callback.class);
                    }
                    if (range == null) {
                        range = new ValueRange(node, key, node.getCap(key), node.getValue(key));
                        ranges.appendItem(range);
                    }
                    switch (formula.getOpType()) {
                        case 2:
                            range.updateBest(value);
                            break;
                        case 3:
                            range.setLower(value);
                            break;
                        case 4:
                            range.setUpper(value);
                            break;
                        default:
                            range.updateBest(value);
                            break;
                    }
                    // Unlike propagateAllLinks, this writes range.best unconditionally, even when
                    // it equals the pushed value. The default op type here also updates best
                    // without the extra conditions.
                    node.setValue(formula.getObjectType(), range.best);
                }
            }
        }
    }

    /**
     * Lazily caches the nearest AxIdRef ancestor. A null result is not cached, so the ancestor
     * search repeats on every call until one is found.
     */
    public final AxIdRef getFormat() {
        if (format == null)
            format = findAncestor(AxIdRef.class);
        return format;
    }

    /**
     * Creates the list on first access, so callers never see null from this getter.
     */
    public final ResizableArray<SkillNode> getChildren2() {
        if (children2 == null)
            children2 = new ResizableArray<>();
        return children2;
    }

    public AlgorithmParameters owner3;
    public AxIdRef format;
    public ResizableArray<SkillNode> children2;

    /**
     * Uses a tolerance of 0.0001, so a ratio such as 0.99995 that comes from rounding still counts
     * as one.
     */
    public static boolean isBelowOne(double value) {
        return value < 0.9999;
    }

    /**
     * Computes an alignment offset per axis: 2 centres, 3 aligns to the far edge, and any other
     * value leaves the offset at 0. An axis is aligned only when the box is at least its preferred
     * size. For example, box width 100 with world width 60 gives oX = 20 in mode 2 and oX = 40 in
     * mode 3.
     */
    public static Vector2D computeOffset(SkillNode node, int mode, int type) {
        ElementLayout layout = node.state;
        double oX = 0.0;
        double oY = 0.0;
        double ww = layout.getWorldWidth();
        double hw = layout.getWorldHeight();
        double sw = layout.getPreferredWidth();
        double sh = layout.getPreferredHeight();
        double bw = layout.getWidth();
        double bh = layout.getHeight();
        if (bw >= sw) {
            switch (mode) {
            default:
                break;
            case 2:
                oX = (bw - ww) / 2.0;
                break;
            case 3:
                oX = bw - ww;
                break;
            }
        }
        if (bh >= sh)
            switch (type) {
            default:
                break;
            case 2:
                oY = (bh - hw) / 2.0;
                break;
            case 3:
                oY = bh - hw;
                break;
            }
        return new Vector2D(oX, oY);
    }

    /**
     * Moves the layout so that its parent offset becomes the aligned position; a mode of 0 keeps
     * the layout's current origin on that axis. The translation is a delta, for example a target x
     * of 20 with a parent offset of 5 moves by 15.
     */
    public static void centerShape(SkillNode node, int modeX, int modeY) {
        Vector2D offset = computeOffset(node, modeX, modeY).copyVector();
        double x = (modeX == 0) ? node.state.originX : offset.dx;
        double y = (modeY == 0) ? node.state.originY : offset.dy;
        ElementLayout layout = node.state;
        Vector2D prev = layout.getParentOffset().copyVector();
        double dx = x - prev.dx;
        double dy = y - prev.dy;
        layout.translate(dx, dy);
    }

    @Override
    public String toString() {
        // Builds the runtime class name followed by the format name, leaving an empty name part
        // when there is no AxIdRef ancestor.
        String fmtName = (getFormat() != null) ? getFormat().getName() : StringUtils.EMPTY;
        return StringUtils.concatStrings(ValueConverter.getObjectType(this).getName(), " - ", fmtName);
    }
}
