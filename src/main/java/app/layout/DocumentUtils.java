/*
 * Helpers for writing generated field results. They create a DocumentBuilder positioned at a
 * field's end and append empty runs. They also build a paragraph format per level, store default
 * font properties, add a tab stop at the usable column width, and move into a new styled paragraph
 * while carrying over a fixed set of paragraph properties. moveToCell and createContext both start
 * from the field's start and end nodes.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.FontUtils;

public final class DocumentUtils
{
    /**
     * These are the paragraph property ids that moveToCell copies from the field start's
     * paragraph.
     */
    public static int[] conditionalIds;
    
    /**
     * Returns -1 for null, -2 for an empty string, and otherwise the result of toUpperCaseChar
     * applied to the first character.
     */
    public static int getCharType(final String s) {
        if (s == null) {
            return -1;
        }
        if (s.length() == 0) {
            return -2;
        }
        return ChartXmlWriter.toUpperCaseChar(s.charAt(0));
    }
    
    public static DocumentBuilder createContext(final FieldInstruction2 fieldInstruction2) {
        final DocumentBuilder documentBuilder = new DocumentBuilder(fieldInstruction2.state.startNode.getBody());
        boolean b = false;
        // Types 8 and 13 set b, type 73 leaves it false, and any other field type throws
        // IllegalArgumentException.
        switch (fieldInstruction2.getFieldType()) {
            default: {
                throw new IllegalArgumentException();
            }
            case 73: {
                b = false;
                break;
            }
            case 8:
            case 13: {
                b = true;
                break;
            }
        }
        // A TOC or INDEX field that starts its paragraph (not inline after other content) gets
        // its result in paragraphs of its own.
        if (b && fieldInstruction2.state.startNode.getParentNode().firstChild == fieldInstruction2.state.startNode) {
            // When the field ends in a different parent, the new paragraph is inserted from the
            // start's owner paragraph; otherwise it is inserted at the field end.
            if (fieldInstruction2.state.startNode.getParentNode() != fieldInstruction2.state.endNode.getParentNode()) {
                documentBuilder.moveTo(fieldInstruction2.state.startNode.getOwnerParagraph());
            }
            else {
                documentBuilder.moveTo(fieldInstruction2.state.endNode);
            }
            documentBuilder.insertParagraph();
        }
        // Whatever was inserted, the builder always finishes at the field end.
        documentBuilder.moveTo(fieldInstruction2.state.endNode);
        return documentBuilder;
    }
    
    /**
     * Appends an empty TextSpan2 after the current paragraph's last child and returns it.
     */
    public static Node2 toNode(final DocumentBuilder documentBuilder) {
        final TextSpan2 tag = new TextSpan2(documentBuilder.document, "");
        final ParentNode currentParagraph = documentBuilder.getCurrentParagraph();
        currentParagraph.insertChild((Node2)tag, currentParagraph.lastChild, true);
        return (Node2)tag;
    }
    
    /**
     * Uses the document's own style when it exists. Otherwise it deep-clones the built-in style's
     * paragraph properties and sets the left indent to (n - 1) * 11.0, so level 3 gets 22.0.
     */
    public static ParagraphFormat getSheet(final int n, final Document document, final boolean b) {
        final int mapStyleLevel = TableOfContentsField.mapStyleLevel(n, b);
        final Style style = document.eventDispatcher.findStyle(mapStyleLevel, false);
        if (style != null) {
            return new ParagraphFormat(style.copyProperties(0), document.eventDispatcher);
        }
        final Slots slots = (Slots)document.eventDispatcher.getBuiltInCollection().getById(mapStyleLevel, false).paragraphProperties.deepClone();
        final ParagraphFormat paragraphFormat = new ParagraphFormat(slots, document.eventDispatcher);
        paragraphFormat.setLeftIndent((n - 1) * 11.0);
        return paragraphFormat;
    }
    
    public static void applyFontDefaults(final Document document, final PropertyStore propertyStore) {
        if (document.getDocumentSettings() == null) {
            throw null;
        }
        // With theme data, the font references are stored by id; without it, they are stored by
        // font name.
        if (document.themeData != null) {
            propertyStore.store(230, new FontReference(131076));
            propertyStore.store(240, new FontReference(131076));
        }
        else {
            propertyStore.store(230, new FontReference("Calibri"));
            propertyStore.store(240, new FontReference("Calibri"));
        }
        propertyStore.store(190, 22);
        propertyStore.store(440, BoolExpression.TRUE_VALUE);
    }
    
    /**
     * Does nothing when the current paragraph already ends with a tab stop of kind 2.
     */
    public static void adjustColumnWidth(final DocumentBuilder documentBuilder, final Paragraph paragraph) {
        if (findBorderRule(documentBuilder.getCurrentParagraph()) != null) {
            return;
        }
        final Section currentSection = documentBuilder.getCurrentSection();
        final int n = currentSection.store.getColumnCount();
        double n2 = currentSection.getResolver().getInnerWidth();
        if (n > 1) {
            // Subtracts the column gaps and then splits the rest evenly. With an inner width of
            // 468, two columns and a spacing of 720, this gives (468 - 720 / 20) / 2 = 216.
            n2 = (n2 - currentSection.store.getColumnSpacing() / 20.0 * (n - 1)) / n;
        }
        final DrawingOptions borderRule = findBorderRule(paragraph);
        int weight;
        if (borderRule != null) {
            weight = borderRule.weight;
        }
        else {
            weight = 1;
        }
        // The stop goes 0.5 in from the column edge with alignment 2. Its leader comes from the
        // given paragraph's kind-2 stop, or is 1 when there is none.
        setIndent(documentBuilder.getCurrentParagraph(), n2 - 0.5, 2, weight);
    }
    
    /**
     * Inserts a paragraph after the field end, moves into the next one and applies style n to it.
     * The paragraph properties of the field start's paragraph are then reapplied, limited to
     * conditionalIds.
     */
    public static void moveToCell(final FieldInstruction2 fieldInstruction2, final DocumentBuilder documentBuilder, final int n) {
        documentBuilder.moveTo(fieldInstruction2.state.endNode);
        documentBuilder.insertParagraph();
        documentBuilder.moveTo(documentBuilder.getCurrentParagraph().getNextSkippingEmpty());
        // The start paragraph's properties are deep-cloned, so the copy made at the end uses this
        // snapshot.
        final ParaProps paraProps = (ParaProps)fieldInstruction2.state.startNode.getParagraph().paraProps.deepClone();
        if (documentBuilder.document.getDocumentSettings() == null) {
            throw null;
        }
        // The properties are cleared before style n is applied, so only the style and the selected
        // ids remain.
        documentBuilder.getDocumentLayout().properties.clearSlots();
        final ParagraphFormat paragraphFormat = documentBuilder.getDocumentLayout();
        paragraphFormat.setStyle(paragraphFormat.styleSheet.getById(n, true));
        documentBuilder.getCurrentParagraph().textProps.clearAll();
        paraProps.copySelected(documentBuilder.getCurrentParagraph().paraProps, DocumentUtils.conditionalIds);
    }
    
    public static void setIndent(final Paragraph paragraph, final double n, final int n2, final int n3) {
        final ParagraphFormat frameMetrics = paragraph.getFrameMetrics();
        final TabStopList2 resolved = paragraph.computeParaProps(0).getTabStops();
        // The position is converted to twentieths before looking for a stop already there.
        final DrawingOptions existing = resolved == null ? null : resolved.getTabStopObject(FontUtils.toTwentieths(n));
        if (existing == null || existing.isDefaultKind()) {
            // The paragraph's own tab stops (1140): alignment n2, leader n3.
            frameMetrics.getBorders().addTabStop((float) n, n3, n2);
        }
    }
    
    /**
     * Returns the paragraph's last resolved tab stop only when its kind is 2. It returns null for
     * a null paragraph, for a paragraph with no tab stop list, and for an empty list.
     */
    public static DrawingOptions findBorderRule(final Paragraph paragraph) {
        if (paragraph == null) {
            return null;
        }
        final TabStopList2 tabStops = paragraph.computeParaProps(0).getTabStops();
        if (tabStops == null) {
            return null;
        }
        if (tabStops.tabStops.count == 0) {
            return null;
        }
        if (tabStops.getTabStop(tabStops.tabStops.count - 1).kind != 2) {
            return null;
        }
        return tabStops.getTabStop(tabStops.tabStops.count - 1);
    }
    
    static {
        DocumentUtils.conditionalIds = new int[] { 1292, 1302, 1340, 1310, 1430, 1520, 1500, 1490, 1330, 1320, 1290, 1300, 1480, 1660 };
    }
}
