/*
 * Collects a table cell's formatting into the ConfigurationList held in props, and writes cell
 * padding and border attributes through the OdtDocumentWriter. applyCellProps walks the cell's own
 * property entries and records padding, text direction, color, revision and vertical alignment,
 * warning on keys it does not map. It then fills blank borders and padding still at
 * Integer.MIN_VALUE from the enclosing section's properties. addPadding and addProperty each write
 * one side. props must be assigned before any method runs, because the constructor only sets the
 * writer.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class CellPropertyWriter {

    public OdtDocumentWriter writer;
    /**
     * The constructor does not set this, and every method here dereferences it, so callers assign
     * it first.
     */
    public ConfigurationList props;

    public CellPropertyWriter(OdtDocumentWriter writer) {
        this.writer = writer;
    }

    /**
     * The value that props.indexOf returns for the side name is written through formatTwipsValue
     * as fo:padding-<side>, so "top" gives fo:padding-top. A value of zero or below writes
     * nothing.
     */
    public final void addPadding(String paddingName) {
        int padding = this.props.indexOf(paddingName);
        if (padding > 0) {
            this.writer.xmlWriter.writeAttribute(StringUtils2.format("fo:padding-{0}", paddingName), this.writer.formatTwipsValue(padding));
        }
    }

    /**
     * Sides whose border in props.borders is not visible are skipped; for visible sides the border
     * is written first and then its line width.
     */
    public final void addProperty(String borderName) {
        CellBorders styles = this.props.borders;
        if (!CellBorders.isVisible(styles.getSide(borderName))) {
            return;
        }
        this.writer.writeBorder(styles, borderName);
        this.writer.writeBorderLineWidth(styles, borderName);
    }

    public final void applyCellProps(ContentNode2 entry, StyleProperties3 entries3) {

        int verticalInherited = 0;
        int verticalSource = 0;

        // Entries that props.handled already consumes are skipped, so the switch only sees the
        // remaining keys; keys with no case are ignored silently.
        for (int i = 0; i < entries3.getCount(); i++) {
            int key = entries3.keyAt(i);
            Object value = entries3.getValue(i);

            if (this.props.handled(key, value)) {
                continue;
            }
            switch (key) {

                // The 3060 and 3050 values are kept in locals because vertical alignment is
                // computed after the loop from both of them together.
                case 3060: {
                    verticalInherited = (Integer)value;
                } break;
                case 3070: {
                    this.props.topPad = (Integer)entries3.getValueFor(3070);
                } break;
                case 3080: {
                    this.props.bottomPad = (Integer)entries3.getValueFor(3080);
                } break;
                case 3090: {
                    this.props.leftPad = entries3.getColumnCount();
                } break;
                case 3100: {
                    this.props.rightPad = entries3.getRowCount();
                } break;
                case 3050: {
                    verticalSource = (Integer)value;
                    this.props.textDirection = OdtMappings.getRotationAngle(verticalSource);
                } break;
                case 3170: {
                    this.props.color = OfficeStyleUtils.toColorString((InheritableStyle)value);
                } break;
                // These keys are not mapped to cell output; each one only produces a warning
                // through warnFormattingModifier and is otherwise dropped.
                case 3020:
                case 3150:
                case 3160:
                case 3190:
                case 3200:
                case 3210:
                case 3220:
                case 3900:
                {
                    this.writer.warnFormattingModifier(key, "cell", true, false);
                } break;
                case 10010: {
                    this.props.revision = (Revision)value;
                } break;
            }
        }

        // Rotated text (direction 3) takes its vertical place from the first paragraph's alignment.
        this.props.verticalAlign = OdtMappings.getVerticalAlign(verticalInherited, verticalSource, entry.getStyleNode().paraProps.getAlignment());

        DocumentElement section = entry.getSection();
        ParagraphProps parProps = section.properties;
        StyleProperties3 cellProps = entry.properties;
        CellBorders props = this.props.borders;

        // Missing cell borders are taken from the table's outer or inner borders.
        if (CellBorders.isBlank(cellProps.getBottomBorder())) {
            LineAttributes bottom;
            // Top and bottom fallbacks depend on whether the section sits at an edge of its
            // section, while left and right below depend on the cell entry's own position.
            if (section.isFirstInSection()) {
                bottom = (LineAttributes)parProps.getStoredValue(4050);
            }
            else {
                bottom = parProps.getFirstChild();
            }
            props.setBorder(3110, bottom);
        }
        if (CellBorders.isBlank(cellProps.getTopBorder())) {
            LineAttributes top;
            if (section.isLastInSection()) {
                top = (LineAttributes)parProps.getStoredValue(4070);
            }
            else {
                top = parProps.getFirstChild();
            }
            props.setBorder(3130, top);
        }
        // Left and right borders check entry.isFirstInSection and isLastInSection, which is the
        // cell's position, not the section's.
        if (CellBorders.isBlank(cellProps.getLeftBorder())) {
            LineAttributes begin;
            if (entry.isFirstInSection()) {
                begin = parProps.getParentNode();
            } else {
                begin = parProps.getPrevSibling();
            }
            props.setBorder(3120, begin);
        }
        if (CellBorders.isBlank(cellProps.getRightBorder())) {
            LineAttributes end;
            if (entry.isLastInSection()) {
                end = parProps.getLastChild();
            }
            else {
                end = parProps.getPrevSibling();
            }
            props.setBorder(3140, end);
        }

        ParagraphProps p = entry.getSection().properties;
        // Integer.MIN_VALUE marks a padding side that the loop did not set. Such a side takes the
        // section's value instead, so a cell with no 3070 entry gets its top padding from value
        // 4300.
        if (this.props.topPad == Integer.MIN_VALUE) {
            this.props.topPad = (Integer)p.getValueFor(4300);
        }

        if (this.props.bottomPad == Integer.MIN_VALUE) {
            this.props.bottomPad = (Integer)p.getValueFor(4310);
        }
        if (this.props.leftPad == Integer.MIN_VALUE) {
            this.props.leftPad = p.getSpacingAfter();
        }
        if (this.props.rightPad == Integer.MIN_VALUE) {
            this.props.rightPad = p.getIndentCount();
        }
    }
}
