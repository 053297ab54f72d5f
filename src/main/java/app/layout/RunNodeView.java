/*
 * A view over a LayoutNode9 subject that mostly forwards width queries and splitting to that
 * subject. It ties itself to the trailing area of an earlier column part through StoryNavigator.
 * Its min width and split both depend on the paragraph style of the subject's ColumnLayoutNode
 * owner. It reports fixed index and type constants.
 */
package app.layout;

public final class RunNodeView extends ShapeRun {
    @Override
    public final int getMinimumWidth() throws Exception
    {
        LayoutNode9 subject = (LayoutNode9) getSubject();

        // When the subject has a leading part and the owner's style has rightChars other than 1,
        // the leading part's outer height stands in for the min width. Otherwise the subject's own
        // min width is used.
        LayoutPart2 head = subject.extraStart;
        if (
                head != null
                        && ((ParagraphStyle) ((ColumnLayoutNode)subject.owner).style).rightChars !=
                        1) {
            return head.getOuterHeight();
        }

        return subject.getMinimumWidth();
    }

    @Override
    public final int computeMaxWidth() throws Exception {
        return getSubject().computeMaxWidth();
    }

    @Override
    public final LayoutPart split() throws Exception {
        LayoutNode9 subject = (LayoutNode9) getSubject();
        ParagraphStyle style = ((ParagraphStyle) ((ColumnLayoutNode) subject.owner).style);

        // By default the continuation is the subject's next branch. The subject itself is split
        // instead under either of two conditions. The first is when all three hold: the tab leader
        // is 0, there is no previous sibling, and the text is not right-to-left. The second is
        // when the subject has a forced break.
        LayoutNode9 captured = subject.findNextBranch();

        if (
                (
                        style.tabLeader == 0 && ((LayoutNode9)subject.prevSibling)==null && !style.rtlText
                                || subject.hasForcedBreak()
                )) {
            captured = (LayoutNode9)subject.split();
        }

        // The owner must be a BaseTokenHandler; it wraps the chosen continuation in a new child.
        return ((BaseTokenHandler) owner).createChild(captured, true);
    }

    @Override
    public final int getSecondaryIndex() {
        return 17;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final boolean isUsingPrimary() {
        // False when no earlier area exists. Otherwise true only if both subjects' parent blocks
        // report the same layer.
        RunNodeView other = findOther();
        if (other == null) {
            return false;
        }

        return this.getSubject().getParentBlock().getLayer() == other.getSubject().getParentBlock().getLayer();
    }

    /**
     * The trailing area this one continues: that of the nearest earlier column part that has one
     * (StoryNavigator.findStory, story type 3); null when there is none.
     */
    public final RunNodeView findOther() {
        LayoutNode9 previous = StoryNavigator.findStory((LayoutNode9) getSubject(), 3);
        return previous != null ? previous.extraEnd : null;
    }

    @Override
    public final int getFallbackIndex() {
        return 15;
    }

    @Override
    public final int getPrimaryIndex() {
        return 16;
    }

    @Override
    public final int getTypeFlags() {
        return 512;
    }
}
