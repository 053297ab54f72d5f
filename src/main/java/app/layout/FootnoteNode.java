/*
 * Represents a note-reference span whose text is either a custom label or a number formatted from
 * the style of its layer. The number comes from counting earlier notes: getDocumentNumber and
 * getSectionNumber walk the story chain through findPreviousNote and cache their results, and a
 * third mode counts notes while scanning sections from the ancestor of type 2. getStory caches the
 * layer of the layout state, and prepare clears the number caches along the story chain so the
 * next getText counts again.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class FootnoteNode extends IndexedNode implements Named2 {
    /**
     * Story cached by getStory; applyStyle clears it so the next getStory fetches the layer again.
     */
    public Story cachedListChain;
    /**
     * 0 also means not yet computed, so a note whose number is 0 recomputes it on each call.
     */
    public int cachedDocumentNumber;
    public int cachedSectionNumber;
    public String cachedName;
    public BookmarkNote noteProps;

    public FootnoteNode(BookmarkNote footnoteIdx) {
        // Passes the node type code 9217 to the base class.
        super(9217);
        noteProps = footnoteIdx;
    }

    @Override
    public final int getChildCount() {
        return 1;
    }

    @Override
    public final Span createCopy() throws Exception {
        // The copy shares noteProps and starts with this node's current story rather than
        // computing its own.
        FootnoteNode newNode = new FootnoteNode(noteProps);
        newNode.cachedListChain = getStory();
        copyLinksTo(newNode);
        return newNode;
    }

    @Override
    public final void applyStyle(Story newStyle) {
        cachedListChain = null;
    }

    /**
     * One more than the previous counted note's section number, or 0 with none. Type 21857 limits
     * the walk to notes on this note's layer, so counting starts again on a new layer; example:
     * two earlier counted notes on the same layer give 2.
     */
    public final int getSectionNumber() throws Exception {
        if (cachedSectionNumber == 0) {
            FootnoteNode footnoteNode = findPreviousNote(21857);
            cachedSectionNumber = footnoteNode == null ? 0 : footnoteNode.getSectionNumber() + 1;
        }

        return cachedSectionNumber;
    }

    /**
     * Like getSectionNumber but with type 21639, which sets no layer limit, so notes are counted
     * across the whole chain.
     */
    public final int getDocumentNumber() throws Exception {
        if (cachedDocumentNumber == 0) {
            FootnoteNode footnoteNode = findPreviousNote(21639);
            cachedDocumentNumber = footnoteNode == null ? 0 : footnoteNode.getDocumentNumber() + 1;
        }

        return cachedDocumentNumber;
    }

    public final boolean hasCustomLabel() {
        // True only when labelEnabled is false and the label is not empty; notes for which it is true
        // are left out of the numbering searches.
        return !noteProps.labelEnabled && !StringUtil.isEmpty(noteProps.label);
    }

    /**
     * Returns the first note found that has no custom label, skipping labelled ones. Type 21788
     * scans sections from the nearest ancestor of type 2 down through first children with
     * NodeFinder, matching this note's class. Other types follow next links of the story chain and
     * return null at a chain end or a missing note, or, unless the type is 21639, at a note on
     * another layer.
     */
    public final FootnoteNode findPreviousNote(int type) throws Exception {
        if (type == 21788) {
            LayoutNode9 section;
            LayoutPart2 n = this;
            for (section = (LayoutNode9) findAncestorOfType(2); section != null; section = (LayoutNode9) section.getFirstChild()) {
                if (!section.hasNoLastChild()) {
                    if (n == null) {
                        n = section.lastChild;
                    }

                    while (n != null) {
                        FootnoteNode footnoteNode = NodeFinder.findNextNode(n, false, noteProps.getNoteClass(), null);
                        n = footnoteNode;

                        if (n == null) {
                            break;
                        }

                        if (!footnoteNode.hasCustomLabel()) {
                            return footnoteNode;
                        }
                    }
                }
            }

            return null;
        } else {
            Story rootList = type != 21639 ? getLayoutState().getLayer() : null;

            Story list;

            for (list = getStory(); list.next != null; list = (Story) list.next) {
                FootnoteNode footnoteNode = (FootnoteNode) ((StoryNavigator) list.next).getSection();

                if (footnoteNode == null || rootList != null && footnoteNode.getLayoutState().getLayer() != rootList) {
                    return null;
                }

                if (!footnoteNode.hasCustomLabel()) {
                    return footnoteNode;
                }
            }

            return null;
        }
    }

    @Override
    public final String getTitle() {
        // The name is built once from hashCode when settings are enabled; otherwise it stays
        // whatever was cached, null at first.
        if (getSettings().enabled && cachedName == null) {
            cachedName = StringUtils2.format("#_AsposeWordsSpanFootnote{0}", hashCode());
        }

        return cachedName;
    }

    @Override
    public final String getText() throws Exception {
        // With no layout state the text is empty; a custom label is returned before any numbering
        // is read.
        if (getLayoutState() == null)
            return "";

        if (hasCustomLabel())
            return noteProps.label;

        ParagraphStyle sectionNode = (ParagraphStyle) ((ColumnLayoutNode) getLayoutState().getLayer()).style;

        boolean isEndnote = noteProps.getNoteClass() == 2;

        ParagraphStyle formatting = (ParagraphStyle) ((ColumnLayoutNode) getLayoutState().getLayer()).style;

        // The starting value is read from one of two style fields chosen by isEndnote. A start
        // other than 1 always adds the document number: start 5 with document number 2 gives 7.
        int numbering = isEndnote ? formatting.afterAutospacing : formatting.shadingFill;

        int number;

        if (numbering != 1) {
            number = numbering + getDocumentNumber();
        } else {
            // With a start of 1, mode 0, 2 or any unlisted value picks document-wide numbering,
            // mode 1 section numbering and mode 2 a fresh count; example: mode 1 with section
            // number 2 gives 3.
            int mode = isEndnote ? formatting.leftChars : formatting.tabAlignment;

            switch (mode) {
                case 0:
                    number = numbering + getDocumentNumber();
                    break;

                case 1:
                    number = numbering + getSectionNumber();
                    break;

                case 2:
                    if (isEndnote) {
                        // Mode 2 throws when the note class is 2.
                        throw new IllegalStateException("Restart from page is not a valid rule for endnotes.");
                    }

                    LayoutNode9 section;
                    LayoutPart2 n = this;

                    // Counts every note of the same class without a custom label found in the
                    // section scan, starting from 0, then adds the starting value.
                    for (section = (LayoutNode9) findAncestorOfType(2), number = 0; section != null; section = (LayoutNode9) section.getFirstChild()) {
                        if (!section.hasNoLastChild()) {
                            if (n == null) {
                                n = section.lastChild;
                            }

                            while (n != null) {
                                FootnoteNode footnoteNode = NodeFinder.findNextNode(n, false, noteProps.getNoteClass(), null);
                                n = footnoteNode;

                                if (n == null) {
                                    break;
                                }

                                if (!footnoteNode.hasCustomLabel()) {
                                    ++number;
                                }
                            }
                        }
                    }

                    number += numbering;
                    break;

                default:
                    number = numbering + getDocumentNumber();
            }
        }

        // The number style is read from one of two section fields chosen by whether the note class
        // is 2.
        return OrdinalFormatter.formatNumber(number, noteProps.getNoteClass() == 2 ? sectionNode.beforeAutospacing : sectionNode.shadingPattern, true);
    }

    /** The note's story, as getStory gives it. */
    public final Story getSource() {
        return getStory();
    }

    @Override
    public final Story getStory() {
        // Caches only when a layout state exists; without one the result stays null and is looked
        // up again on each call.
        if (cachedListChain == null && getLayoutState() != null) {
            if (noteProps.getNoteClass() != 2) {
                noteProps.getNoteClass();
            }

            getLayoutState().getParent();

            // Cached as the layer of this note reference's line box.
            cachedListChain = getLayoutState().getLayer();
        }

        return cachedListChain;
    }

    @Override
    public final int getRise() {
        return noteProps.getNoteClass();
    }

    @Override
    public final void prepare() {
        // Walks previous links from this note's story, resetting both cached numbers on each
        // story's note so later labels are counted afresh.
        for (Story list = getStory(); list != null; list = (Story) list.previous) {
            FootnoteNode footnoteNode = (FootnoteNode) ((StoryNavigator) list).getSection();

            footnoteNode.cachedDocumentNumber = 0;
            footnoteNode.cachedSectionNumber = 0;
        }
    }

    @Override
    public final String getDescription() {
        return null;
    }

    @Override
    public final int getExtraSpacing() {
        return 1;
    }
}
