/*
 * Handles the destinations whose node index is 32 to 39 by building an AlignedCell inside the
 * enclosing Section, and passes every other index to XmlTokenHandler. reset flushes pending text,
 * resets formatting, creates the cell and pushes it and a list level onto host.parser. It also
 * swaps the new cell in for any cell of the same type. finish relies on that state: it closes any
 * open tables, then pops the list level and container that reset pushed, toggling
 * parser.suppressed around the work. matchChild keeps this handler active for a few child ids.
 */
package app.layout;

public final class RtfFieldHandler extends XmlTokenHandler {

    public RtfFieldHandler(RtfReaderState readerState) {
        super(readerState);
    }

    /**
     * For indexes 32 to 39 this closes the cell that reset opened: output is suppressed while
     * every open table is closed, then the cell is unlocked and its list level and container entry
     * are popped. Other indexes use the base behaviour.
     */
    @Override
    public final void finish() throws Exception {
        switch (this.currentNode().index) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                RtfParser parser = this.host.parser;
                parser.suppressed = true;
                // closeTable is repeated until it reports false, so every nested table is closed
                // before the current container is examined.
                while (parser.closeTable()) {
                }

                if (parser.currentContainer().getNodeType() == 4) {
                    AlignedCell cell = (AlignedCell) parser.currentContainer();
                    // A cell with no significant child gets closeContainer run with suppression
                    // lifted, before the common unlock and pop below.
                    if (cell.firstSignificantChild() == null) {
                        parser.suppressed = false;
                        parser.currentContainer().getPreviousSiblingOfType(0);
                        parser.closeContainer();
                    }

                    cell.setLocked(false);
                    parser.context.listTracker.popLevel();
                    parser.popContainer();
                }

                // Suppression is cleared on every path through this branch, including when the
                // current container was not a cell.
                parser.suppressed = false;
                break;
            default:
                super.finish();
        }

    }

    /**
     * Ids 81, 82, 84 and 85 keep this same handler for the child. Id 83 and any other id take the
     * base class's choice.
     */
    @Override
    public final TokenHandler2 matchChild(NameIndexPair pair) throws Exception {
        switch (pair.index) {
            case 81:
            case 82:
            case 84:
            case 85:
                return this;
            case 83:
            default:
                return super.matchChild(pair);
        }
    }

    /**
     * For indexes 32 to 39 this opens a new AlignedCell. The index picks its type, the cell
     * becomes the current container with its own list level, and it replaces any entry of the same
     * type in the owning Section. Other indexes fall back to the base reset.
     */
    @Override
    public final void reset(TextCursor2 cursor) throws Exception {
        switch (this.currentNode().index) {
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                // Paragraph (\pard) and character (\plain) formatting are reset before the story is
                // opened.
                this.flushBuffer();
                this.skipper.fieldState.resetFormatting();
                RtfParser parser = this.host.parser;
                int cellType;
                // Pairs of indexes share a type: 32 and 33 give 1, and 34 and 35 give 3. Indexes
                // 36, 37, 38 and 39 give 0, 4, 2 and 5 respectively.
                switch (this.currentNode().index) {
                    case 32:
                    case 33:
                        cellType = 1;
                        break;
                    case 34:
                    case 35:
                        cellType = 3;
                        break;
                    case 36:
                        cellType = 0;
                        break;
                    case 37:
                        cellType = 4;
                        break;
                    case 38:
                        cellType = 2;
                        break;
                    case 39:
                        cellType = 5;
                        break;
                    default:
                        throw new IllegalStateException("Unexpected destination type.");
                }

                parser.suppressed = false;
                // When the current container has node type 1, a props block is started before the
                // section is looked up.
                if (parser.currentContainer().getNodeType() == 1) {
                    parser.startPropsBlock();
                }

                // The owner is the current container if it is a Section (node type 2), otherwise
                // its nearest ancestor of that type.
                Section owner = parser.currentContainer().getNodeType() == 2 ? (Section) parser.currentContainer() : (Section) parser.currentContainer().findAncestor(2);
                AlignedCell cell = new AlignedCell(parser.context.document, cellType);
                parser.pushContainer(cell);
                parser.context.listTracker.pushLevel();
                // Only one entry per type is kept per section. For example, a second index 35
                // destination in the same section removes the earlier type 3 cell before the new
                // one is appended.
                TabStopList existing = owner.getHeadersFooters().getByType(cellType);
                if (existing != null) {
                    owner.removeChild(existing);
                }

                // Appended after pushContainer, so the new cell is both the parser's current
                // container and a child of the owning section.
                owner.appendChildUnchecked(cell);
                break;
            default:
                super.reset(cursor);
        }

    }
}
