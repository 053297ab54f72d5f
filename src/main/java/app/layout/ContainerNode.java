package app.layout;

import app.codec2.PathNode;

/**
 * Layout node holding a run of spans inside a line box.
 */
public class ContainerNode extends LayoutNode10
{
    public int sortKey;
    /**
     * Integer.MIN_VALUE, set by the constructor, means not yet computed. getOrderIndex then fills
     * the indices of every container in the builder at once. The -1 written by
     * NodeBuilder.markDirty is returned as it is.
     */
    public int orderIndex;
    public int lastIndex;
    public boolean isCollapsed;
    public int mode;
    public int depth;
    public BorderSpacing borders;
    public LayoutBounds spacing;
    public int lineCount;
    public boolean isSplit;
    public Span startMark;
    public Span endMark;
    public boolean hasPendingBreak;
    public WrapperHolder attachment;
    public boolean hasBreakAfter;
    public boolean isFloating;
    /** The line box this container renders a run of spans for. */
    public LayoutNode5 lineBox;

    /** The line a renderer is inserted into (LayoutNode5.insertChild, a line split) is its lineBox. */
    @Override
    public void setOwner(LayoutNode5 owner) {
        super.setOwner(owner);
        this.lineBox = owner;
    }
    /** Start of this container in its line, set by line layout. */
    public int offset;
    public int extent;
    public int startX;
    /**
     * The line's height (top spacing, content and bottom spacing), set by LayoutUtils.computeLayout; the
     * inherited width and height fields are the line's x and y in its block.
     */
    public int contentHeight;
    /** Set by line layout on a trimmed container that did not fit a depth-1 probe. */
    public boolean flagged;
    /** True while line layout places this container. */
    public boolean placing;
    /** Set on the anchor run of a floating shape that is placed in another block than its anchor's. */
    public boolean displaced;
    /** Every span of this container counts as an inline space (Span.isInlineSpace), as the span's own LEADING_SPACE flag does for one span. */
    public boolean spaceBefore;

    /**
     * True only when three things hold. The first non-fitted content of gn is a SpannedNode whose
     * source format has kind 33 with neither breakAfter nor breakBefore. Only ignorable spans lie
     * before it back to gn.firstChild. gn holds no EnclosingField.
     */
    public static boolean isBreakCandidate(final ContainerNode gn) throws Exception
    {
        boolean isCandidate = false;
        final Span first = gn.findFirstContent(true, true);
        final SpannedNode xp = first instanceof SpannedNode ? (SpannedNode) first : null;
        if (xp != null)
        {
            final boolean b2 = xp.getLayoutNode().getNodeType() == 33 ? !(((FormattedNode) xp.getLayoutNode())
                    .breakAfter || ((FormattedNode) xp.getLayoutNode()).breakBefore) : false;
            if (b2)
            {
                Span er = (Span) xp.prevSibling;
                if (er != null)
                {
                    er = SpanCursor.retreatUntil(er, (Span) gn.firstChild);
                }
                if ((er == null || SpanTypes.isIgnorable(er.getTypeCode()))
                        && !ContainerNode.containsNodeOfClass(gn, EnclosingField.class))
                {
                    isCandidate = true;
                }
            }
        }
        return isCandidate;
    }

    public static boolean containsNodeOfClass(final ContainerNode gn, final Class c)
    {
        // Classes are compared exactly, so instances of subclasses of c do not count.
        for (Span j = (Span) gn.lastChild; j != null; j = (Span) j.getNextPart())
        {
            if (c == j.getClass())
            {
                return true;
            }
        }
        return false;
    }

    /** The block this container lies in; callers name it getParentPart and getContainerNode too. */
    public final LayoutPart getParentPart()
    {
        return this.getParentBlock();
    }

    public final LayoutPart getContainerNode()
    {
        return this.getParentBlock();
    }

    public final boolean isInlineContainer()
    {
        this.getParentBlock();
        return this.getParentBlock().getTypeFlags() == 16;
    }

    public final BorderSpacing getBorders()
    {
        if (this.borders == null)
        {
            this.borders = new BorderSpacing(this);
        }
        return this.borders;
    }

    public final int getHorizontalExtent()
    {
        // Goes through getSpacing, so the spacing is created on first use instead of being read as
        // null.
        return this.getSpacing().leftExtent + this.getSpacing().rightExtent;
    }

    public final LayoutBounds getSpacing()
    {
        if (this.spacing == null)
        {
            this.spacing = new LayoutBounds();
        }
        return this.spacing;
    }

    @Override
    public final PathNode getApsProperty() throws Exception
    {
        if (this.styleSet == null)
        {
            // Given a 21577 first content and a 21595 trailing mark on the next container, null is
            // returned and nothing is cached, so this check runs again on every later call.
            if (21577 == this.findFirstContent(true, true).getTypeCode())
            {
                final LayoutPart2 c = ((Span) this.lastChild).nextSibling;
                if (((Span) c) != null && 21595 == ((ContainerNode) ((Span) c).getParentBlock()).findTrailingMark().getTypeCode())
                {
                    return this.styleSet;
                }
            }
            // Otherwise the style set comes from a full SegmentRenderer pass and stays cached
            // until invalidate clears it.
            final PathVisitor pathVisitor = new PathVisitor(this);
            new SegmentRenderer(this, 0L).layout(pathVisitor);
            this.styleSet = pathVisitor.result;
        }
        return this.styleSet;
    }

    public final Span getEndMark()
    {
        // With no cached mark, the end falls back to lastChild and the start to firstChild (the
        // spans of a line run from firstChild through prevSibling to lastChild, as attachChild
        // links them). removeChild keeps these marks off removed spans.
        return this.endMark == null ? (Span) this.lastChild : this.endMark;
    }

    public final Span getStartMark()
    {
        return this.startMark == null ? (Span) this.firstChild : this.startMark;
    }

    /**
     * Gets the first container node in the group of merged containers.
     *
     * @return First container node in the group of merged containers.
     * @throws Exception Processing error.
     */
    public final ContainerNode findFirstInGroup() throws Exception
    {
        ContainerNode gn = this;
        ContainerNode b4;
        // Walks back over detached containers that still merge with their next sibling, and stops
        // at the first one that does not.
        while (((b4 = (ContainerNode) gn.prevSibling) != null) && b4.detached && (b4.isMergeable()))
        {
            gn = b4;
        }
        return gn;
    }

    /**
     * Gets the last container node in the group of merged containers.
     *
     * @return Last container node in the group of merged containers.
     * @throws Exception Processing error.
     */
    public final ContainerNode findLastInGroup() throws Exception
    {
        ContainerNode gn = this;
        do
        {
            ContainerNode c4;
            // Moves forward only while the current container merges with the next one and the next
            // one is detached.
            if ((gn.isMergeable()) && ((c4 = (ContainerNode) gn.nextSibling) != null) && c4.detached)
            {
                gn = c4;
            }
            else
            {
                break;
            }
        }
        while (true);
        return gn;
    }

    public final void setDepth(final int s0)
    {
        // Negative depths are clamped to 0.
        this.depth = Math.max(0, s0);
    }

    public final boolean isMergeable() throws Exception
    {
        // Only a detached container merges. The following sibling must be active, under the same
        // parent block and of equal height.
        if (!this.detached)
        {
            return false;
        }
        final LayoutNode9 c4 = (LayoutNode9) this.nextSibling;
        // For a placeholder, the next width must be at least this outer width. Otherwise the next
        // outer width must not exceed this width.
        return c4 != null && c4.isActive() && this.getParentBlock() == c4.getParentBlock() && this.height == c4
                .getHeight() && !(this.isPlaceholder() ? c4.getWidth() < this.getOuterWidth() : c4
                .getOuterWidth() > this.width);
    }

    /**
     * Scans the container for the first span with a non-zero type code.
     *
     * @param bindToParent If <code>true</code> skips fitted spans.
     * @param binToLayout  If <code>true</code> only accepts spans whose parent block is this container.
     * @return The first matching span, or <code>null</code> if none.
     * @throws Exception Processing error.
     */
    public final Span findFirstContent(final boolean bindToParent, final boolean binToLayout) throws Exception
    {
        // The scan ends, rather than skipping, at the first span from another layout state or,
        // when binToLayout is set, from another parent block. Content past that point is never
        // returned.
        for (Span j = (Span) this.lastChild;
             j != null && j.getLayoutState() == this.lineBox && (!binToLayout || j.getParentBlock() == this); j = (Span) j.prevSibling)
        {
            final int c = j.getTypeCode();
            if (c != 0)
            {
                if (!bindToParent || !j.isFitTextFitted())
                {
                    return j;
                }
            }
        }
        return null;
    }

    /**
     * Scans the container from the other end for a span with a non-zero type code which is not fitted.
     *
     * @return The matching span, or <code>null</code> if none.
     * @throws Exception Processing error.
     */
    public final Span findTrailingMark() throws Exception
    {
        // Same bounds as findFirstContent with both flags set, but walking back from the line's last span
        // (lastChild) by nextSibling.
        for (Span i = (Span) this.lastChild;
             i != null && i.getLayoutState() == this.lineBox && i.getParentBlock() == this; i = (Span) i.nextSibling)
        {
            final int c = i.getTypeCode();
            if (c != 0)
            {
                if (!i.isFitTextFitted())
                {
                    return i;
                }
            }
        }
        return null;
    }

    public final boolean isEmptyLine() throws Exception
    {
        // Zero type codes are skipped and the first non-zero code decides. 21779 and 21788 always
        // count as empty, and 10528 counts only with a vertical font. No such span at all also
        // counts as empty.
        for (Span j = (Span) this.lastChild; j != null; j = (Span) j.prevSibling)
        {
            final int c = j.getTypeCode();
            if (c == 0)
            {
                continue;
            }
            if (c == 21779 || c == 21788)
            {
                return true;
            }
            return (j.getTypeCode() == 10528 && j.getFontInfo()
                    .isVertical());
        }
        return true;
    }

    public final boolean hasCachedMarks()
    {
        // When startMark is null this reads lastChild, which must then exist.
        return this.startMark != null || ((Span) this.lastChild).hasSideLinks();
    }

    public final boolean isPrimaryBox()
    {
        if (!this.isInlineContainer())
        {
            return false;
        }
        // The parent block is cast to a ColumnNode inside a GridCell. Only a style with antiAlias
        // set and fontSize 0 qualifies.
        final RenderSettings4 c = (RenderSettings4) ((GridCell) ((ColumnNode) this.getParentBlock()).owner).style;
        return c != null && c.antiAlias && c.fontSize == 0;
    }

    @Override
    public final boolean isPlaceholder()
    {
        return ((BoxStyle) ((LineBox) this.lineBox).style).isEnabled();
    }

    /** The text-grid settings of this part's paragraph. */
    public final DocGridInfo getFontInfo()
    {
        return ((LineBox) this.lineBox).getFontInfo();
    }

    public final int getInlineKind()
    {
        // Returns 0 without a parent line, and 1 for a vertical font with alignment 3. Returns 2
        // for a horizontal grid of type 1 or 2, unless both gridLocked and charGridLocked are set.
        int t0 = 0;
        if (this.lineBox != null)
        {
            final LineBox x0 = (LineBox) this.lineBox;
            if (x0.getFontInfo().isVertical())
            {
                t0 = (((BoxStyle) x0.style).alignment == 3) ? 1 : 0;
            }
            else if (x0.getFontInfo().gridEnabled && (!x0.getFontInfo().gridLocked || !x0.getFontInfo().charGridLocked)
                    && (x0.getFontInfo().gridType == 1 || x0.getFontInfo().gridType == 2))
            {
                t0 = 2;
            }
        }
        return t0;
    }

    @Override
    public final void removeChild(final LayoutPart2 q, final boolean flag) throws Exception
    {
        final Span er = (Span) (q instanceof Span ? q : null);
        // Marks must move off the span before it leaves the tree: the start steps to the previous
        // span in the line and the end to the next. The getters fall back to lastChild and
        // firstChild, so removing either of those can also set a mark.
        if (this.hasCachedMarks())
        {
            if (this.getStartMark() == er)
            {
                this.startMark = er.getPrevInLine();
            }
            if (this.getEndMark() == er)
            {
                this.endMark = er.getNextInLine();
            }
        }
        // The span is also dropped from the line's background before the removal.
        final AbstractBinaryCodec background = ((LineBox) this.lineBox).getBackground();
        background.release(er);
        super.removeChild(q, flag);
    }

    public final boolean isSimpleWrapper() throws Exception
    {
        // All of these must hold: first and last in its container, a table right after the line
        // box, flag 0x4000 clear on the line style, and a 21577 trailing mark.
        if (!this.isFirstInContainer())
        {
            return false;
        }
        if (!this.isLastInContainer())
        {
            return false;
        }
        if (!(((LineBox) this.lineBox).next instanceof TableLayoutNode))
        {
            return false;
        }
        if ((((BoxStyle) ((LineBox) this.lineBox).style).flags & 0x4000) != 0)
        {
            return false;
        }
        final Span er = this.findTrailingMark();
        if (er.getTypeCode() != 21577)
        {
            return false;
        }
        if (this.findFirstContent(true, true).getTypeCode() == 21577)
        {
            return true;
        }
        TextBlock2 fq = null;
        // fq becomes the first TextBlock2 met. Every other non-zero, non-fitted span before the
        // trailing mark must be nested in it.
        for (Span j = (Span) this.lastChild; j != er; j = (Span) j.prevSibling)
        {
            if (fq == null)
            {
                fq = (TextBlock2) (j instanceof TextBlock2 ? j : null);
            }
            if (j == fq)
            {
                continue;
            }
            if (j.getTypeCode() == 0)
            {
                continue;
            }
            if (j.isFitTextFitted())
            {
                continue;
            }
            if (fq == null || !fq.containsChild(j))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Skips leading spans with a zero type code, stopping at text blocks, enclosing fields and comments.
     *
     * @return <code>true</code> if the span reached has a text type code.
     * @throws Exception Processing error.
     */
    public final boolean startsWithText() throws Exception
    {
        Span j;
        // Stops at the first text block, enclosing field, comment or span with a non-zero code.
        // The flag test then runs on that span's code, even when the code is zero.
        for (j = (Span) this.lastChild; j != null && !(j instanceof TextBlock2) && !(j instanceof EnclosingField)
                && !(j instanceof SpanComment) && j.getTypeCode() == 0; j = (Span) j.getNextPart())
        {
        }
        return j != null && VersionChecks.hasFlagBits96(j.getTypeCode());
    }

    public final boolean isDetachedHead() throws Exception
    {
        // Every guard must pass: a parent line, a block and a first child, leading text, a 21537
        // span right after lastChild, a following line box, and a layer that is neither a drawing
        // part nor a story navigator.
        if (this.lineBox == null)
        {
            return false;
        }
        if (this.getParentBlock() == null)
        {
            return false;
        }
        if (this.lastChild == null)
        {
            return false;
        }
        if (!this.startsWithText())
        {
            return false;
        }
        if (((Span) this.lastChild).nextSibling == null)
        {
            return false;
        }
        if (this.lineBox.next == null)
        {
            return false;
        }
        if (((Span) ((Span) this.lastChild).nextSibling).getTypeCode() != 21537)
        {
            return false;
        }
        final Story ct = this.lineBox.getLayer();
        if (ct instanceof DrawingPartHandler || ct instanceof StoryNavigator)
        {
            return false;
        }
        // Finally, the block's previousSibling of this container must be its first child.
        return (PathSpec) this.getParentBlock() == null || ((PathSpec) this.getParentBlock())
                .previousSibling(this) == this.getFirstChild();
    }

    @Override
    public final boolean isLastInChain()
    {
        return ((Span) this.firstChild).prevSibling == null;
    }

    @Override
    public final int getTypeFlags()
    {
        return 32;
    }

    @Override
    public final boolean isActive()
    {
        return this.detached;
    }

    public final int getSortKey()
    {
        return this.sortKey;
    }

    /** A line's wrap height is its height (sortKey), as a column measures its first line (LayoutNode9.getWrapHeight). */
    @Override
    public final int getWrapHeight()
    {
        return this.sortKey;
    }

    /** A line's size across the flow is its height (sortKey), as the parts around it are measured. */
    @Override
    public final int computeMinWidth()
    {
        return this.sortKey;
    }

    /** Where the line after this one starts: this line's top plus its height (sortKey). */
    public final int getSortPosition()
    {
        return this.startPosition + this.sortKey;
    }

    /**
     * Gets the block's index in the line's content, computing the indices of all blocks of the
     * owning builder when not yet known.
     *
     * @return Block's index.
     * @throws Exception Processing error.
     */
    public final int getOrderIndex() throws Exception
    {
        if (this.orderIndex == Integer.MIN_VALUE)
        {
            final LineBox x0 = (LineBox) this.lineBox;
            x0.getParent();
            final NodeBuilder p0 = ((LineBox) this.lineBox).getParent();
            if (!p0.hasInlineInfo())
            {
                NodeBuilder.markDirty(p0);
            }
            else
            {
                // Counter n0 runs across all stories and line boxes of the builder. It starts at
                // charSpacing of the first story with positive firstLineChars. It restarts there
                // for a story with fontSizeHalfPt 1, or when fontSizeHalfPt is 0 and the
                // grandparent block changes between containers.
                int n0 = -1;
                BlockBox o = null;
                for (Story h = (Story) p0.firstNode; h != null; h = (Story) h.previous)
                {
                    final ParagraphStyle c0 = (ParagraphStyle) ((ColumnLayoutNode) h).style;
                    // Stories without positive firstLineChars get -1 instead of an index, which
                    // also keeps the modulo below from dividing by zero.
                    if (c0.firstLineChars <= 0)
                    {
                        NodeBuilder.markDirty(h);
                    }
                    else
                    {
                        if (n0 < 0 || c0.fontSizeHalfPt == 1)
                        {
                            n0 = c0.charSpacing;
                        }
                        for (LayoutNode5 line = h.firstNode; line != null; line = line.previous)
                        {
                            // Nodes that are not line boxes, and line boxes with style flag 2, get
                            // -1.
                            if (line.getNodeType() != 32 || (((BoxStyle) ((LineBox) line).style).flags & 2) != 0)
                            {
                                NodeBuilder.markDirty(line);
                            }
                            else
                            {
                                for (ContainerNode k = ((LineBox) line).firstRenderer; k != null; k = (ContainerNode) k.prevSibling)
                                {
                                    final BlockBox o2 =
                                            (BlockBox) k.getParentBlock().getParentBlock();
                                    if (o != o2 && c0.fontSizeHalfPt == 0)
                                    {
                                        n0 = c0.charSpacing;
                                    }
                                    final boolean b2 = k.isLastInContainer() && k.isDetachedHead();
                                    final boolean k2 = VersionChecks.isFlagged256(
                                            k.findFirstContent(true, true).getTypeCode());
                                    // The index is positive only on multiples of firstLineChars
                                    // and negated otherwise: with charSpacing 1 and firstLineChars
                                    // 5, containers get -1, -2, -3, -4, 5, -6. A detached head
                                    // ending its container is negated and does not advance the
                                    // counter.
                                    k.orderIndex = ((n0 % c0.firstLineChars == 0 && !b2 && !k2) ? 1 : -1) * n0;
                                    if (!b2)
                                    {
                                        ++n0;
                                    }
                                    o = o2;
                                }
                            }
                        }
                    }
                }
            }
        }
        return this.orderIndex;
    }

    public final boolean hasFollowingBreak() throws Exception
    {
        // No trailing mark means no following break.
        Span er = this.findTrailingMark();
        if (er == null)
        {
            return false;
        }
        Span found = SpanCursor.advanceUntil((Span) er.getFirstChild(), (Span) this.lastChild);
        return found != null && found.getTypeCode() == 10528;
    }

    public final boolean needsBreakBefore() throws Exception
    {
        // A detached head always needs a break.
        if (this.isDetachedHead())
        {
            return true;
        }
        // Here fitted spans count as first content, unlike the switch below. A vertical font with
        // 25604 never needs a break.
        if (this.getFontInfo().isVertical() && this.findFirstContent(false, true)
                .getTypeCode() == 25604)
        {
            return false;
        }
        final Span er = this.findFirstContent(true, true);
        switch (er.getTypeCode())
        {
        case 21779:
        case 21857:
        case 21858:
        case 21859:
        case 21860:
        case 21861:
            return true;
        case 10528:
        case 21788:
        {
            // For 10528 and 21788 a break is needed when the font allows breaks. It is also needed
            // when stepping back from the previous sibling stops on a span other than the layout
            // state's endSpan.
            if (this.getFontInfo().breakAllowed)
            {
                return true;
            }
            Span found = SpanCursor.retreatUntil((Span) er.prevSibling, er.getLayoutState().firstInline);
            if (found == null || found == er.getLayoutState().firstInline)
            {
                return false;
            }
            return true;
        }
        default:
            return false;
        }
    }

    public final boolean canSplitAcross() throws Exception
    {
        // Needs flag 256 on the first content and a parent block with type flags 2. With no
        // previous linked part, the split is allowed.
        if (!VersionChecks.isFlagged256(this.findFirstContent(true, true)
                .getTypeCode()))
        {
            return false;
        }
        if (this.getParentBlock().getTypeFlags() != 2)
        {
            return false;
        }
        final LayoutNode10 wa = this.findPrevLinked();
        if (wa == null)
        {
            return true;
        }
        if (!wa.getParentBlock().isBeyondBound(this))
        {
            return false;
        }
        // A previous part that is not a container (type flags 32), or a vertical font, allows the
        // split without the size test.
        if (wa.getTypeFlags() != 32)
        {
            return true;
        }
        if (this.getFontInfo().isVertical())
        {
            return true;
        }
        final boolean h2 = !((ContainerNode) wa).isEmptyLine();
        // Bottom padding is subtracted only when the previous part is an empty line (nothing but
        // a column or page break, isEmptyLine). Example: height
        // 100, padding 10 and min width 30 against a parent min width of 130 give 120 < 130, so
        // true.
        final int n0 = h2 ? 0 : ((ContainerNode) wa).getSpacing().bottomPadding;
        final int height = wa.height;
        return height - n0 + wa.computeMinWidth() < this.getParentBlock()
                .computeMinWidth();
    }

    public final void setMode(final int z)
    {
        // setEnabled(false) also writes mode 0.
        if (z != 0)
        {
            this.getInlineKind();
        }
        this.mode = z;
    }

    public final int getOrderBase()
    {
        // Returns snapToGrid only when all of these hold: a parent block, unless it is type 16
        // with a horizontal font; style flag 0x2000; a type 2 ancestor; adjustRightInd 1 or 2.
        // Otherwise returns 0.
        if (this.getParentBlock() == null)
        {
            return 0;
        }
        if (this.getParentBlock().getTypeFlags() == 16 && !((LineBox) this.lineBox).getFontInfo()
                .vertical)
        {
            return 0;
        }
        if ((((BoxStyle) ((LineBox) this.lineBox).style).flags & 0x2000) == 0)
        {
            return 0;
        }
        final LayoutNode9 zy = (LayoutNode9) this.findAncestorOfType(2);
        if (zy == null)
        {
            return 0;
        }
        final ParagraphStyle c = (ParagraphStyle) ((ColumnLayoutNode) zy.owner).style;
        return (c.adjustRightInd == 1 || c.adjustRightInd == 2) ? c.snapToGrid
                : 0;
    }

    @Override
    public final LayoutPart2 copy()
    {
        // Per-container layout state is cleared so the copy builds its own borders, spacing and
        // marks. Other fields keep what super.copy gives.
        final ContainerNode copy = (ContainerNode) super.copy();
        copy.borders = null;
        copy.spacing = null;
        copy.lineCount = 0;
        copy.isSplit = false;
        copy.hasPendingBreak = false;
        copy.startMark = null;
        copy.endMark = null;
        return copy;
    }

    public final ContainerNode getNextNode()
    {
        Span j = (Span) this.lastChild;
        // The neighbour is found through the span beyond this container's end child, which must
        // exist (spans link backwards: the span after a span is its prevSibling). The result is null
        // when that span has no sibling.
        return (j.prevSibling != null) ? ((ContainerNode) ((Span) j.prevSibling).getParentBlock()) : null;
    }

    public final ContainerNode getPreviousNode()
    {
        Span i = (Span) this.firstChild;
        return (i.nextSibling != null) ? ((ContainerNode) ((Span) i.nextSibling).getParentBlock()) : null;
    }

    @Override
    public final FloatLayoutBox getOwner2()
    {
        ContainerNode gn = this;
        // The owner is read from the first container in the line, reached through the line's
        // firstGroup.
        while (!gn.isFirstInContainer())
        {
            gn = ((LineBox) gn.lineBox).firstRenderer;
        }
        return gn.container;
    }

    @Override
    public final void setEnabled(final boolean enabled)
    {
        // The enabled state is the detached field, which isActive and the merge checks read.
        // Disabling also drops the mode to 0.
        this.detached = enabled;
        if (!enabled)
        {
            this.mode = 0;
        }
    }

    @Override
    public final void setSubtreeContainer(final WrapperHolder attachment)
    {
        this.attachment = attachment;
    }

    @Override
    public final WrapperHolder getWrappedContainer()
    {
        if (this.attachment == null)
        {
            this.attachment = new WrapperHolder(this);
        }
        return this.attachment;
    }

    /**
     * Checks whether this container is not an empty line and all following containers are empty lines.
     *
     * @return <code>true</code> if no non-empty container follows this one.
     * @throws Exception Processing error.
     */
    public final boolean isFirstInChain() throws Exception
    {
        if (this.isEmptyLine())
        {
            return false;
        }
        ContainerNode c;
        for (c = (ContainerNode) this.nextSibling; c != null && c.isEmptyLine(); c = (ContainerNode) c.nextSibling)
        {
        }
        return c == null;
    }

    @Override
    public final boolean isMovable(final LayoutPart bb) throws Exception
    {
        return super.isMovable(bb) && !this.startsWithText() && ((BoxStyle) ((LineBox) this.lineBox).style).isSmallCaps();
    }

    @Override
    public final boolean invalidate(final int n) throws Exception
    {
        // A locked container returns true without running any invalidation, not even
        // super.invalidate.
        if (this.locked)
        {
            return true;
        }
        if ((n & 1) != 0)
        {
            this.setDepth(0);
            ContainerNode gn = this;
            // Walks to the last container of the merged group. The first container is found before
            // any is disabled, because findFirstInGroup only crosses detached containers. From the
            // last down to, but not including, the first, each container is disabled and loses its
            // style set, so getApsProperty recomputes it.
            while (gn.isMergeable())
            {
                gn = (ContainerNode) gn.nextSibling;
            }
            final ContainerNode firstInGroup = this.findFirstInGroup();
            while (gn != firstInGroup)
            {
                gn.setEnabled(false);
                gn.styleSet = null;
                gn = (ContainerNode) gn.prevSibling;
            }
        }
        return super.invalidate(n);
    }

    public final ContainerNode findBlockAncestor()
    {
        ContainerNode gn = this;
        // Can run off the start and return null.
        while (gn != null && !gn.isFirstPart() && !gn.isLastInContainer())
        {
            gn = (ContainerNode) gn.prevSibling;
        }
        return gn;
    }

    /**
     * Resolves the container to use when the given one lies in a hidden table row,
     * moving to the neighbouring row or table.
     *
     * @param gn The container to start from.
     * @return The resolved container, or <code>null</code> if none.
     * @throws Exception Processing error.
     */
    public static ContainerNode findContainingBlock(final ContainerNode gn) throws Exception
    {
        if (gn == null)
        {
            return null;
        }
        final LayoutNode5 cellParent = gn.getParentBlock().owner;
        final GridCell ce = cellParent instanceof GridCell ? (GridCell) cellParent : null;
        if (ce == null)
        {
            // Outside a table cell, or in a row whose last section is visible, gn itself is used.
            return gn;
        }
        final LayoutNode6 row = (LayoutNode6) ce.owner;
        if (!row.getLastSection().isHidden())
        {
            ce.getTable().isHidden();
            return gn;
        }
        ce.getTable().isHidden();
        final LayoutNode6 nextRow = (LayoutNode6) row.next;
        // A following row is used only when it is visible, taking the first line of its first
        // cell. A hidden following row gives null without looking further.
        if (nextRow != null)
        {
            if (!nextRow.getLastSection().isHidden())
            {
                return (ContainerNode) ((ColumnNode) ((GridCell) nextRow.firstNode).firstChild).firstChild;
            }
            return null;
        }
        final TableLayoutNode table = (TableLayoutNode) row.owner;
        boolean b0 = true;
        // Past the last row, this looks forward past fully fitting line boxes, and then backward
        // if nothing is found. A non-table neighbour gives its last or first entry. A table is
        // entered at its last or first row and checked again recursively.
        LayoutNode5 gp = skipMarkers(table, true);
        if (gp == null)
        {
            b0 = false;
        }
        if (!b0)
        {
            gp = skipMarkers((TableLayoutNode) row.owner, false);
            if (gp == null)
            {
                return null;
            }
        }
        ContainerNode el;
        if (gp.getNodeType() != 4)
        {
            el = (ContainerNode) (b0 ? gp.getLast() : gp.getFirst());
        }
        else
        {
            final LinkedNodeList e0 = (TableLayoutNode) gp;
            el = findContainingBlock(((ColumnNode) (b0 ? (GridCell) ((LayoutNode6) e0.lastNode).firstNode
                    : (GridCell) ((LayoutNode6) e0.firstNode).firstNode).firstChild).findEdgeMarker(false));
        }
        return el;
    }

    public static int computeContentHeight(final ContainerNode el) throws Exception
    {
        // The result is the largest outer width minus the smallest width, minus the summed max
        // widths of the transparent spans at the end of the walk. A non-transparent span resets
        // that sum. Example: widths 10 and 40 with outer widths 40 and 70, the last transparent
        // with max width 5, give 70 - 10 - 5 = 55. With no counted span, firstChild's max width is
        // returned.
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int n2 = 0;
        for (Span j = (Span) el.lastChild; j != null; j = (Span) j.getNextPart())
        {
            if (SpanTypes.isIgnorable(j.getTypeCode()) || j.isFitTextFitted())
            {
                continue;
            }
            if (j.isTransparent())
            {
                n2 += j.computeMaxWidth();
            }
            else
            {
                n2 = 0;
            }
            min = Math.min(min, j.width);
            max = Math.max(max, j.getOuterWidth());
        }
        return (min == Integer.MAX_VALUE) ? ((Span) el.firstChild).computeMaxWidth() : (max - min - n2);
    }

    /**
     * Steps to the next or previous node, skipping line boxes for which all content fits.
     *
     * @param gp The node to start from.
     * @param j0 <code>true</code> to step forward, <code>false</code> to step backward.
     * @return The node reached, or <code>null</code> if none.
     * @throws Exception Processing error.
     */
    public static LayoutNode5 skipMarkers(LayoutNode5 gp, final boolean j0) throws Exception
    {
        do
        {
            // Always moves at least one step. gp must be non-null, and null is returned at either
            // end.
            gp = (j0 ? gp.next : gp.previous);
        }
        while (gp instanceof LineBox && ((LineBox) gp).allFit());
        return gp;
    }

    /**
     * Creates and initializes a new block.
     */
    public ContainerNode()
    {
        super();
        // MIN_VALUE marks these keys and indices as not yet computed.
        this.sortKey = Integer.MIN_VALUE;
        this.orderIndex = Integer.MIN_VALUE;
        this.lastIndex = Integer.MIN_VALUE;
        this.mode = 0;
    }

    /**
     * Whether the container holds content at its leading side: a non-fitted span with a type code,
     * found from firstChild on as findTrailingMark looks for it.
     */
    public final boolean hasLeadingContent() throws Exception {
        return findTrailingMark() != null;
    }

    /**
     * Whether the container holds content at its trailing side: a non-fitted span with a type code,
     * found from lastChild back as findFirstContent(true, true) looks for it.
     */
    public final boolean hasTrailingContent() throws Exception {
        return findFirstContent(true, true) != null;
    }

    /** The trailing-side chain test that pairs with isLastInChain: no non-empty container follows. */
    public final boolean isOnlyInChain() throws Exception {
        return isFirstInChain();
    }

    /** True for a right-to-left (bidi) paragraph: the bidi flag of the line box's paragraph style. */
    public final boolean isRightToLeft() {
        return ((BoxStyle) ((LineBox) this.lineBox).style).isEnabled();
    }

    /** The document's settings, whose compact and flipped flags the line placement around floats reads. */
    public final DocumentSettings getStyle() {
        return getLayer().document2.environment;
    }

    /** True for every line of a paragraph but its first (the line box's firstRenderer): only the first takes the first-line indent. */
    public static boolean ignoresIndent(ContainerNode container) {
        return container != ((LineBox) container.lineBox).firstRenderer;
    }

    /** The column (type 2) the line lies in, directly or through table cells. */
    public final LayoutNode9 getHost() {
        return (LayoutNode9) findAncestorOfType(2);
    }

    /** True when no part stands before this line in its block (getPreviousPart). */
    public final boolean isLineAbsent() {
        return getPreviousPart() == null;
    }

    /** True for a line in a cell of a nested table: the cell's row lies in another cell (BlockLayoutBox.isNested). */
    public final boolean isNested() {
        LayoutPart parent = getParentBlock();
        return parent instanceof ColumnNode && parent.getParentBlock() instanceof BlockLayoutBox
                && BlockLayoutBox.isNested((BlockLayoutBox) parent.getParentBlock());
    }

    /** True inside a table cell, that is under a cell box (type 16). */
    public final boolean isInCell() {
        return getBlockChild() != null;
    }

    public int getOffset() {
        return offset;
    }

    public ContainerNode nextNode() {
        return getNextNode();
    }

    public FloatLayoutBox getContainer() {
        return container;
    }
    /**
     * The line of the flow that holds the table the given line lies in (ChainSegmentLayout): from
     * the line's cell part to its row, then past the table's rows to the first line after them in
     * the row's block, or, when the rows end the block, to the last line before them. A line that
     * is not in a table cell is its own top level.
     */
    public static ContainerNode findTopLevel(ContainerNode container) {
        if (!(container.getParentBlock() instanceof ColumnNode)) {
            return container;
        }
        LayoutPart2 row = container.getParentBlock().getParentBlock();
        LayoutPart2 part = row;
        while (part instanceof BlockLayoutBox) {
            part = ((BlockLayoutBox) part).getNextPart();
        }
        if (part instanceof ContainerNode) {
            return (ContainerNode) part;
        }
        part = row;
        while (part instanceof BlockLayoutBox) {
            part = ((BlockLayoutBox) part).getPreviousPart();
        }
        return part instanceof ContainerNode ? (ContainerNode) part : container;
    }
}
