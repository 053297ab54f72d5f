/*
 * Styles one ODF list item into a text frame and walks nested lists recursively. Paragraph
 * children are styled at the current level through ListItemStyler. Nested list children go one
 * level deeper, either by recursing here when the item has no paragraphs or through
 * ListLevelFormatter when it does. The level argument grows by one on each nested step.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.model.ListElementData;
import com.aspose.slides.internal.model.ListItemElementData;
import com.aspose.slides.internal.model.ListStyleElementData;
import com.aspose.slides.internal.model.ParagraphElementData;

class ListItemFormatter {
    /**
     * Applies style to the list item paragraphs according to the provided data.
     * @param textFrame Text frame to be styled.
     * @param styleTriplet Style triplet.
     * @param listItemElementData List item element data.
     * @param listElementData List element data.
     * @param level List level.
     * @param listStyleContext List style context.
     * @param listFormatContext List style format.
     */
    public static void applyListItem(TextFrame textFrame, StyleTriplet styleTriplet,
            ListItemElementData listItemElementData, ListStyleElementData listElementData, int level,
            ListStyleContext listStyleContext, ListFormatContext listFormatContext) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (listItemElementData == null) {
            throw new ArgumentNullException("listItemElementData");
        }

        // filterByName yields Object[], so each match is cast; a match of another type would throw
        // ClassCastException.
        Object[] paragraphsObj = OdpHelpers.filterByName("p", listItemElementData.getChildren());
        ParagraphElementData[] paragraphs = new ParagraphElementData[paragraphsObj.length];
        for (int i = 0; i < paragraphsObj.length; i++) {
            paragraphs[i] = (ParagraphElementData) paragraphsObj[i];
        }

        // An item with no paragraphs is read as a wrapper around nested lists: only the first such
        // list is used, its own style is applied when it has one, and each of its items recurses
        // at level + 1.
        if (paragraphs.length < 1) {
            // list inside list item
            Object[] listsObj = OdpHelpers.filterByName("list", listItemElementData.getChildren());
            ListElementData[] listsData = new ListElementData[listsObj.length];
            for (int i = 0; i < listsObj.length; i++) {
                listsData[i] = (ListElementData) listsObj[i];
            }

            if (listsData.length > 0) {
                if (listsData[0].getListStyle() != null) {
                    ListBulletFormatter.applyListStyle(textFrame, listsData[0], listElementData, listStyleContext, listFormatContext);
                }

                for (ListItemElementData innerListItem : listsData[0].getItems()) {
                    applyListItem(textFrame, styleTriplet, innerListItem, listElementData, level + 1, listStyleContext, listFormatContext);
                }
            }
            // Returning here keeps paragraph styling from running on an item without paragraphs,
            // even when no nested list was found.
            return;
        }

        ListStyleElementData listLevelData = listElementData;
        ListItemStyler.applyParagraphs(textFrame, styleTriplet, paragraphs, listElementData, level, listStyleContext, listFormatContext);

        // list elements inside list item
        Object[] listsObj = OdpHelpers.filterByName("list", listItemElementData.getChildren());
        ListElementData[] listsData = new ListElementData[listsObj.length];
        for (int i = 0; i < listsObj.length; i++) {
            listsData[i] = (ListElementData) listsObj[i];
        }

        for (ListElementData listData : listsData) {
            // A nested list whose style name is registered in listStyleContext uses that style;
            // otherwise it inherits the style passed in for this item. listStyleContext must be
            // non-null whenever nested lists exist here.
            ListStyleElementData listElementStyle = listStyleContext.getListStyles().containsKey(listData.getStyleName())
                    ? (ListStyleElementData) listStyleContext.getListStyles().get_Item(listData.getStyleName())
                    : listLevelData;

            ListLevelFormatter.applyList(textFrame, styleTriplet, listData,
                    listElementStyle, level + 1, listStyleContext, listFormatContext);
        }
    }
}
