/*
 * Places spans into line boxes during layout and keeps line styles in step with break runs.
 * reconcileNode handles one span per call: it inserts the span after previousNode, splitting or
 * re-nesting line boxes with reparent until the line's depth fits the span's level, then moves
 * current to the span's line. Break runs update the current line's style through updateStyle, or
 * leave size-mode values pending in initialValue and lastSyncValue when their section state defers
 * the update; these values are written to the old and new line when current changes. reconcile
 * walks a chain of parent lines and invalidates the ancestors that differ from those of each
 * line's preceding span.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;

public final class Reconciler {
    /**
     * The line box the last span landed in; reconcileNode moves it, and reconcile reuses it as its
     * loop variable.
     */
    public LineBox current;
    /**
     * Span handled by the last call for a span that is not no-wrap; new spans are inserted right
     * after it.
     */
    public Span previousNode;
    /**
     * Latest size-mode value deferred by updateStyle, or -1 when none; it is written as position
     * onto the line box current moves to next.
     */
    public int lastSyncValue = -1;

    /**
     * First size-mode value deferred since the last flush, or -1 when none; it is written as
     * anchor onto the line box current leaves.
     */
    public int initialValue = -1;

    public Reconciler(LineBox current, Span previousNode) {
        this.current = current;
        this.previousNode = previousNode;
    }

    /**
     * Returns the owner chain from the outermost node below the root down to node itself; for
     * example, node N in P in root R gives [P, N]. node must be non-null, because removing from an
     * empty list throws.
     */
    public static ArrayList<LayoutNode5> ancestorsOf(LayoutNode5 node) {
        ArrayList<LayoutNode5> list = new ArrayList<>();
        while (node != null)
        {
            list.add(node);
            node = node.owner;
        }

        // Drop the root
        list.remove(list.size() - 1);

        Collections.reverse(list);
        return list;
    }

    /**
     * Type code 21537 is left alone. When the isAtLeast16481 check passes, only the line itself is
     * handed to its owner's onAttach, and only if it has a previous sibling. Otherwise each check
     * that passes adds one level: 16457 the line, 16466 its owner and 16475 the owner's owner,
     * each passed up only when it has a previous sibling.
     */
    public static void applyWrap(LineBox s, Span node) throws Exception {
        node.getTypeCode();
        node.getLayoutState();

        if (node.getTypeCode() == 21537)
            return;

        if (VersionChecks.isAtLeast16481(node.getTypeCode()))
        {
            LayoutNode5 parent = s.owner;
            if (s.previous != null)
            {
                parent.onAttach(s);
                return;
            }
        }
        else
        {
            if (VersionChecks.isAtLeast16457(node.getTypeCode()))
            {
                LayoutNode5 parent = s.owner;
                if (s.previous != null)
                {
                    parent.onAttach(s);
                }
            }

            if (VersionChecks.isAtLeast16466(node.getTypeCode()))
            {
                LayoutNode5 parent = s.owner;
                if (parent.previous != null)
                {
                    parent.owner.onAttach(parent);
                }
            }

            if (VersionChecks.isAtLeast16475(node.getTypeCode()))
            {
                LayoutNode5 grandParent = s.owner.owner;
                if (grandParent.previous != null)
                {
                    grandParent.owner.onAttach(grandParent);
                }
            }
        }
    }

    /**
     * Links node directly after previous, or with no siblings when previous is null, then widens
     * the line's inline endpoints. The owner is set before createRenderer, so the renderer is
     * built for this line. ObjectNode markers (always hidden) skip the commit, the next-line
     * refresh and the cache reset.
     */
    public static void insertNode(LineBox lineBox, Span previous, Span node) throws Exception {
        node.getLayoutState();
        node.getParentBlock();

        // Prev/next
        node.prevSibling = previous;
        node.nextSibling = previous == null ? null : previous.nextSibling;

        // Sibling links
        if (node.prevSibling != null)
            node.prevSibling.nextSibling = node;
        if (node.nextSibling != null)
            node.nextSibling.prevSibling = node;

        // Update endpoints
        LayoutPart2 first = lineBox.firstInline;
        // An end pointer moves to node when the line was empty or when the old end now links to
        // node; for example, inserting into an empty line makes node both the first and the last
        // inline.
        if (first == null || first.nextSibling == node)
            lineBox.firstInline = node;

        LayoutPart2 last = lineBox.lastInline;
        if (last == null || last.prevSibling == node)
            lineBox.lastInline = node;

        // Parent + renderer
        node.owner = lineBox;
        LayoutPart s1 = lineBox.createRenderer(node);
        s1.attachChild(node);

        node.getParentBlock();

        if (node instanceof ObjectNode)
            return;

        app.codec2.UnplacedHelpers.commitIfPending(node);

        // A border or mark span can change how the next line box joins this one (shared
        // borders, BorderSpacing), so that line box is laid out again.
        if ((node.getTypeCode() == 10754 || BitMasks.isMarked(node.getTypeCode()))
                && node.getParentBlock() != null && lineBox.next != null)
        {
            lineBox.next.refreshChildren();
        }

        // The cache is reset after every insertion that is not an ObjectNode, whether or not the
        // next line was refreshed.
        lineBox.resetLayoutCache();
    }

    /**
     * Puts a copy of line at the given depth, counted in type-4 levels, and returns the copy. When
     * replace is set, line's next sibling is the anchor instead of line.
     */
    public static LineBox reparent(LineBox line, int depth, boolean replace) throws Exception {
        LayoutNode5 e = line;

        LineBox copy = (LineBox) line.copy();

        // diff is the line's current depth in type-4 levels, so the three branches keep, deepen or
        // flatten the nesting.
        int diff = line.countType4Nodes();

        if (depth == diff)
        {
            // At the same depth the copy goes into the line's own owner, anchored at the line or,
            // with replace, at its next sibling.
            LayoutNode5 next = replace ? line.next : e;
            line.owner.attachChild(next, null, copy);
        }
        else if (depth > diff)
        {
            // Each missing level adds a TableLayoutNode, LayoutNode6 and NestedList chain under the
            // previous NestedList. Example: depth 3 with diff 1 adds two chains, and the copy goes
            // into the innermost NestedList. Only the first chain is anchored after prev.
            int count = depth - diff;

            LayoutNode5 prev = replace ? line.next : line;
            LinkedNodeList cb = (LinkedNodeList) line.owner;
            GridCell ce = null;

            // loop deeper
            while (count > 0)
            {
                TableLayoutNode rm = new TableLayoutNode();
                cb.attachChild(prev, null, rm);

                LinkedNodeList layoutNode6 = new LayoutNode6();
                rm.attachChild(null, null, layoutNode6);

                ce = new GridCell();

                layoutNode6.attachChild(null, null, ce);

                --count;
                cb = ce;
                prev = null;
            }

            // count starts at 1 or more in this branch, so ce is always set by the loop.
            ce.attachChild(null, null, copy);
        }
        else
        {
            // Flattening climbs three owner levels per step, matching the three nodes each
            // deepening step adds. At each level, a node with a previous sibling (or, with
            // replace, a next sibling, which it then moves to) is passed to its owner's onAttach.
            // For example, diff 2 and depth 1 climb once from the line to the node three owners
            // up, and the copy is attached in that node's owner.
            int count = diff - depth;

            LayoutNode5 node = line;
            LinkedNodeList parent = (LinkedNodeList) line.owner;
            LayoutNode5 level1 = parent;

            while (count > 0)
            {
                if (node.previous != null && !replace || node.next != null && replace)
                {
                    if (replace)
                        node = node.next;

                    parent.onAttach(node);
                }

                LinkedNodeList parent1 = (LinkedNodeList) level1.owner;
                LayoutNode5 level2 = parent1;
                if (level1.previous != null && !replace || level1.next != null && replace)
                {
                    if (replace)
                        level1 = level1.next;

                    parent1.onAttach(level1);
                }

                LinkedNodeList parent2 = (LinkedNodeList) level2.owner;
                if (level2.previous != null && !replace || level2.next != null && replace)
                {
                    if (replace)
                        level2 = level2.next;

                    parent2.onAttach(level2);
                }

                parent = (LinkedNodeList) parent2.owner;
                count--;
                level1 = parent;
                node = parent2;
            }

            // With replace the anchor is the next sibling of the node reached, otherwise that node
            // itself.
            LayoutNode5 next = replace ? node.next : node;
            node.owner.attachChild(next, null, copy);
        }

        return copy;
    }

    /**
     * lca is current's parent line on entry, or current itself when it has none. The walk goes
     * from line up through parent lines and stops after handling lca or when the chain runs out,
     * leaving current at lca or null.
     */
    public final void reconcile(LineBox line) throws Exception {
        LineBox lca = current.getParentLine();
        if (lca == null)
            lca = current;

        for (current = line; current != null; current = current.getParentLine())
        {
            // n is the span before the line's last inline; lines without such a span are skipped.
            Span n = (Span) current.lastInline.prevSibling;

            if (n != null)
            {
                // Invalidate the ancestors of this line that differ from those of the preceding span's line
                ArrayList<LayoutNode5> oldA = ancestorsOf(current);
                ArrayList<LayoutNode5> newA = ancestorsOf(n.getLayoutState());

                if (2 != oldA.size()) {
                    int x = oldA.size();
                }
                if (2 != newA.size()) {
                    int x = newA.size();
                }

                if (oldA.size() > newA.size()) {
                    int x = newA.size();
                    int y = oldA.size();
                }

                // Position 0, the outermost ancestor below the root, is invalidated on a mismatch
                // unless the isAtLeast16481 check passes for the line's last inline.
                if (oldA.get(0) != newA.get(0)
                        && !VersionChecks.isAtLeast16481(current.lastInline.getTypeCode()))
                {
                    LayoutNode5 lay = oldA.get(0);
                    newA.get(0);
                    lay.invalidateLayout();
                }

                int j;
                // Lists longer than five first compare positions from 1 while j stays below
                // oldA.size()-4 and newA.size()-1, with no type check; shorter lists start at j =
                // 1. For example, two six-entry lists compare only j = 1 and leave j = 2.
                if (5 < oldA.size())
                {
                    for (j = 1; j < oldA.size() - 4 && j < newA.size() - 1; j++)
                    {
                        if (oldA.get(j) != newA.get(j))
                        {
                            oldA.get(j).invalidateLayout();
                        }
                    }

                    if (j >= newA.size() - 1)
                    {
                        int x = oldA.size();
                        int y = newA.size();
                        current.lastInline.getTypeCode();
                    }
                }
                else
                {
                    j = 1;
                }

                // The next three positions are checked in turn against 16475, 16466 and 16457, and
                // a type that passes a check leaves that position alone; for example, six-entry
                // lists compare positions 2, 3 and 4 here.
                if (2 < oldA.size() && j < newA.size() - 1)
                {
                    int x = oldA.size();
                    if (oldA.get(j) != newA.get(j)
                            && !VersionChecks.isAtLeast16475(current.lastInline.getTypeCode()))
                    {
                        oldA.get(j).invalidateLayout();
                    }
                    j++;

                    if (oldA.get(j) != newA.get(j)
                            && !VersionChecks.isAtLeast16466(current.lastInline.getTypeCode()))
                    {
                        oldA.get(j).invalidateLayout();
                    }
                    j++;

                    if (oldA.get(j) != newA.get(j)
                            && !VersionChecks.isAtLeast16457(current.lastInline.getTypeCode()))
                    {
                        oldA.get(j).invalidateLayout();
                    }
                    j++;
                }

                // The final position, 5 in the six-entry example, is invalidated on a mismatch
                // unless the 16417 check passes.
                if (oldA.get(j) != newA.get(j) && !VersionChecks.isAtLeast16417(current.lastInline.getTypeCode()))
                {
                    LayoutNode5 lay = oldA.get(j);
                    newA.get(j);
                    int x = oldA.size();
                    int y = newA.size();
                    oldA.get(j);
                    newA.get(j);
                    lay.invalidateLayout();
                }
            }

            if (current == lca)
                break;
        }
    }

    /**
     * Copies a break run's section layout onto the current line box or, when the section state
     * defers it, only records the run's size-mode value.
     */
    public final void updateStyle(BreakRun cr) throws Exception {
        if (cr.isHidden())
            return;

        BoxStyle sectionStyle = cr.sectionDef;
        // baseline means the output target is enabled and the state is 1. State 0 or a baseline
        // run applies the style now, and any other state only records the value and returns.
        boolean baseline = current.getOutputTarget().isEnabled() && sectionStyle.state == 1;
        if (sectionStyle.state != 0 && !baseline) {
            // initialValue keeps the first deferred value and lastSyncValue the latest; for
            // example, deferring 5 and then 7 leaves 5 and 7.
            if (initialValue == -1)
            {
                initialValue = sectionStyle.sizeModeValue;
            }
            lastSyncValue = sectionStyle.sizeModeValue;
            return;
        }

        // Works on a copy of the line's style, and checkNotCached is called before every write to
        // the copy and to its margin style.
        BoxStyle style = BoxStyle.copy((BoxStyle) current.style);
        style.checkNotCached();
        style.minWidth = sectionStyle.minWidth;
        style.checkNotCached();
        style.minHeight = sectionStyle.minHeight;
        style.checkNotCached();
        style.maxHeight = sectionStyle.maxHeight;
        style.checkNotCached();
        style.width = sectionStyle.width;
        boolean autoFit = sectionStyle.isAutoFit();
        style.checkNotCached();
        // Flag 65536 follows auto-fit, while flags 8, 4 and 32 (dashed, rounded corners, struck)
        // are copied only outside baseline.
        style.setFlag(autoFit, 65536);
        style.checkNotCached();
        style.maxWidth = sectionStyle.maxWidth;
        style.checkNotCached();
        style.alignment = sectionStyle.alignment;

        var childMargins = style.getMarginStyle();
        int[] childIds = sectionStyle.getMarginStyle().getChildIds();
        childMargins.checkNotCached();
        childMargins.childIds = childIds;
        var parentMargins = style.getMarginStyle();
        int[] parentIds = sectionStyle.getMarginStyle().getParentIds();
        parentMargins.checkNotCached();
        parentMargins.parentIds = parentIds;
        var margins = style.getMarginStyle();
        int[] ids = sectionStyle.getMarginStyle().getIds();
        margins.checkNotCached();
        margins.ids = ids;

        if (!baseline) {
            boolean dashed = sectionStyle.isDashed();
            style.checkNotCached();
            style.setFlag(dashed, 8);
            boolean rounded = sectionStyle.isRoundedCorners();
            style.checkNotCached();
            style.setFlag(rounded, 4);
            boolean struck = sectionStyle.isStruck();
            style.checkNotCached();
            style.setFlag(struck, 32);
        }

        int sizeMode = sectionStyle.sizeModeValue;
        style.checkNotCached();
        // index becomes -1 when the section's size mode equals the copy's own sizeModeValue, for
        // example 2 and 2; otherwise it takes the section's value, for example 3.
        style.index = sizeMode == style.sizeModeValue ? -1 : sizeMode;
        style.checkNotCached();
        style.cellWidthValue = sectionStyle.cellWidthValue;
        var border = sectionStyle.getBorderStyle();
        style.checkNotCached();
        style.borderStyle = border;
        var padding = sectionStyle.getPaddingStyle();
        style.checkNotCached();
        style.paddingStyle = padding;

        // Applying a style directly discards both pending values.
        lastSyncValue = -1;
        initialValue = -1;

        LineBox line = current;
        // onStyleChanged fires only when the resolved style is a different object from the line's
        // current one, but the layout cache is reset either way.
        BoxStyle resolved = BoxStyle.resolve(style);
        if (line.style != resolved) {
            line.style = resolved;
            line.onStyleChanged();
        }
        line.resetLayoutCache();
    }

    /**
     * Handles one span. A no-wrap span may only update the style and then returns without moving
     * previousNode or current. Any other span not yet in a line box is inserted, and current then
     * follows the span's line box, flushing the pending values.
     */
    public final void reconcileNode(Span node) throws Exception {
        if (node.isNoWrap())
        {
            node.hasLayoutState();
        }

        // A bold 21537 run on previousNode's level updates the style, unless the mark is hidden text
        // and the run cannot break after.
        if (node.getTypeCode() == 21537 && node.style.isBold() && previousNode.getLevel3() == node.getLevel3())
        {
            BreakRun cr = (BreakRun) node;

            cr.getTypeCode();
            cr.style.isBold();

            if (!cr.hidden() || cr.canBreakAfter())
            {
                updateStyle(cr);
            }
        }

        // A no-wrap 21537 run on previousNode's level that is visible, not bold, cannot break
        // after and needs no border render updates the style. With the output target disabled, the
        // endBounds chain is scanned first: if no span that is neither no-wrap nor hidden comes
        // before a marked span or the end of the chain, nothing changes.
        if (node.isNoWrap())
        {
            if (node.getTypeCode() == 21537 && previousNode.getLevel3() == node.getLevel3())
            {
                BreakRun cr = (BreakRun) node;
                cr.getTypeCode();

                boolean flag = cr.hidden();
                boolean canBreakAfter = cr.style.isBold() || cr.canBreakAfter();

                if (!flag && !canBreakAfter && !cr.needsBorderRender())
                {
                    if (!current.getOutputTarget().isEnabled())
                    {
                        Span n2;

                        for (n2 = (Span) cr.endBounds; n2 != null && !BitMasks.isMarked(n2.getTypeCode()); n2 = (Span) n2.endBounds)
                        {
                            if (!n2.isNoWrap() && !n2.isHidden())
                            {
                                break;
                            }
                        }

                        if (n2 == null || BitMasks.isMarked(n2.getTypeCode()))
                        {
                            return;
                        }
                    }

                    updateStyle(cr);
                }
            }
            return;
        }
        else
        {
            // Node is not yet placed in a line box
            if (!node.hasLayoutState())
            {
                // Retry loop: each pass works on one line box, continue restarts with a new box
                // after a split or re-nesting, and break ends the loop after insertion.
                LineBox lineBox = current;
                Span previous = previousNode;

                while(true)
                {
                    // With no previous span, the node is inserted into the line without neighbours
                    // or level checks.
                    if (previous == null)
                    {
                        insertNode(lineBox, previous, node);
                        break;
                    }

                    // A span that can break after and moves to another level gets an interned copy
                    // of its style with italic cleared.
                    if (node.canBreakAfter() && previous.getLevel3() != node.getLevel3())
                    {
                        TextStyle3 qr = TextStyle3.copy(node.style);
                        qr.setItalic(false);
                        node.setStyle(TextStyle3.intern(qr));

                        node.canBreakAfter();
                    }

                    // A span that cannot break after and passes the 16417 check must sit on a line
                    // whose depth matches its level, so the line box may be split or re-nested
                    // first.
                    if (!node.canBreakAfter() && !VersionChecks.isBelow16417(node.getTypeCode()))
                    {
                        Span last = lineBox.lastInline;
                        if (last != null)
                        {
                            Span next = (Span) previous.nextSibling;
                            // When previous is not directly before the line's last inline, the
                            // line box is reworked and the loop tries again.
                            if (last != next)
                            {
                                if (next != null && next.getLayoutState() == lineBox)
                                {
                                    next.getLayoutState();
                                    next.getParentBlock();
                                    Span before = (Span) next.prevSibling;
                                    // Both next and the span before it are in this line, so the
                                    // line is split at next.
                                    if (before != null && lineBox == before.getLayoutState())
                                    {
                                        // If next is not the first child of its renderer
                                        // container, the span before next is detached and next's
                                        // layout cache is cleared before the split.
                                        if ((Span) ((ContainerNode) next.getParentBlock()).firstChild != next)
                                        {
                                            next.getParentBlock();
                                            next.getParentBlock();
                                            ((Span) next.prevSibling).attachTo(null);
                                            next.setLayoutCache(null);
                                        }

                                        // Move everything before next into a new line box
                                        LineBox split = (LineBox) lineBox.copy();
                                        lineBox.owner.attachChild(lineBox, null, split);
                                        ((Span) next.prevSibling).getParentBlock();
                                        lineBox.lastRenderer = (ContainerNode) next.getParentBlock();
                                        // collectChildren walks prevSibling links from the
                                        // container before next, so index 0 is the item nearest
                                        // next and the last index the farthest; these become
                                        // split's first and last renderer, and the inline spans
                                        // are handled the same way below.
                                        ArrayList<LayoutPart2> groups = lineBox.collectChildren((ContainerNode) ((Span) next.prevSibling).getParentBlock());
                                        for (LayoutPart2 q : groups)
                                        {
                                            q.setOwner(split);
                                        }
                                        split.firstRenderer = (ContainerNode) groups.get(0);
                                        split.lastRenderer = (ContainerNode) Calculations.getFromSizeMinus(groups, 1);
                                        ((ContainerNode) next.getParentBlock()).prevSibling = null;
                                        ((ContainerNode) ((Span) next.prevSibling).getParentBlock()).nextSibling = null;
                                        // lineBox keeps next as its last inline after the earlier
                                        // spans move to split.
                                        lineBox.lastInline = next;
                                        ArrayList<LayoutPart2> inlines = lineBox.collectChildren((Span) next.prevSibling);
                                        for (LayoutPart2 q : inlines)
                                        {
                                            q.setOwner(split);
                                        }
                                        split.firstInline = (Span) inlines.get(0);
                                        split.lastInline = (Span) Calculations.getFromSizeMinus(inlines, 1);
                                    }

                                    // After the split, the line is re-nested if its depth differs
                                    // from the span's level.
                                    if (lineBox.countType4Nodes() != node.getLevel3())
                                    {
                                        lineBox = reparent(lineBox, node.getLevel3(), false);
                                    }
                                    continue;
                                }

                                if (next != null)
                                {
                                    next.getLayoutState();
                                }

                                // When previous is the last span in the sibling chain, a copy of
                                // this line at the span's level is placed at the line's next
                                // sibling and used.
                                if (next == null)
                                {
                                    lineBox = reparent(lineBox, node.getLevel3(), true);
                                    continue;
                                }

                                // If next fails the 16417 check and is on the span's level, its
                                // line box is used directly; in every other case next's line box
                                // is re-nested to the span's level.
                                if (VersionChecks.isBelow16417(next.getTypeCode()))
                                {
                                    if (next.getLevel3() == node.getLevel3())
                                    {
                                        next.getLayoutState();
                                    }

                                    if (next.getLevel3() == node.getLevel3())
                                    {
                                        lineBox = next.getLayoutState();
                                        continue;
                                    }

                                    lineBox = reparent(next.getLayoutState(), node.getLevel3(), false);
                                    continue;
                                }

                                next.getTypeCode();
                                lineBox = reparent(next.getLayoutState(), node.getLevel3(), false);
                                continue;
                            }
                        }

                        lineBox.countType4Nodes();
                        // After insertion, a mark that can break after (canBreakAfter) also wraps a
                        // following node that is not below class 16417, in that node's own line.
                        insertNode(lineBox, previous, node);
                        applyWrap(lineBox, node);

                        if (node.canBreakAfter())
                        {
                            Span following = ((Span) node.nextSibling);
                            if (following != null && !VersionChecks.isBelow16417(following.getTypeCode()))
                            {
                                applyWrap(((Span) node.nextSibling).getLayoutState(), (Span) node.nextSibling);
                            }
                        }

                        node.getTypeCode();
                        // Runs passing the 16417 check give their line the run's section style.
                        // Without the 16481 check, enclosing levels take further settings, one
                        // owner level per threshold: render settings on the owner only from 16457
                        // up to 16466, the header reference on the owner's owner from 16466, and
                        // the footer reference one level higher from 16475.
                        if (VersionChecks.isAtLeast16417(node.getTypeCode()))
                        {
                            node.getLayoutState().setStyle(((BreakRun) node).sectionDef);
                        }

                        if (!VersionChecks.isAtLeast16481(node.getTypeCode()))
                        {
                            if (VersionChecks.isAtLeast16457(node.getTypeCode()) && !VersionChecks.isAtLeast16466(node.getTypeCode()))
                            {
                                node.getLayoutState().owner.setStyle(((BreakRun) node).getRenderSettings());
                            }

                            if (VersionChecks.isAtLeast16466(node.getTypeCode()))
                            {
                                node.getLayoutState().owner.owner.setStyle(((BreakRun) node).headerRef);
                            }

                            if (VersionChecks.isAtLeast16475(node.getTypeCode()))
                            {
                                ((TableLayoutNode) node.getLayoutState().owner.owner.owner).setStyle((RenderSettings) ((BreakRun) node).footerRef);
                            }
                            break;
                        }

                        // When the 16481 check passes, the header reference goes to the line's
                        // story instead, and only if the span's parent reports inline info.
                        if (node.getParent().hasInlineInfo())
                        {
                            node.getLayoutState().getLayer().setStyle((ParagraphStyle) ((BreakRun) node).headerRef);
                        }
                        break;
                    }

                    // Here the span adopts the line's depth instead of moving the line; for
                    // example, a span at level 2 in a line of depth 1 becomes level 1.
                    int breakLevel = lineBox.countType4Nodes();
                    if (breakLevel != node.getLevel3())
                    {
                        node.setLevelValue(breakLevel);
                    }

                    insertNode(lineBox, previous, node);
                    break;
                }
            }

            // previousNode advances for every span that is not no-wrap, including one that was
            // already in a line box.
            previousNode = node;
        }

        // When current moves to the span's line box, the pending values are flushed first:
        // initialValue as anchor on the line being left and lastSyncValue as position on the new
        // line. For example, pending 5 and 7 give the old line anchor 5 and the new line position
        // 7, and both values then reset to -1.
        if (current != node.getLayoutState())
        {
            LineBox l = node.getLayoutState();

            if (initialValue != -1)
            {
                BoxStyle qd = BoxStyle.copy((BoxStyle) current.style);
                int anchor = initialValue;
                qd.checkNotCached();
                qd.anchor = anchor;

                LineBox line = current;
                BoxStyle resolved = BoxStyle.resolve(qd);
                if (line.style != resolved)
                {
                    line.style = resolved;
                    line.onStyleChanged();
                }
                line.resetLayoutCache();
            }

            if (lastSyncValue != -1)
            {
                BoxStyle qd = BoxStyle.copy((BoxStyle) l.style);
                int position = lastSyncValue;
                qd.checkNotCached();
                qd.position = position;

                BoxStyle resolved = BoxStyle.resolve(qd);
                if (l.style != resolved)
                {
                    l.style = resolved;
                    l.onStyleChanged();
                }
                l.resetLayoutCache();
            }

            current = l;
            lastSyncValue = -1;
            initialValue = -1;
        }
    }
}
