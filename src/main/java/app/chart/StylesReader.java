package app.chart;

import xml.namespace.writer.XmlReader;

import app.registry.AttributeNames;

/**
 * Reads the named (common) styles of an ODS document into the load context: the data styles
 * first, then the cell, column, row and text styles that use them.
 */
public class StylesReader {
    /**
     * The children of the styles part, matched lower-cased: 0 the named styles, 1 the master
     * pages, 2 the automatic styles and 3 the font faces.
     */
    public static final AttributeNames tagTable = new AttributeNames(
            "styles", "master-styles", "automatic-styles", "font-face-decls");

    public SheetContext2 workbook;
    public XmlReader source;

    public StylesReader(SheetContext2 context) {
        this.workbook = context;
    }

    /**
     * Reads the named styles section at reader in the two passes the automatic styles also get
     * (data styles, then the styles using them); the reader ends after the section.
     */
    public void readSection(XmlReader reader) throws Exception {
        String xml = reader.readOuterXml();
        XmlReader dataStyles = new XmlReader(xml);
        dataStyles.moveToContent();
        new ContentParser(this.workbook, true, this.workbook.sharedData).parseBody(dataStyles);
        XmlReader styles = new XmlReader(xml);
        styles.moveToContent();
        new ContentParser(this.workbook, true, this.workbook.sharedData).parseSpan(styles);
    }

    /** The flat document's named styles section. */
    public void read(XmlReader reader) throws Exception {
        this.source = reader;
        this.readSection(reader);
    }
}
