/*
 * Writes the HTML opening for a heading paragraph. It builds the paragraph's block style and, when
 * the left indent is negative, may open a wrapper div that takes over border, background and
 * padding declarations. It then opens the heading element, registers a navigation point and writes
 * the paragraph's class and style. render and finish must be called in pairs, because finish
 * closes the heading and, when savedBlock shows that a wrapper was opened, the div as well. The
 * context is cast to HtmlExporter at each use, so it must be one.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class DivRenderer {

    /**
     * Wrapper div opened by the latest render, or null; finish uses it to decide whether a second
     * close is needed.
     */
    public ElementNode4 savedBlock;
    public Taggable context;
    public NavMapBuilder listener;
    public LocaleState contentWriter;
    /**
     * Properties that decide whether a negative indent needs a wrapper: if any of these five
     * differs from its default value, the div is opened.
     */
    public static PositionedElement[] borderStyleProps = new PositionedElement[]{
            new StyleDeclaration("background-color", CssValue.defaultColor, (byte) 0),
            new StyleDeclaration("border-top-style", CssValue.defaultBorderStyle, (byte) 0),
            new StyleDeclaration("border-right-style", CssValue.defaultBorderStyle, (byte) 0),
            new StyleDeclaration("border-bottom-style", CssValue.defaultBorderStyle, (byte) 0),
            new StyleDeclaration("border-left-style", CssValue.defaultBorderStyle, (byte) 0)};
    /**
     * Properties moved from the paragraph to the wrapper when they differ from their defaults; the
     * paragraph's style then also receives the default declaration.
     */
    public static PositionedElement[] borderProps = new PositionedElement[]{
            new StyleDeclaration("background-color", CssValue.defaultColor, (byte) 0),
            new StyleDeclaration("border-top-color", CssValue.defaultColor, (byte) 0),
            new StyleDeclaration("border-top-style", CssValue.defaultBorderStyle, (byte) 0),
            new StyleDeclaration("border-top-width", CssValue.defaultBorderWidth, (byte) 0),
            new StyleDeclaration("border-right-color", CssValue.defaultColor, (byte) 0),
            new StyleDeclaration("border-right-style", CssValue.defaultBorderStyle, (byte) 0),
            new StyleDeclaration("border-right-width", CssValue.defaultBorderWidth, (byte) 0),
            new StyleDeclaration("border-bottom-color", CssValue.defaultColor, (byte) 0),
            new StyleDeclaration("border-bottom-style", CssValue.defaultBorderStyle, (byte) 0),
            new StyleDeclaration("border-bottom-width", CssValue.defaultBorderWidth, (byte) 0),
            new StyleDeclaration("border-left-color", CssValue.defaultColor, (byte) 0),
            new StyleDeclaration("border-left-style", CssValue.defaultBorderStyle, (byte) 0),
            new StyleDeclaration("border-left-width", CssValue.defaultBorderWidth, (byte) 0),
            new StyleDeclaration("padding-top", new CssLength(0.0, 4), (byte) 0),
            new StyleDeclaration("padding-right", new CssLength(0.0, 4), (byte) 0),
            new StyleDeclaration("padding-bottom", new CssLength(0.0, 4), (byte) 0),
            new StyleDeclaration("padding-left", new CssLength(0.0, 4), (byte) 0)};

    public DivRenderer(Taggable taggable, NavMapBuilder navMapBuilder, LocaleState localeState) {
        this.context = taggable;
        this.listener = navMapBuilder;
        this.contentWriter = localeState;
    }

    public final void render(Paragraph paragraph, ParaProps paraProps, int index, boolean visible) throws Exception {
        StyleBlock blockStyle = ((HtmlExporter) context).elementWriter.createBlockStyle(paragraph, paraProps, index);

        StyleScope forElement = StyleScope.forElement(paragraph);

        // A marked paragraph has list-marker styling applied to its block style, using the node's
        // direction and the frame's right-to-left flag.
        boolean isMarked = forElement.isMarked();

        if (isMarked) {
            int direction = CssUtil2.directionOfNode(paragraph);
            ListMarker fromIndex = ListMarker.createFromIndex(paragraph, 1);
            fromIndex.apply(blockStyle, direction, paragraph.getFrameMetrics().isRightToLeft());
        }

        double borderLeftPadding = paragraph.getFrameMetrics().getLeftIndent();
        boolean needsDiv = false;
        // a negative indent needs a wrapper div once a border property leaves its default
        if (!(borderLeftPadding >= 0.0)) {
            PositionedElement[] props = borderStyleProps;
            for (PositionedElement prop : props) {
                if (!blockStyle.getProperty(prop.getKind()).equalsSequence(prop.origin)) {
                    needsDiv = true;
                    break;
                }
            }
        }

        if (needsDiv) {
            ((HtmlExporter) context).htmlWriter.openNode("div", 0);

            ElementNode4 savedBlock = ((HtmlExporter) context).htmlWriter.currentNode;
            savedBlock.sourceLine = 4;
            this.savedBlock = savedBlock;

            paragraph.getFrameMetrics().getLeftIndent();

            StyleBlock borders = new StyleBlock();

            SideProperties props;
            // Only index 0 keeps the paragraph's own margins on the wrapper, with the left side
            // widened by the indent: a left margin of 10 and an indent of -4 gives 6. Any other
            // index gives the wrapper zero margins.
            if (index == 0) {

                MarginStyle2 style = new MarginStyle2(blockStyle).swapSides(CssUtil2.directionOfNode(paragraph), paragraph.getFrameMetrics().isRightToLeft());

                double currentLeftMargin = style.leftValue;

                double borderLeftPadding3 = paragraph.getFrameMetrics().getLeftIndent();

                style.setLeft(currentLeftMargin + borderLeftPadding3);

                props = style.withSide(CssUtil2.directionOfNode(paragraph), paragraph.getFrameMetrics().isRightToLeft());
            } else {
                props = new MarginStyle2(0.0, 0.0, 0.0, 0.0);
            }
            props.writeTo(borders);

            // The paragraph itself gets the negated indent as its fourth margin value, so an
            // indent of -4 becomes 4, and the direction flags then map it to a side.
            MarginStyle2 style2 = new MarginStyle2(0.0, 0.0, 0.0, -paragraph.getFrameMetrics().getLeftIndent());

            style2.withSide(CssUtil2.directionOfNode(paragraph), paragraph.getFrameMetrics().isRightToLeft()).writeTo(blockStyle);

            // move every non-default border and padding declaration onto the wrapper div
            StyleProperties blockProps = blockStyle.getBlock();
            PositionedElement[] props2 = borderProps;
            int length = props2.length;

            for (int i2 = 0; i2 < length; i2++) {
                PositionedElement prop3 = props2[i2];

                PositionedElement prop4 = blockProps.getProperty(prop3.getKind());

                // Only values that differ from their default are moved; properties still at their
                // default are left as they are.
                if (!prop4.origin.equalsSequence(prop3.origin)) {
                    borders.declarations.add(prop4);
                    blockStyle.declarations.add(prop3);
                }
            }
            ((HtmlExporter) context).elementWriter.writeStyle(borders);
        }

        // The element tag is derived from the section index of the paragraph properties.
        String tag = HtmlExporter.headingTag(paraProps.getSectionIndex());

        ((HtmlExporter) context).htmlWriter.openNode(tag, 2);

        ElementNode4 currentNode = ((HtmlExporter) context).htmlWriter.currentNode;

        // Navigation points are optional; a null listener skips registration.
        if (this.listener != null) {
            this.listener.addNavPoint(paragraph, paraProps);
        }

        LocaleState contentWriter = this.contentWriter;

        // contentWriter is required. When it is null, render throws a NullPointerException after
        // the heading element has already been opened.
        if (contentWriter != null) {

            contentWriter.applyDirection(paragraph, paraProps.isBidi());

            ((HtmlExporter) this.context).elementWriter.writeParagraphClass(paragraph);

            // Hidden paragraphs are still written, but styled with display none.
            if (!visible) {
                blockStyle.setQuotedProperty("display", "none");
            }

            ((HtmlExporter) this.context).elementWriter.writeStyle(blockStyle);
        } else {
            throw null;
        }
    }

    /**
     * Closes the element render opened last, then the wrapper div if one was opened, and clears
     * savedBlock so the next paragraph starts without a wrapper.
     */
    public final void finish() {
        ((HtmlExporter) context).htmlWriter.closeNode();

        if (savedBlock != null) {
            DocumentBuilder2 doc = ((HtmlExporter) context).htmlWriter;
            StringUtils2.equalsNullSafe(doc.currentNode.tagName, "div");
            doc.closeNode();
            savedBlock = null;
        }
    }
}
