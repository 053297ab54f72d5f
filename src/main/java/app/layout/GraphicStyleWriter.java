/*
 * Writes one ODF style:graphic-properties element from the drawing properties in props, through
 * the context's XML writer. writeGraphicProperties emits the marker, stroke, fill and shadow
 * attributes first. It then calls writeSideBorder for top, bottom, left and right to add each
 * side's padding, border, margin and line width, then writes the position and wrap attributes and
 * closes the element. props has to be assigned before any write call, because the constructor sets
 * only the context. writeArrowState works on the same props: it sets the colour-mode value or
 * lowers propertyCount, so it matters before writeGraphicProperties runs.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class GraphicStyleWriter {
    /**
     * The shared source for every write method; the constructor leaves it unset.
     */
    public TextStyle5 props;
    public OdtDocumentWriter context;

    public GraphicStyleWriter(OdtDocumentWriter context) {
        this.context = context;
    }

    public final void writeSideBorder(String side) {
        XmlAttributeWriter writer = this.context.xmlWriter;
        String paddingName = StringUtils2.format("fo:padding-{0}", side);
        LineAttributes sideLine = this.props.borders.getSide(side);
        String margin = null;
        int space;
        String padding;
        // a border spacing wins over the explicit padding
        if (sideLine != null && (space = sideLine.distanceFromText) > 0) {
            // For example, a border line with distanceFromText 4 gives formatSpace(4) as the
            // padding, whatever getPaddingTwips would return.
            padding = this.context.formatSpace(space);
        } else {
            int paddingTwips = this.props.getPaddingTwips(side);
            // Integer.MIN_VALUE from getPaddingTwips marks no padding, so null is passed on to the
            // attribute writer.
            padding = paddingTwips != Integer.MIN_VALUE ? this.context.formatTwips(paddingTwips) : null;
        }
        writer.writeNonEmpty(paddingName, padding);
        String borderName = StringUtils2.format("fo:border-{0}", side);
        LineAttributes line;
        String border;
        // A border value is computed only while runThrough is set; otherwise it stays null.
        if (this.props.runThrough != null) {
            border = null;
            line = this.props.borders.getSide(side);
            label88:
            {
                // strokeColor is used as the colour and strokeWidth as the width, matching what
                // svg:stroke-color and svg:stroke-width receive below. A missing line, or line
                // type 0, is drawn solid.
                if (this.hasBorderColor() && this.hasBorderWidth()) {
                    if (line != null && line.getLineType() != 0) {
                        border = StringUtils2.format("{0} {1} {2}", new Object[]{this.props.strokeColor, this.props.strokeWidth, OdtMappings.getBorderStyleName(line.getLineType())});
                        break label88;
                    }

                    border = StringUtils2.format("{0} {1} solid", new Object[]{this.props.strokeColor, this.props.strokeWidth});
                } else {
                    // Without both stroke values, a visible line is formatted by the context from
                    // the line itself, and strokeColor and strokeWidth are ignored.
                    if (line != null) {
                        if (CellBorders.isVisible(line)) {
                            border = this.context.formatBorderValue(line);
                            break label88;
                        }

                        boolean hasColorOrWidth = false;
                        if (this.hasBorderColor() || this.hasBorderWidth()) {
                            hasColorOrWidth = true;
                        }

                        // stroke holds the draw:stroke value. "solid" with only a colour or
                        // only a width gives a black 10-twip solid border.
                        if (hasColorOrWidth && "solid".equals(this.props.stroke)) {
                            border = StringUtils2.format("#000000 {0} solid", this.context.formatTwipsValue(10));
                            break label88;
                        }
                    }

                    // Fallbacks, in order: a colour alone gets a 50-twip solid border, so it wins
                    // over a stroke of none or solid. Stroke none writes none, stroke solid writes
                    // a black 10-twip border, and anything else leaves border null. Example:
                    // strokeColor set, strokeWidth null and no line give the colour,
                    // formatTwipsValue(50) and solid.
                    if (this.hasBorderColor()) {
                        String width = this.context.formatTwipsValue(50);
                        border = StringUtils2.format("{0} {1} solid", this.props.strokeColor, width);
                    } else if ("none".equals(this.props.stroke)) {
                        border = "none";
                    } else if ("solid".equals(this.props.stroke)) {
                        border = StringUtils2.format("#000000 {0} solid", this.context.formatTwipsValue(10));
                    }
                }
            }
        } else {
            border = null;
        }

        writer.writeNonEmpty(borderName, border);
        String marginName = StringUtils2.format("fo:margin-{0}", side);
        int marginValue;
        // getMarginTwips returns Integer.MIN_VALUE for no margin. Any other value is divided by
        // 12700.0 before formatLength, so margin stays null only in the MIN_VALUE case.
        if ((marginValue = this.props.getMarginTwips(side)) != Integer.MIN_VALUE) {
            margin = this.context.formatLength((double) marginValue / 12700.0D);
        }

        writer.writeNonEmpty(marginName, margin);
        // The side's line width is written last, after that side's padding, border and margin.
        this.context.writeBorderLineWidth(this.props.borders, side);
    }

    /**
     * state must be a Boolean; a null or another type fails on the cast or the unboxing. A false
     * state lowers propertyCount, which gates writeGraphicProperties.
     */
    public final void writeArrowState(Object state, String value) {
        Boolean enabled = (Boolean) state;
        if (enabled) {
            this.props.textAlign = value;
        } else {
            this.props.propertyCount -= 1;
        }

    }

    /**
     * skipPosition true leaves out the horizontal and vertical pos and rel attributes; the rest of
     * the element is unaffected.
     */
    public final void writeGraphicProperties(boolean skipPosition) {
        // Nothing is written unless propertyCount is positive.
        if (this.props.propertyCount > 0) {
            OdfRootWriter root = this.context.xmlWriter;
            root.startElement("style:graphic-properties");
            XmlAttributeWriter markerWriter;
            (markerWriter = this.context.xmlWriter).writeNonEmpty("draw:marker-start-width", this.props.markerStartWidth);
            markerWriter.writeNonEmpty("draw:marker-end-width", this.props.markerEndWidth);
            markerWriter.writeNonEmpty("draw:marker-start", this.props.markerStart);
            markerWriter.writeNonEmpty("draw:marker-end", this.props.markerEnd);
            XmlAttributeWriter strokeWriter;
            (strokeWriter = this.context.xmlWriter).writeNonEmpty("draw:stroke", this.props.stroke);
            strokeWriter.writeNonEmpty("draw:stroke-dash", this.props.strokeDash);
            strokeWriter.writeNonEmpty("svg:stroke-width", this.props.strokeWidth);
            String stroke = this.props.stroke;
            boolean stroked = false;
            // The stroke colour is written for any stroke other than none, including a null
            // stroke.
            if (!"none".equals(stroke)) {
                stroked = true;
            }

            if (stroked) {
                strokeWriter.writeNonEmpty("svg:stroke-color", this.props.strokeColor);
            }

            strokeWriter.writeNonEmpty("svg:stroke-opacity", this.props.strokeOpacity);
            XmlAttributeWriter fillWriter;
            (fillWriter = this.context.xmlWriter).writeNonEmpty("draw:fill", this.props.filled ? this.props.fill : "none");
            fillWriter.writeNonEmpty("draw:fill-gradient-name", this.props.gradientName);
            XmlAttributeWriter shadowWriter;
            (shadowWriter = this.context.xmlWriter).writeNonEmpty("draw:shadow-color", this.props.shadowColor);
            shadowWriter.writeNonEmpty("draw:shadow", this.props.shadow);
            shadowWriter.writeNonEmpty("draw:shadow-opacity", this.props.shadowOpacity);
            shadowWriter.writeNonEmpty("draw:shadow-offset-x", this.props.shadowOffsetX);
            shadowWriter.writeNonEmpty("draw:shadow-offset-y", this.props.shadowOffsetY);
            // A gradient fill skips opacity, transparency and both colours; filled also gates the
            // fill and background colours.
            if (!"gradient".equals(this.props.fill)) {
                fillWriter.writeNonEmpty("draw:opacity", this.props.opacity);
                FormatOptions settings = this.context.getMeasureSettings();
                // The measure settings must be present; a null makes the throw statement raise a
                // NullPointerException.
                if (settings == null) {
                    throw null;
                }

                fillWriter.writeNonEmpty("style:background-transparency", this.props.transparency);
                if (this.props.filled) {
                    fillWriter.writeNonEmpty("draw:fill-color", this.props.fillColor);
                    fillWriter.writeNonEmpty("fo:background-color", this.props.backgroundColor);
                }
            }

            fillWriter.writeNonEmpty("draw:secondary-fill-color", this.props.extrusionColor);
            root.writeNonEmpty("draw:luminance", this.props.luminance);
            root.writeNonEmpty("draw:contrast", this.props.contrast);
            // textAlign, which writeArrowState sets from its value when the state is true, is
            // written as draw:color-mode.
            root.writeNonEmpty("draw:color-mode", this.props.textAlign);
            // Borders come after fill and shadow and before the position attributes.
            this.writeSideBorder("top");
            this.writeSideBorder("bottom");
            this.writeSideBorder("left");
            this.writeSideBorder("right");
            this.context.writeTextShadow(this.props.borders);
            if (!skipPosition) {
                XmlAttributeWriter positionWriter;
                (positionWriter = this.context.xmlWriter).writeNonEmpty("style:horizontal-pos", this.props.horizontalPos);
                positionWriter.writeNonEmpty("style:horizontal-rel", this.props.horizontalRel);
                positionWriter.writeNonEmpty("style:vertical-pos", this.props.verticalPos);
                positionWriter.writeNonEmpty("style:vertical-rel", this.props.verticalRel);
            }

            root.writeNonEmpty("fo:clip", this.props.clip);
            root.writeNonEmpty("style:flow-with-text", this.props.flowWithText);
            root.writeNonEmpty("style:wrap", this.props.wrap);
            root.writeNonEmpty("style:run-through", this.props.runThrough);
            root.writeNonEmpty("fo:wrap-option", this.props.wrapOption);
            // Both auto-grow flags follow props.fitToText.
            root.writeNonEmpty("draw:auto-grow-height", this.props.fitToText ? "true" : "false");
            root.writeNonEmpty("draw:auto-grow-width", this.props.fitToText ? "true" : "false");
            root.endElement(false);
        }

    }

    /**
     * True only when strokeWidth is set and differs from the context's zero length, so a width
     * equal to that zero string counts as no width.
     */
    public final boolean hasBorderWidth() {
        String width;
        return (width = this.props.strokeWidth) != null && !StringUtils2.equalsNullSafe(width, this.context.getZeroLength());
    }

    public final boolean hasBorderColor() {
        return this.props.strokeColor != null;
    }

    /**
     * Reads property 464 for the start marker or 465 for the end, and returns null when it is
     * absent; a stored value must be an Integer. sizeType 2 offers 420 or 350, sizeType 1 offers
     * 315 or 210, and any other offers 245 or 140; toLengthString chooses between the pair.
     */
    public final String getSizeForType(DefaultProperties2 properties, int sizeType, boolean start) {
        int key = start ? 464 : 465;
        if (!properties.hasProperty(key)) {
            return null;
        } else {
            int value = (Integer) properties.getProperty(key);
            return sizeType == 2 ? this.toLengthString(value, 420, 350) : (sizeType == 1 ? this.toLengthString(value, 315, 210) : this.toLengthString(value, 245, 140));
        }
    }

    /**
     * A value of 5 keeps matchedSize; anything else uses defaultSize, and the chosen number is
     * formatted as twips. Example: sizeType 1 with a stored 5 formats 315, and with a stored 3
     * formats 210.
     */
    public final String toLengthString(int value, int matchedSize, int defaultSize) {
        if (value != 5) {
            matchedSize = defaultSize;
        }

        return this.context.formatTwipsValue(matchedSize);
    }
}
