/*
 * Writes a tree of Annotation2 frames as HTML on a shared DocumentBuilder2. writeTable turns a
 * frame with entries into a table and recurses into children that have entries of their own; every
 * other child is written as an iframe by writeFrame. Each node opened on the writer is closed in
 * reverse order, so the writer's current node is back at its starting level when each method
 * returns. Child sizes become width or height styles, spacing after a child becomes a right or
 * bottom border, and frame settings that iframe cannot express are reported to the logger.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class HtmlTableWriter {
    /**
     * Saves a frame's linked content and returns the path whose file name becomes the iframe src.
     */
    public FrameFile sourceResolver;
    public app.layout.DocumentBuilder2 writer;
    public String tableClass;
    public String frameClass;
    /**
     * Receives messages about frame settings that were dropped from the output.
     */
    public app.layout.SixteenKindHandler logger;

    public HtmlTableWriter(app.layout.DocumentBuilder2 columnWriter, app.layout.FrameFile sourceResolver, app.layout.SixteenKindHandler logger, String tableCssClass, String frameCssClass) {
        writer = columnWriter;
        this.sourceResolver = sourceResolver;
        this.logger = logger;
        tableClass = tableCssClass;
        frameClass = frameCssClass;
    }

    /**
     * Returns the spacing after the item at index as its order divided by 20. It uses the item's
     * own order when its priority is nonzero and its order is positive, otherwise the next item's
     * order under the same test, otherwise 0. The last item always gets 0, so no spacing follows
     * it. Example: if item 0 has priority 0 and item 1 has priority 1 and order 30, index 0
     * returns 30 / 20.0 = 1.5.
     */
    public static double getSpacingRatio(app.layout.ItemList16 counter, int index) {
        int count = counter.getCount();
        if (index == count - 1) {
            return 0.0;
        }
        app.layout.Annotation2 w = counter.items.get(index);
        // Both conditions must hold; a positive order with priority 0 is ignored.
        if (w.priority != 0 && w.order > 0) {
            return w.order / 20.0;
        }
        // index2 is only checked against the count for safety, because the last index has already
        // returned.
        int index2 = index + 1;
        if (index2 < counter.getCount()) {
            app.layout.Annotation2 w2 = counter.getItem(index2);
            if (w2.priority != 0 && w2.order > 0) {
                return w2.order / 20.0;
            }
        }
        return 0.0;
    }

    /**
     * Writes one leaf frame as an iframe: the class, optional title, name and src attributes, then
     * a single style with border none and any margins. It closes exactly the node it opened.
     */
    public final void writeFrame(app.layout.Annotation2 w) throws Exception {
        writer.openNode("iframe", 0);
        writer.addAttribute("class", frameClass);
        app.layout.NamedItemCollection g = new app.layout.NamedItemCollection();
        app.codec2.StringUtil.hasText("none");
        // Every iframe gets border none; the other declarations depend on the frame's values.
        g.add(new app.layout.StyleDeclaration("border", new app.layout.KeywordValue("none"), (byte) 0));
        if (app.codec2.StringUtil.hasText(w.alias)) {
            writer.addAttribute("title", w.alias);
        }
        if (app.codec2.StringUtil.hasText(w.getLabel())) {
            writer.addAttribute("name", w.getLabel());
        }
        // The linked content is saved through sourceResolver first, and only the file name of the
        // normalized path goes into src.
        if (app.codec2.StringUtil.hasText(w.getLink())) {
            String link = app.layout.CssUtil.normalizeUri(sourceResolver.saveToStream(w));
            writer.addAttribute("src", app.codec2.PathUtils.getFileName(link));
        }
        // Width sets both the left and right margins, and height sets both the top and bottom
        // margins, each converted from pixels to points. A zero or negative size adds no margin.
        if (w.width > 0) {
            double width = app.codec2.FontUtils.pixelsToPoints(w.width);
            g.add(new app.layout.StyleDeclaration("margin-left", new app.layout.CssLength(width, 4), (byte) 0));
            width = app.codec2.FontUtils.pixelsToPoints(w.width);
            g.add(new app.layout.StyleDeclaration("margin-right", new app.layout.CssLength(width, 4), (byte) 0));
        }
        if (w.height > 0) {
            double height = app.codec2.FontUtils.pixelsToPoints(w.height);
            g.add(new app.layout.StyleDeclaration("margin-top", new app.layout.CssLength(height, 4), (byte) 0));
            height = app.codec2.FontUtils.pixelsToPoints(w.height);
            g.add(new app.layout.StyleDeclaration("margin-bottom", new app.layout.CssLength(height, 4), (byte) 0));
        }
        // These two settings are only reported and never appear in the HTML.
        if (!w.locked) {
            logger.reportIssue(268435456, "Frame.NoResize property doesn't have a counterpart in iframe HTML element and has been ignored.");
        }
        if (w.start != 0) {
            logger.reportIssue(268435456, "Frame.ScrollType property doesn't have a counterpart in iframe HTML5 element and has been ignored.");
        }
        // All collected declarations are applied as one style before the iframe closes.
        writer.applyStyle(g.snapshot());
        app.codec2.StringUtils2.equalsNullSafe(writer.currentNode.tagName, "iframe");
        writer.closeNode();
    }

    /**
     * Writes a frame that has entries as a table. Each child gets its own cell, laid out by step,
     * and the method recurses into nested frames, so the table nesting follows the frame tree.
     */
    public final void writeTable(app.layout.Annotation2 w) throws Exception {
        w.hasEntries();
        writer.openNode("table", 0);
        writer.addAttribute("class", tableClass);
        // A step other than 0 or 1 writes an empty table.
        switch (w.step) {
            case 0:
                // one row per frame
                w.hasEntries();
                // Each child in w.counter gets its own tr and a single td.
                for (int rowIndex = 0; rowIndex < w.counter.getCount(); ++rowIndex) {
                    app.layout.Annotation2 row = w.counter.getItem(rowIndex);
                    writer.openNode("tr", 0);
                    writer.openNode("td", 0);
                    app.layout.NamedItemCollection g = new app.layout.NamedItemCollection();
                    app.codec2.StringUtil.hasText("top");
                    app.layout.KeywordValue alignTop = new app.layout.KeywordValue("top");
                    g.add(new app.layout.StyleDeclaration("vertical-align", alignTop, (byte) 0));
                    // Levels 0 and 1 turn scale into a length height, and level 2 turns it into a
                    // percentage. Any other level sets no height.
                    switch (row.level) {
                        case 0:
                        case 1:
                            double height = (row.scale);
                            g.add(new app.layout.StyleDeclaration("height", new app.layout.CssLength(height, 6), (byte) 0));
                            break;
                        case 2:
                            g.add(new app.layout.StyleDeclaration("height", new app.layout.PercentLength(row.scale), (byte) 0));
                            break;
                    }
                    // Spacing after this row is written as a border-bottom shorthand built from
                    // none plus the length. The property expands it into the rules that are added.
                    double ratio = getSpacingRatio(w.counter, rowIndex);
                    if (!app.codec2.MathUtil2.isUnset(ratio)) {
                        app.layout.CssLength length = new app.layout.CssLength(ratio, 4);
                        app.layout.StyleSheet3 styleSheet = app.layout.FormatContext.getInstance().stylesheet;
                        app.layout.StyleProperty borderBottom = new app.layout.BottomBorderProperty(styleSheet);
                        app.layout.ElementList2 valueList = new app.layout.ElementList2();
                        java.util.Collections.addAll(valueList.items, new app.layout.CssValue[]{app.layout.CssValue.NONE});
                        ByteUtil.add(valueList.items, length);
                        g.addAll(borderBottom.toRule(valueList, false));
                    }
                    // The style is written only when at least one declaration was collected.
                    if (g.table.getCount() != 0) {
                        writer.applyStyle(g.snapshot());
                    }
                    // A child with entries becomes a nested table inside this cell; any other
                    // child becomes an iframe.
                    if (row.hasEntries()) {
                        writeTable(row);
                    } else {
                        writeFrame(row);
                    }
                    app.codec2.StringUtils2.equalsNullSafe(writer.currentNode.tagName, "td");
                    // Closes td and then tr, the reverse of the order they were opened, before the
                    // next row starts.
                    writer.closeNode();
                    app.codec2.StringUtils2.equalsNullSafe(writer.currentNode.tagName, "tr");
                    writer.closeNode();
                }
                break;
            case 1:
                // all frames in a single row
                w.hasEntries();
                // One tr wraps every child cell in this layout.
                writer.openNode("tr", 0);
                for (int cellIndex = 0; cellIndex < w.counter.getCount(); ++cellIndex) {
                    app.layout.Annotation2 cell = w.counter.getItem(cellIndex);
                    writer.openNode("td", 0);
                    app.layout.NamedItemCollection g = new app.layout.NamedItemCollection();
                    app.codec2.StringUtil.hasText("top");
                    app.layout.KeywordValue alignTop = new app.layout.KeywordValue("top");
                    g.add(new app.layout.StyleDeclaration("vertical-align", alignTop, (byte) 0));
                    // The same level mapping as for rows, but scale sets the cell width.
                    switch (cell.level) {
                        case 0:
                        case 1:
                            double width = (cell.scale);
                            g.add(new app.layout.StyleDeclaration("width", new app.layout.CssLength(width, 6), (byte) 0));
                            break;
                        case 2:
                            g.add(new app.layout.StyleDeclaration("width", new app.layout.PercentLength(cell.scale), (byte) 0));
                            break;
                    }
                    // Spacing between columns goes on a right border instead of a bottom one.
                    double ratio = getSpacingRatio(w.counter, cellIndex);
                    if (!app.codec2.MathUtil2.isUnset(ratio)) {
                        app.layout.CssLength length = new app.layout.CssLength(ratio, 4);
                        app.layout.StyleSheet3 styleSheet = app.layout.FormatContext.getInstance().stylesheet;
                        app.layout.StyleProperty borderRight = new app.layout.BorderRightProperty(styleSheet);
                        app.layout.ElementList2 valueList = new app.layout.ElementList2();
                        java.util.Collections.addAll(valueList.items, new app.layout.CssValue[]{app.layout.CssValue.NONE});
                        ByteUtil.add(valueList.items, length);
                        g.addAll(borderRight.toRule(valueList, false));
                    }
                    if (g.table.getCount() != 0) {
                        writer.applyStyle(g.snapshot());
                    }
                    // Nested frames recurse into a table inside the cell, and leaves become
                    // iframes.
                    if (cell.hasEntries()) {
                        writeTable(cell);
                    } else {
                        writeFrame(cell);
                    }
                    app.codec2.StringUtils2.equalsNullSafe(writer.currentNode.tagName, "td");
                    writer.closeNode();
                }
                // The shared row closes only after all cells are written.
                app.codec2.StringUtils2.equalsNullSafe(writer.currentNode.tagName, "tr");
                writer.closeNode();
                break;
        }
        app.codec2.StringUtils2.equalsNullSafe(writer.currentNode.tagName, "table");
        // Closes the table opened at the start, after all nested tables inside it have closed.
        writer.closeNode();
    }
}
