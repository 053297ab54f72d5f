/*
 * Places a layout column's leading area (extraStart) and trailing area (extraEnd) within a width
 * limit, and moves the column on when its content does not fit. placeNode must be called first: it
 * stores the column, the width and fresh helpers in fields that canFitFloat, placeEndnote and
 * attachToParent then read. It first lets canFitFloat try to move an overflowing column. When a
 * full layout is due, it attaches the leading area through leftArea and runs a ParagraphTree pass
 * that uses the budget walker to push out or split overflowing notes. After that it chooses
 * between attaching a trailing area through rightArea and re-hanging the existing one through
 * placeEndnote, which falls back to attachToParent.
 */
package app.layout;

import java.util.ArrayList;
import java.util.Iterator;

import app.chart2.ByteUtil;

/**
 * Holds per-call state, so one instance places one column per placeNode call, and its public
 * fields expose that state between the steps.
 */
public final class FloatPlacer {
    /**
     * The column being placed; it is overwritten by each placeNode call and read by every other
     * method here.
     */
    public LayoutNode9 current;
    /**
     * The overflow pass for the leading area; it is rebuilt on each placeNode call and only wired
     * up when the leading area was attached.
     */
    public ParagraphTree pass;
    /**
     * Cursor that attaches the trailing area; it is set to null when its attach leaves the column
     * without a trailing area.
     */
    public LayoutCursor rightArea;
    /**
     * Cursor that attaches the leading area; the pass below uses it as its builder.
     */
    public LayoutCursor leftArea;
    /**
     * Width limit: canFitFloat walks the column with it, and it seeds pass.lastMark as the bound
     * the leading area must fit.
     */
    public int availableWidth;
    /**
     * Walker shared by canFitFloat and the pass (as pass.engine), so the pass and the
     * trailing-area check see the position and match state its earlier walks left.
     */
    public ReferenceWalker budget;

    /**
     * Places the node's leading and trailing areas within availableWidth. Returns true when the
     * node was moved into the section heading a continued chain or its parts past availableWidth went
     * on in a new column (canFitFloat), or when leading overflow was resolved by a split, and false otherwise. Every return is preceded by prepare() and
     * refreshLayout(current, false), pairing the refreshLayout(current, true) at entry.
     */
    public final boolean placeNode(LayoutNode9 current, int availableWidth) throws Exception {
        LayoutPart2.checkLayoutOptions(current, true);
        this.current = current;
        if (current != null) {
            current.prepare();
        }
        this.availableWidth = availableWidth;
        // A new walker, two cursors and a new pass on every call mean no attachment or candidate
        // list carries over from the previously placed column.
        budget = new ReferenceWalker();
        leftArea = new LayoutCursor();
        rightArea = new LayoutCursor();
        pass = new ParagraphTree();
        // The leading and trailing areas are only laid out when no pass is running on the node (the lock the block
        // below holds) and the node asks for them
        boolean fullLayout = false;
        if (!this.current.locked) {
            LayoutNode9 node = this.current;
            // A column that already has a trailing area, or whose owner's cached flag is set,
            // always gets the full layout; only the remaining case consults the cached ancestor
            // test.
            if (node.extraEnd == null && !((ColumnLayoutNode) node.owner).checkCachedFlag()) {
                ColumnLayoutNode model = (ColumnLayoutNode) this.current.owner;
                // pendingCount caches hasAncestorWithValue(3): 0 means not yet computed, 1 set, -1 unset, so the
                // flag is read once per model.
                if (model.pendingCount == 0) {
                    model.pendingCount = model.hasAncestorWithValue(3) ? 1 : -1;
                }
                fullLayout = model.pendingCount > 0;
            } else {
                fullLayout = true;
            }
        }
        // A move ends placement before any leading or trailing area is attached.
        if (canFitFloat()) {
            current.prepare();
            LayoutPart2.checkLayoutOptions(current, false);
            return true;
        }
        // Checked after the move attempt: a column without a container is left untouched and
        // reported as not moved.
        if (!this.current.hasContainer()) {
            current.prepare();
            LayoutPart2.checkLayoutOptions(current, false);
            return false;
        }
        // The node is marked active and locked against invalidation for the whole block; the
        // lock is cleared once the trailing area is handled.
        if (fullLayout) {
            LayoutNode9 node = this.current;
            node.setEnabled(true);
            node.locked = true;
            boolean startPlaced;
            // The owner's cached flag decides whether the leading area is handled at all; without
            // it startPlaced stays false and only the trailing step runs.
            if (((ColumnLayoutNode) node.owner).checkCachedFlag()) {
                // With no footnote-type reference (story type 2) in this column, nothing new is
                // laid out; existing leading content is only re-hung behind the predecessor's
                // leading area.
                if (findNote(this.current, 2) == null) {
                    LayoutNode9 target = this.current;
                    if (target != null) {
                        ShapeRun start = target.extraStart;
                        if (start != null && !start.isEmpty()) {
                            LayoutNode9 previous = (LayoutNode9) this.current.prevSibling;
                            LineBoxMetrics anchor;
                            if (previous != null) {
                                anchor = previous.extraStart;
                            } else {
                                anchor = null;
                            }
                            // With no predecessor leading area, an anchor is created only when the
                            // story of the last leading part sits under a different type-2
                            // ancestor than this column's owner; otherwise attachTo receives null.
                            if (anchor == null) {
                                Story line = storyOf(this.current.extraStart.lastChild);
                                if (line.getSection().getOwner().findAncestor(2) != this.current.owner) {
                                    LayoutNode9 ancestor = (LayoutNode9) line.getSection().findAncestorOfType(2);
                                    anchor = (LineBoxMetrics) ((BaseTokenHandler) line.owner).createChild(ancestor, true);
                                }
                            }
                            this.current.extraStart.lastChild.attachTo(anchor);
                        }
                    }
                    // Re-hanging counts as not placed, so the overflow pass below is skipped for
                    // this column.
                    startPlaced = false;
                } else {
                    LayoutCursor cursor = this.leftArea;
                    LayoutNode9 target = this.current;
                    if (target.extraStart == null) {
                        // Creates the leading area on demand through the table layout before the
                        // cursor attaches it.
                        target.getDocument().getTableLayout().createChild(this.current, true);
                    }
                    // The leading area first gets the whole available width; the pass below
                    // shrinks it if it then overflows.
                    cursor.attach(this.current.extraStart, this.availableWidth, true, false);
                    // The attach can leave the column without a leading area, so extraStart is
                    // read again before it is reset and counted as placed.
                    if (this.current.extraStart != null) {
                        this.current.extraStart.reset();
                        startPlaced = true;
                    } else {
                        startPlaced = false;
                    }
                }
            } else {
                startPlaced = false;
            }
            if (startPlaced) {
                boolean overflowResolved;
                // An empty column skips the pass, and overflowResolved stays false.
                if (!this.current.isEmpty()) {
                    pass.builder = this.leftArea;
                    pass.engine = this.budget;
                    pass.lastMark = this.availableWidth;
                    // candidates collects notes that may be pushed out of the leading area; it
                    // starts empty on every pass.
                    pass.candidates = new ArrayList<>();
                    // Collect the paragraphs reachable from the leading area
                    ArrayList<FootnoteNode> chain = new ArrayList<>();
                    LayoutNode9 box = pass.currentOwner();
                    if (box.isEmpty()) {
                        box = null;
                    }
                    LayoutPart2 walkNode = null;
                    while (true) {
                        FootnoteNode paragraph;
                        if (box == null) {
                            paragraph = null;
                        } else {
                            if (walkNode == null) {
                                walkNode = box.lastChild;
                            }
                            // Each search resumes from the note just found, so chain gathers every
                            // later story-type-2 note in flow order, not bounded by the column,
                            // until findNextNode returns null.
                            paragraph = NodeFinder.findNextNode(walkNode, true, 2, null);
                            if (paragraph == null) {
                                box = null;
                            }
                            walkNode = paragraph;
                        }
                        if (paragraph == null) {
                            break;
                        }
                        chain.add(paragraph);
                    }
                    pass.deferred = chain;
                    resolve:
                    {
                        // With no notes to defer and the builder already attached, the else branch
                        // re-hangs the leading content on the predecessor instead of running the
                        // loop.
                        if (chain.size() != 0 || !pass.builder.isAttached()) {
                            while (true) {
                                // The leading offset is read again on each round because pushing
                                // notes out or walking can change the owner's leading area.
                                int margin = LineBoxMetrics.getLeadingOffset(pass.currentOwner());
                                // Fit test: for example an extent of 300 plus a margin of 20 gives
                                // 320, which fits under a lastMark of 400.
                                if (NodeUtil.getExtent(pass.currentOwner().extraStart, true) + margin <= pass.lastMark) {
                                    // A fitting area with no predecessor has nothing to split
                                    // against, so the loop ends and overflowResolved is false.
                                    if (pass.currentOwner().prevSibling == null) {
                                        break;
                                    }
                                } else {
                                    // A non-positive margin skips the walk and counts as exhausted
                                    // at once.
                                    boolean exhausted = margin <= 0;
                                    if (!exhausted) {
                                        // The position before the walk is kept, to tell afterwards
                                        // whether the walk advanced at all.
                                        int position = pass.engine.position();
                                        // Strictness is only adjusted when the document settings
                                        // are disabled: the walk is strict unless this section or
                                        // its predecessor is continuous.
                                        if (!pass.currentOwner().getDocument().getSettings().isEnabled()) {
                                            ColumnLayoutNode section = (ColumnLayoutNode) pass.currentOwner().owner;
                                            if (section != null) {
                                                LayoutNode5 previous = section.previous;
                                                boolean continuous = isContinuous(section)
                                                        || previous != null && isContinuous(previous);
                                                pass.engine.strict = !continuous;
                                            }
                                        }
                                        int size = NodeUtil.getExtent(pass.currentOwner(), false);
                                        boolean walked;
                                        // The walk is bounded one below the owner's own extent; if
                                        // it succeeds, the overflow counts as resolved and the
                                        // pass ends.
                                        if (pass.engine.walk(pass.currentOwner(), size - 1,
                                                pass.currentOwner().hasInlineLeading(), true)) {
                                            walked = true;
                                        } else {
                                            // A walk that stopped short of the owner's extent lets
                                            // the pass move its deferred notes before the position
                                            // is compared.
                                            if (size > pass.engine.position()) {
                                                pass.moveDeferred();
                                            }
                                            walked = false;
                                        }
                                        if (walked) {
                                            overflowResolved = true;
                                            break resolve;
                                        }
                                        // The walk is treated as exhausted when it did not move
                                        // past the position recorded before it.
                                        exhausted = pass.engine.position() <= position;
                                    }
                                    // Once walking can gain nothing, all deferred notes become
                                    // candidates for pushing out; otherwise, with no candidates
                                    // yet, the walker position serves as the margin in the fit
                                    // test below.
                                    if (exhausted) {
                                        pass.candidates.size();
                                        for (int k = 0; k < pass.deferred.size(); k++) {
                                            ByteUtil.append(pass.candidates, pass.deferred.get(k));
                                        }
                                    } else if (pass.candidates.size() <= 0) {
                                        margin = pass.engine.position();
                                    }
                                    boolean fits;
                                    if (pass.candidates.size() > 0) {
                                        // Push pending paragraphs out until the leading area fits again
                                        while (pass.lastMark < pass.getRunLength() + margin) {
                                            Object owner = storyOf(pass.currentOwner().extraStart.firstChild).getSection();
                                            FootnoteNode paragraph = owner instanceof FootnoteNode
                                                    ? (FootnoteNode) owner : null;
                                            // Pushing stops as soon as the first leading line
                                            // belongs to a section that is not a candidate note;
                                            // detachOthers handles the rest.
                                            if (paragraph == null || !pass.candidates.contains(paragraph)) {
                                                pass.detachOthers();
                                                break;
                                            }
                                            Story line = storyOf(pass.currentOwner().extraStart.firstChild);
                                            Object lineOwner = line.getSection();
                                            FootnoteNode lineParagraph = lineOwner instanceof FootnoteNode
                                                    ? (FootnoteNode) lineOwner : null;
                                            // Reattaching with one less than the current run
                                            // length forces the leading area to give up at least
                                            // its first line.
                                            pass.builder.attach(pass.currentOwner().extraStart, pass.getRunLength() - 1, false, true);
                                            boolean changed;
                                            // The leading area vanishing clears all candidates;
                                            // otherwise a candidate is only dropped when the first
                                            // line now belongs to another story.
                                            if (pass.currentOwner().extraStart == null) {
                                                pass.candidates.clear();
                                                changed = true;
                                            } else if (line == storyOf(pass.currentOwner().extraStart.firstChild)) {
                                                changed = false;
                                            } else {
                                                pass.candidates.contains(lineParagraph);
                                                pass.candidates.remove(lineParagraph);
                                                changed = true;
                                            }
                                            if (!changed) {
                                                // No change yet: the while condition is tested again
                                                // against the shortened run.
                                                continue;
                                            }
                                            if (pass.currentOwner().extraStart == null || pass.candidates.size() == 0) {
                                                break;
                                            }
                                            // With the owner's options enabled, only one note is
                                            // pushed out per round before detachOthers ends the
                                            // push.
                                            if (pass.currentOwner().getOptions().isEnabled()) {
                                                pass.detachOthers();
                                                break;
                                            }
                                        }
                                        int limit = pass.lastMark;
                                        int currentMargin = LineBoxMetrics.getLeadingOffset(pass.currentOwner());
                                        // The fit is re-judged with a freshly read leading offset,
                                        // since pushing may have changed it.
                                        fits = limit >= pass.getRunLength() + currentMargin;
                                    } else {
                                        fits = false;
                                    }
                                    // An exhausted walk that still does not fit ends the loop
                                    // unresolved; otherwise another round tries with the new
                                    // position and margin.
                                    if (!fits) {
                                        if (exhausted) {
                                            break;
                                        }
                                        continue;
                                    }
                                }
                                // Reached when the area fits and has a predecessor, or fits after
                                // pushing notes out; with the options enabled the pass advances
                                // directly unless it has no leading area or is at its root.
                                if (pass.currentOwner().getOptions().isEnabled()) {
                                    if (pass.currentOwner().extraStart == null || pass.isAtRoot()) {
                                        break;
                                    }
                                    overflowResolved = pass.advance(margin);
                                    break resolve;
                                }
                                // The split decision and any following advance run with the walker
                                // in strict mode.
                                pass.engine.strict = true;
                                boolean split;
                                decided:
                                {
                                    splitCheck:
                                    {
                                        // Without a leading area the margin becomes the walker
                                        // position and the split is taken.
                                        if (pass.currentOwner().extraStart == null) {
                                            margin = pass.engine.position();
                                        } else if (((ParagraphStyle) ((ColumnLayoutNode) pass.currentOwner().owner).style)
                                                .tabPositions.length <= 1 || pass.isAtRoot()) {
                                            LayoutNode9 previousNode = (LayoutNode9) pass.currentOwner().prevSibling;
                                            // A predecessor without parts clears the candidates
                                            // and declines the split.
                                            if (previousNode.lastChild == null) {
                                                pass.candidates.clear();
                                            } else {
                                                LayoutPart2 last = previousNode.lastChild;
                                                // The predecessor's part is a paragraph line (ContainerNode) and
                                                // its model the paragraph (LineBox) whose lines collectChildren gives.
                                                ContainerNode section = last instanceof ContainerNode
                                                        ? (ContainerNode) last : null;
                                                // A last child that is not a paragraph line also
                                                // declines the split.
                                                if (section != null) {
                                                    LineBox model = (LineBox) section.lineBox;
                                                    // collectChildren(null) gives the paragraph's lines,
                                                    // each cast to ContainerNode; one line holding a
                                                    // Paragraph-class node is enough.
                                                    Iterator<LayoutPart2> iterator = model.collectChildren(null).iterator();
                                                    boolean hasParagraph;
                                                    while (true) {
                                                        if (!iterator.hasNext()) {
                                                            hasParagraph = false;
                                                            break;
                                                        }
                                                        if (ContainerNode.containsNodeOfClass((ContainerNode) iterator.next(),
                                                                Paragraph.class)) {
                                                            hasParagraph = true;
                                                            break;
                                                        }
                                                    }
                                                    // A paragraph none of whose lines holds a Paragraph-class span always splits.
                                                    if (!hasParagraph) {
                                                        break splitCheck;
                                                    }
                                                    // For the paragraph's last line, the split happens
                                                    // when the pass cannot split otherwise. It also
                                                    // happens when the leading area plus margin plus the
                                                    // line's space after still fits the limit. Otherwise
                                                    // the split is declined.
                                                    if (section.isLastInChain() && model.lastRenderer == section) {
                                                        if (!pass.isAtRoot()) {
                                                            break splitCheck;
                                                        }
                                                        int currentMargin = LineBoxMetrics.getLeadingOffset(pass.currentOwner());
                                                        if (NodeUtil.getExtent(pass.currentOwner().extraStart, true) + currentMargin
                                                                + section.getSpacing().getAfter() <= pass.lastMark) {
                                                            break splitCheck;
                                                        }
                                                    } else {
                                                        // The paragraph's keep flags (BoxStyle bits as the paragraph
                                                        // reader sets them): keepNext 8 (isDashed), keepLines 4
                                                        // (isRoundedCorners), widowControl 32 (isStruck).
                                                        BoxStyle properties = (BoxStyle) model.style;
                                                        // With none of the three flags set, the split is
                                                        // declined.
                                                        if (properties.isDashed() || properties.isRoundedCorners()
                                                                || properties.isStruck()) {
                                                            // keepLines splits when keepNext is set too or when
                                                            // the leading note and the predecessor's last leading
                                                            // note are the same story.
                                                            if (properties.isRoundedCorners()) {
                                                                properties.isRoundedCorners();
                                                                if (properties.isDashed()
                                                                        || storyOf(pass.currentOwner().extraStart.firstChild)
                                                                        == storyOf(previousNode.extraStart.lastChild)) {
                                                                    break splitCheck;
                                                                }
                                                            } else if (properties.isStruck()) {
                                                                // Widow control splits only while used width plus
                                                                // margin stays under the limit. It also needs either
                                                                // fewer than four lines, in which case the column
                                                                // comparison is skipped, or the lines picked with -3
                                                                // and -2 from the end to share a column.
                                                                ArrayList<LayoutPart2> nodes = model.collectChildren(null);
                                                                if ((nodes.size() < 4
                                                                        || nodes.get(nodes.size() - 3).getParentBlock()
                                                                        == nodes.get(nodes.size() - 2).getParentBlock())
                                                                        && pass.getRunLength() + margin < pass.lastMark) {
                                                                    break splitCheck;
                                                                }
                                                            } else if (previousNode.extraStart != null) {
                                                                Story line = storyOf(pass.currentOwner().extraStart.firstChild);
                                                                Story previousLine = storyOf(previousNode.extraStart.lastChild);
                                                                if (line == previousLine
                                                                        || (ContainerNode) previousLine.getSection().getParentBlock()
                                                                        == (ContainerNode) line.getSection().getParentBlock()) {
                                                                    break splitCheck;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Declines the split; every path that reaches this
                                            // point skips the breaks to splitCheck.
                                            split = false;
                                            break decided;
                                        }
                                    }
                                    split = true;
                                }
                                if (split) {
                                    // Advancing with the margin found above decides whether the
                                    // split resolved the overflow.
                                    overflowResolved = pass.advance(margin);
                                    break resolve;
                                }
                                // A declined split still lets detachOthers act on any pending
                                // candidates before the loop ends unresolved.
                                if (pass.candidates.size() > 0) {
                                    pass.detachOthers();
                                }
                                break;
                            }
                        } else {
                            // The notes fit without a walk, so the owner's last part is attached
                            // behind its predecessor.
                            pass.currentOwner().lastChild.attachTo((LayoutNode9) pass.currentOwner().prevSibling);
                        }
                        overflowResolved = false;
                    }
                    // A resolved overflow disables the node the leading cursor laid out.
                    if (overflowResolved) {
                        ShapeRun cursorNode = this.leftArea.layoutNode;
                        if (cursorNode != null) {
                            cursorNode.setEnabled(false);
                        }
                    }
                } else {
                    overflowResolved = false;
                }
                if (overflowResolved) {
                    // This early return skips the unlock at the end of the block, so the lock is
                    // cleared here as well.
                    this.current.locked = false;
                    current.prepare();
                    LayoutPart2.checkLayoutOptions(current, false);
                    return true;
                }
            }
            ReferenceWalker walker = this.budget;
            // Trailing placement is only considered when the walker is null, in state 9 or
            // unmatched, and the leading cursor is not attached; otherwise the existing trailing
            // area is re-hung by placeEndnote.
            if (!(walker != null && walker.state != 9 && walker.matched)) {
                LayoutCursor cursor = this.leftArea;
                if (!(cursor != null && cursor.isAttached())) {
                    this.current.getDocument().getSectionLayout();
                    ColumnLayoutNode model = (ColumnLayoutNode) this.current.owner;
                    boolean placeTrailing;
                    decideTrailing:
                    {
                        // placeEndnote reads tabLeader as the endnote location; with location 3
                        // only the first section goes on to the checks, any other value always
                        // does.
                        if (((ParagraphStyle) model.style).tabLeader != 3 || model.isFirst()) {
                            if (!this.current.isEmpty()) {
                                // A non-empty column whose parent block lacks type flags 32, or
                                // whose parent's first span is not a break type, re-hangs its
                                // endnotes instead.
                                if (this.current.getParentBlock().getTypeFlags() != 32 || !CharClass.isBreakType(
                                        ((Span) ((ContainerNode) this.current.getParentBlock()).firstChild).getTypeCode())) {
                                    placeEndnote();
                                    placeTrailing = false;
                                    break decideTrailing;
                                }
                                ColumnLayoutNode columnModel = (ColumnLayoutNode) this.current.owner;
                                // A non-first section with rtlText set also re-hangs its endnotes.
                                if (((ParagraphStyle) columnModel.style).rtlText && !columnModel.isFirst()) {
                                    placeEndnote();
                                    placeTrailing = false;
                                    break decideTrailing;
                                }
                            }
                            ShapeRun start = this.current.extraStart;
                            if (start != null && !start.isEmpty()) {
                                Story line = storyOf(this.current.extraStart.firstChild);
                                Story next = (Story) line.next;
                                // When the first leading story's next story falls under the same
                                // type-2 ancestor, the endnotes are re-hung rather than laid out
                                // here.
                                if (next != null && (ColumnLayoutNode) line.getSection().getOwner().findAncestor(2)
                                        == (ColumnLayoutNode) next.getSection().getOwner().findAncestor(2)) {
                                    placeEndnote();
                                    placeTrailing = false;
                                } else {
                                    placeTrailing = true;
                                }
                            } else {
                                placeTrailing = true;
                            }
                        } else {
                            placeEndnote();
                            placeTrailing = false;
                        }
                    }
                    // A trailing area is only built when the column holds an endnote reference
                    // (story type 3); without one neither the trailing area nor placeEndnote runs.
                    if (placeTrailing && findNote(this.current, 3) != null) {
                        LayoutNode9 target = this.current;
                        // The cached extent is cleared before getMinimumWidth is asked, so that
                        // width is measured again.
                        target.cachedExtent = Integer.MIN_VALUE;
                        // For example, a width of 500 minus a minimum width of 320 minus a leading
                        // width of 100 leaves 80 for the trailing area.
                        int remaining = this.availableWidth - target.getMinimumWidth();
                        LayoutCursor leading = this.leftArea;
                        int space = remaining - (leading == null ? 0 : leading.measureWidth());
                        // With no room left, the endnotes are only re-hung when the column
                        // overflows.
                        if (space <= 0) {
                            if (this.current.hasOverflow()) {
                                placeEndnote();
                            }
                        } else {
                            if (this.rightArea == null) {
                                this.rightArea = new LayoutCursor();
                            }
                            boolean standalone;
                            // The trailing area counts as standalone only for an empty column with
                            // no next part, no first child and no non-empty leading area.
                            if (this.current.getNextPart() == null && this.current.getFirstChild() == null
                                    && this.current.isEmpty()) {
                                ShapeRun start = this.current.extraStart;
                                standalone = start == null || start.isEmpty();
                            } else {
                                standalone = false;
                            }
                            LayoutCursor trailing = this.rightArea;
                            LayoutNode9 owner = this.current;
                            if (owner.extraEnd == null) {
                                // Creates the trailing area on demand through the paragraph layout
                                // before the cursor attaches it.
                                owner.getDocument().getParagraphLayout().createChild(this.current, true);
                            }
                            trailing.attach(this.current.extraEnd, space, standalone, false);
                            // rightArea is set to null when the attach left the column without a
                            // trailing area.
                            if (this.current.extraEnd == null) {
                                this.rightArea = null;
                            }
                        }
                    }
                } else {
                    placeEndnote();
                }
            } else {
                placeEndnote();
            }
            // Clears the lock set at the start of the block on every path that did not return
            // early.
            this.current.locked = false;
        }

        // An empty node without leading or trailing box is detached unless it heads its chain (the others point at it), and is marked
        // resolved only if it still has a container.
        if (this.current.isEmpty() && this.current.extraStart == null && this.current.extraEnd == null) {
            // The chain head stays attached, since the other columns of the chain point at it.
            if (!current.isChainHead()) {
                this.current.detach();
            }
            if (this.current.hasContainer()) {
                this.current.setEnabled(true);
            }
        } else {
            this.current.prepare();
            LayoutNode9 node = this.current;
            // The cached extent and both areas' start and cached width are set to
            // Integer.MIN_VALUE, the same value written before the minimum width is measured.
            node.cachedExtent = Integer.MIN_VALUE;
            LineBoxMetrics start = node.extraStart;
            if (start != null) {
                start.start = Integer.MIN_VALUE;
                start.cachedWidth = Integer.MIN_VALUE;
            }
            RunNodeView end = this.current.extraEnd;
            if (end != null) {
                end.start = Integer.MIN_VALUE;
                end.cachedWidth = Integer.MIN_VALUE;
            }
            this.current.setEnabled(true);
            this.current.reset();
        }
        // The normal exit: it pairs the entry checkLayoutOptions(current, true) and reports that
        // no move or split resolved the column.
        current.prepare();
        LayoutPart2.checkLayoutOptions(current, false);
        return false;
    }

    /**
     * Attaches the last part of the current trailing area behind the previous sibling's trailing
     * area, or to null for a column without a previous sibling; current.extraEnd must be non-null,
     * which placeEndnote checks before it calls this.
     */
    public final void attachToParent() throws Exception {
        LayoutPart2 previous = current.prevSibling;
        RunNodeView previousEnd = previous != null ? ((LayoutNode9) previous).extraEnd : null;
        current.extraEnd.lastChild.attachTo(previousEnd);
    }

    /**
     * Re-hangs the current column's existing trailing area according to the section's endnote
     * location (tabLeader): 0 chains it to a neighbour, 3 chains it to the last column of the
     * section layout, and any other value throws. A column without a trailing area is left alone.
     */
    public final void placeEndnote() throws Exception {
        LayoutNode9 current = this.current;
        ShapeRun end = current.extraEnd;
        if (end == null) {
            return;
        }
        LayoutNode5 model = current.owner;
        ParagraphStyle properties = (ParagraphStyle) ((ColumnLayoutNode) model).style;
        int location = properties.tabLeader;
        if (location != 0) {
            if (location != 3) {
                throw new IllegalStateException("Unexpected endnote location.");
            }
            // Location 3 collects behind the trailing area of the section layout's last column,
            // looked up through the last node.
            LayoutNode9 last = ((ColumnLayoutNode) current.getDocument().getSectionLayout().lastNode).lastColumn;
            // If the current column is that last column itself, its trailing part is attached to
            // null instead of to itself.
            RunNodeView previousEnd = this.current != last ? last.extraEnd : null;
            this.current.extraEnd.lastChild.attachTo(previousEnd);
            return;
        }
        if (properties.rtlText) {
            // With rtlText set, the trailing part goes behind the next section's last column; only
            // the last section falls back to the previous sibling.
            ColumnLayoutNode linked = (ColumnLayoutNode) ((ColumnLayoutNode) model).next;
            if (linked != null) {
                end.lastChild.attachTo(linked.lastColumn.extraEnd);
            } else {
                attachToParent();
            }
            return;
        }
        attachToParent();
    }

    /**
     * True when the node was moved: the budget walker did not take all of it at the full available
     * width, and it went onto the page block of the section heading a chain of continuous sections
     * (having a container gates the move), or its parts from the first that did not fit went on in a new
     * column. A node that fits, or a locked node, gives false, so placeNode's callers (TableLayout5,
     * TableLayoutPass), which start over on true, come to an end.
     */
    public final boolean canFitFloat() throws Exception {
        // A column whose own pass is still running (the lock the block holds) is never fitted again.
        if (this.current.locked) {
            return false;
        }
        ReferenceWalker walker = this.budget;
        LayoutNode9 current = this.current;
        // A walk at the full available width that takes every part means the column fits, so
        // nothing moves.
        if (!walker.walk(current, availableWidth, current.hasInlineLeading(), false)) {
            boolean moved;
            if (this.current.hasContainer() && this.current.getDocument().getSettings().isEnabled()) {
                LayoutPart2 container = this.current.getParentBlock();
                BlockBox group = container instanceof BlockBox ? (BlockBox) container : null;
                // The move is only tried when the parent block is a BlockBox owned by a
                // ColumnLayoutNode; any other parent leaves moved false.
                ColumnLayoutNode model = group != null && group.owner instanceof ColumnLayoutNode ? (ColumnLayoutNode) group.owner : null;
                // The move needs active settings and a continued (continuous) section, and the page
                // block must not both overflow and hold the first section.
                if (model != null && isContinuous(model)
                        && !(group.getLastChild() != null && group.getLastChild().hasOverflow() && model.isFirst())) {
                    // Move the node into the page block of the section that heads the continued chain
                    ColumnLayoutNode headModel = model;
                    // Walks back to the first non-continuous section: for sections A (with a
                    // break), B and C (both continuous), starting at C goes to B, then A, and
                    // stops at A.
                    while (isContinuous(headModel) && headModel.previous instanceof ColumnLayoutNode) {
                        headModel = (ColumnLayoutNode) headModel.previous;
                    }
                    // The head's last container receives the column, so the column joins the most
                    // recent page block of the chain's first section.
                    BlockBox head = headModel.lastContainer instanceof BlockBox ? (BlockBox) headModel.lastContainer : null;
                    // The head must share the group's story, and a head the section continues onto
                    // (not its first block) is accepted only when the node has no inline leading.
                    if (head != null && head != group && head.getParent() == group.getParent()
                            && (head == headModel.firstContainer || !this.current.hasInlineLeading())) {
                        head.attachChild(this.current);
                        moved = true;
                    } else {
                        moved = false;
                    }
                } else {
                    moved = false;
                }
            } else {
                moved = false;
            }
            // Otherwise the parts from the one the limit fell in go on in a column split off this one (on the next page)
            if (!moved && walker.matched) {
                // The fallback moves the column's parts, starting at the part the walker matched,
                // into a new column and counts that as moved.
                this.current.moveChildrenTo(walker.currentNode, null);
                moved = true;
            }
            return moved;
        }
        // Every part fits where it is: nothing moved, so the caller's walk goes on.
        return false;
    }

    /** The story a part belongs to: the nearest story (node type 2) above its model node; a note's story for parts of a note area. */
    private static Story storyOf(LayoutPart2 part) {
        return (Story) part.getOwner().findAncestor(2);
    }

    /**
     * The first note reference of the given story type (2 footnotes, 3 endnotes) laid out in the column, or null.
     * The walk runs in flow order from the column's first part (its lastChild: parts run from lastChild by getNextPart) and ends at the first reference past the column.
     */
    private static FootnoteNode findNote(LayoutNode9 column, int storyType) throws Exception {
        FootnoteNode note = NodeFinder.findNextNode(column.lastChild, true, storyType, null);
        // The search is not bounded by the column, so a match whose type-2 ancestor is another
        // column counts as none.
        if (note == null || note.findAncestorOfType(2) != column) {
            return null;
        }
        return note;
    }

    /** A section that starts without a break (section break type 0, kept in spacingBefore). */
    private static boolean isContinuous(LayoutNode5 section) {
        return ((ParagraphStyle) ((ColumnLayoutNode) section).style).spacingBefore == 0;
    }
}
