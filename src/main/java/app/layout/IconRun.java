package app.layout;

public class IconRun extends Span {

    public int pageIndex = 0;

    /** The leader the tab stop gives this tab: 0 none, 1 dots, 2 hyphens, 3 and 4 underscore, 5 middle dots. */
    public int leader;

    @Override
    public final int getChildCount() {
        return 1;
    }

    @Override
    public final int getExtra() {
        return 1;
    }

    /**
     * A tab stop needs a line and no document grid on it (as SpacesRun and AutoSpaceTextRun test
     * the grid).
     */
    @Override
    public final boolean hasTabStop() {
        final LineBox parentWrapper = getLayoutState();
        if (parentWrapper == null) {
            return false;
        } else {
            final DocGridInfo parent = parentWrapper.getFontInfo();
            return !parent.gridEnabled;
        }
    }

    @Override
    public final int getMinimumWidth()
    {
        return pageIndex;
    }

    @Override
    public final int getOuterSize()
            throws Exception {
        // A tab stop doubles the grid spacing. With grid 10 and style.width 3 this gives 23 instead
        // of 13.
        final int spacing = hasTabStop() ? 2 : 1;
        return spacing * getGridSpacing() + style.width;
    }

    public boolean hasPadding() {
        return false;
    }

    @Override
    public final boolean isSpacer() throws Exception
    {
        return getDisplayKind() == 0x1401;
    }

    @Override
    public final String getText() {
        // Picks one of two Unicode Private Use Area characters by the run's direction.
        return isRightToLeft() ? "\uf021" : "\uf022";
    }

    @Override
    public final int getTypeCode() {
        return 0x3203;
    }

    @Override
    public Span createCopy()
            throws Exception
    {
        // The copy carries pageIndex and links.
        final IconRun copy = new IconRun();
        copy.pageIndex = this.pageIndex;
        copy.leader = this.leader;
        copyLinksTo(copy);
        return copy;
    }
}
