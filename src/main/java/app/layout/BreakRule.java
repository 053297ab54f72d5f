/*
 * Decides, for each layout item, which container line should be merged with the next linked item
 * and hands that pair to mergeParts. accepts filters parts by type flags, processItem forwards to
 * processStruct, and processStruct keeps only struck, non-abstract container lines whose trailing
 * mark is not a break character. In legacy layout the previous line on the same part may be chosen
 * instead, depending on whether column tab positions repeat; otherwise the line counts only if it
 * carries a break itself.
 */
package app.layout;

/**
 * Processor to suppress incorrect breaks.
 */
public final class BreakRule extends RecordProcessor2 {
    public static boolean needsBreak(ContainerNode node) {
        return node.hasLegacyBreak()
                    || node.hasModernBreak();
    }

    @Override
    public final boolean processStruct(LayoutNode10 lb, boolean forward) throws java.lang.Exception {
        ContainerNode line = null;

        final ContainerNode last
                = lb instanceof ContainerNode
                ? (ContainerNode) lb : null;

        // Only ContainerNode items are processed. Anything else is left alone.
        if (last == null) {
            // Non-container items give false without any merge.
            return false;
        }

        final LayoutPart page = last.getParentPart();

        LineBox box = (LineBox) last.owner;
        final BoxStyle properties = (BoxStyle) box.content;

        if (properties.isStruck()
                 && !last.isAbstract()
                 && !LineBreakChars.isBreak(last.findTrailingMark().getChar())) {
            line = last;

            if (line.document.isLegacyLayout()) {
                // Look at the previous line on the same part.
                line = (ContainerNode) line.style;

                // The previous line is kept only if it exists, sits on the same part and carries a
                // legacy or modern break; otherwise the current line is used.
                if (line != null && line.getParentPart() == page && needsBreak(line)) {
                    final int tab;

                    if (line.getParentPart().getTypeFlags() == 2
                                && !((LayoutNode9) line.getParentPart()).isChainHead()) {
                        final LayoutNode9 blast = (LayoutNode9) line.getParentPart();
                        final int t = blast.indexInChain();

                        final ColumnLayoutNode column = (ColumnLayoutNode) blast.owner;
                        final int[] positions
                                = ((ParagraphStyle) column.content).tabPositions;

                        // tab is 1 only when the chain's previous node has a last child and the
                        // tab positions at indexes t-1 and t are equal; then the current line
                        // replaces the previous one.
                        tab = ((LayoutNode9) blast.style).hasNoLastChild()
                                    || positions[t - 1] != positions[t] ? 0 : 1;
                    } else {
                        tab = 0;
                    }

                    if (tab != 0) {
                        line = last;
                    }
                } else {
                    line = last;
                }
            } else if (!needsBreak(line)) {
                // Outside legacy layout the current line counts only when it carries a break
                // itself.
                line = null;
            }
        }

        if (line == null) {
            return false;
        }

        return mergeParts(line, lb.findNextLinked(), forward);
    }

    @Override
    public final boolean processItem(ColumnNode node, LayoutNode10 item, boolean forward)
            throws java.lang.Exception {
        return processStruct(item, forward);
    }

    @Override
    public final boolean adjustFlag(boolean flag) {
        return flag;
    }

    @Override
    public final boolean accepts(LayoutPart wiz) {
        // Type 2 parts are always accepted, 16 and 2048 when their settings are enabled, and 256
        // or 512 only when the enclosing type-2 column has exactly one tab position.
        switch (wiz.getTypeFlags()) {
            case 2:
                return true;
            case 16:
            case 2048:
                return wiz.getSettings().isEnabled();

            case 256:
            case 512:
                ParagraphStyle pd = (ParagraphStyle) ((ColumnLayoutNode)
                                ((LayoutNode9) wiz.findAncestorOfType(
                                2)).owner).content;
                return pd.tabPositions.length == 1;

            default:
                return false;
        }
    }
}
