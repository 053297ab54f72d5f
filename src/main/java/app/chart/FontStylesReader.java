package app.chart;

import xml.namespace.writer.XmlReader;

import app.registry.AttributeNames;

/**
 * Reads the automatic styles of an ODS styles part: the page layouts (0 and 1) and the text
 * styles (2) that headers and footers use. The loader matches element and attribute names by
 * position in tagTable.
 */
public class FontStylesReader {
    /**
     * 0 to 2 the elements, 3 and 41 the style's name and family, 42 its text properties and 43 to
     * 51 the text property attributes. 4 to 40 are the page layout properties readFontStyle reads.
     */
    public static final AttributeNames tagTable = new AttributeNames(
            "page-layout", "default-page-layout", "style", "name",
            "page-layout-properties", "header-style", "footer-style", "header-footer-properties",
            "page-width", "page-height", "print-orientation", "margin-top", "margin-bottom", "margin-left",
            "margin-right", "scale-to", "scale-to-x", "scale-to-y", "scale-to-pages", "print",
            "table-centering", "first-page-number", "print-page-order", "background-color",
            "background-image", "href", "repeat", "position", "min-height", "paper-tray-name",
            "num-format", "writing-mode", "border", "padding", "shadow", "margin", "num-prefix",
            "page-usage", "layout-grid-mode", "register-truth-ref-style-name", "footnote-max-height",
            "family", "text-properties", "font-name", "font-weight", "font-style",
            "text-line-through-style", "color", "font-size", "text-underline-style",
            "text-underline-color", "text-position");

    public SheetContext2 workbook;
    public XmlReader source;

    public FontStylesReader(SheetContext2 context) {
        this.workbook = context;
    }

    /** A page layout element into the load context's page layouts; the reader ends after it. */
    public void readFontStyle(XmlReader reader) throws Exception {
        new ContentParser(this.workbook, true, this.workbook.sharedData).readPageLayout(reader);
    }
}
