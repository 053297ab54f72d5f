/*
 * A chained step that finds the table cell around an element and moves all of the cell's content
 * into a new div styled inline-block, with visible overflow and 100% width and height. The div
 * then becomes the cell's only child. Two stylers can merge when they resolve to the same cell.
 */
package app.layout;

import app.codec2.StringUtil;

public class TableCellStyler extends ChainedStep {
    public ElementNode4 applyCellStyle;

    public TableCellStyler(ElementNode4 element) {
        this.applyCellStyle = element;
    }

    @Override
    public final void execute() {
        ElementNode4 cell = findCell();
        ElementNode4 div = new ElementNode4("div", 0);
        NamedItemCollection styles = new NamedItemCollection();
        StringUtil.hasText("inline-block");
        styles.add(new StyleDeclaration("display", new KeywordValue("inline-block"), (byte) 0));
        StringUtil.hasText("visible");
        styles.add(new StyleDeclaration("overflow", new KeywordValue("visible"), (byte) 0));
        styles.add(new StyleDeclaration("height", new PercentLength(100.0d), (byte) 0));
        styles.add(new StyleDeclaration("width", new PercentLength(100.0d), (byte) 0));
        // When the cell's container has a height, a copy with the same value and unit is added
        // after the 100% height; the value is cast to CssLength, so it must be one.
        PositionedElement elt = cell.getContainer().getFormat().getProperty("height");
        if (elt != null) {
            elt.getKind();
            int kind = elt.origin.getValue().type;
            CssLength length = (CssLength) elt.origin.getValue();
            styles.add(new StyleDeclaration("height", new CssLength(length.value, length.unit), (byte) 0));
        }
        div.attributes.add(new StyleNameElement(styles.snapshot()));
        // Children are always taken from the front, so the div keeps them in their original order.
        while (cell.children.getCount() != 0) {
            ScopedNode child = cell.children.itemAt(0);
            cell.children.removeItem(child);
            div.children.addItem(child);
        }
        cell.children.addItem(div);
    }

    @Override
    public final boolean canMerge(ChainedStep other) {
        TableCellStyler styler;
        if (!TableCellStyler.class.isInstance(other)) {
            styler = null;
        } else {
            styler = (TableCellStyler) other;
        }
        // Merging needs another TableCellStyler whose cell is the very same object as this one's;
        // two null cells also compare equal.
        return styler != null && findCell() == styler.findCell();
    }

    /**
     * Climbs from the element's container to the nearest th or td, returning null if there is
     * none; the element itself is never tested.
     */
    public final ElementNode4 findCell() {
        ElementNode4 current = this.applyCellStyle.getContainer();
        ElementNode4 cell = null;
        while (current != null) {
            if (cell != null) {
                break;
            }
            if ("th".equals(current.tagName) || "td".equals(current.tagName)) {
                cell = current;
            } else {
                current = current.getContainer();
            }
        }
        return cell;
    }
}
