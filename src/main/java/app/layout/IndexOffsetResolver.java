/*
 * Turns a style's list outline level into a 1-based index. When that index falls outside the
 * requested range and the cursor is blank, it uses the cursor's measurement instead. resolveIndex
 * and findIndexForNode each obtain a style and a range, then share findIndex.
 */
package app.layout;

public final class IndexOffsetResolver {
    public TextCursor4 context;

    public IndexOffsetResolver(TextCursor4 ctx) {
        this.context = ctx;
    }

    public final int findIndex(Paragraph p, Style parent, DigitRange dl) throws Exception {
        if (parent.getListInfo() == null) {
            return -1;
        }
        int index = mapColumn(parent.getListInfo().getOutlineLevel());
        if (dl.inRange(index)) {
            return index;
        }
        if (!this.context.isBlank()) {
            return -1;
        }
        return this.context.measure(p, parent);
    }

    public final int findIndexForNode(Hub p, DigitRange dl, Paragraph ancestor) throws Exception {
        ChartDefaults2 pPr = p.getRoot();
        StyleCollection3 ss = p.getPaint().eventDispatcher;
        int baseStyleIndex = pPr.getBarSpacing();
        // The root's bar spacing value is used as the style number, with kind 10; when no style
        // matches, the result is -1.
        Style parent = ss.getById(ss.getStyleByIstd(baseStyleIndex, 10).styleId, false);
        if (parent == null) {
            return -1;
        }
        return findIndex(ancestor, parent, dl);
    }

    /**
     * Maps levels 0 to 8 onto 1 to 9; any other value, including a negative one, gives -1.
     */
    public static int mapColumn(int val) {
        switch (val) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            default:
                return -1;
        }
    }

    public final int resolveIndex(Paragraph g) throws Exception {
        Style s = g.getParagraphStyle(1);
        boolean inlineFlag = this.context.isHidden() || this.context.isSpace();
        // A non-empty cursor that is hidden or a space has no index.
        if (!this.context.isEmpty() && inlineFlag) {
            return -1;
        }
        DigitRange dl = this.context.getNext();
        return findIndex(g, s, dl);
    }

    public static int readColumnNumber(Paragraph gp) {
        // Property 1280 must hold an Integer, whose value then goes through mapColumn.
        return mapColumn(((Integer) gp.getCascadedValue(1280, 1)).intValue());
    }
}
