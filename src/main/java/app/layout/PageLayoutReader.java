/*
 * Reads one page-layout style element in two passes over the importer's XML reader and registers
 * the result. The first pass walks the attributes, keeping the name as the state key and reporting
 * page-usage as unsupported. The second pass walks child elements: header and footer styles are
 * read as content, page-layout properties are applied to the same state, and anything else is
 * skipped. The state is registered only after both passes, so it carries whatever key, header,
 * footer and layout values were read.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;

public final class PageLayoutReader {

    public static final NameTable pageLayoutAttributes = new NameTable("page-layout-properties", "header-style", "footer-style");

    public static void read(final OdfDocumentImporter importer) throws Exception {
        final SectionState state = new SectionState();
        final AttributeReader reader = importer.xmlReader;
        while (reader.hasNext()) {
            if ("name".equals(reader.currentName())) {
                state.key = reader.currentValue();
            } else {
                if (!"page-usage".equals(reader.currentName())) {
                    continue;
                }
                // Page-usage is reported through the importer's unsupported-feature warning and is
                // not stored in the state.
                importer.warnUnsupported(256, false, "style:page-layout");
            }
        }
        final AttributeReader reader2 = importer.xmlReader;
        while (reader2.matchesElement("page-layout", 0)) {
            final String n = reader2.currentName();
            // indexOf gives the name's position in pageLayoutAttributes: 0 for
            // page-layout-properties, 1 for header-style and 2 for footer-style; any other name
            // reaches the default branch and is skipped.
            switch (PageLayoutReader.pageLayoutAttributes.indexOf(n)) {
                case 2: {
                    state.footer = NodeUtil.readContent(importer, n);
                    continue;
                }
                case 1: {
                    state.header = NodeUtil.readContent(importer, n);
                    continue;
                }
                case 0: {
                    PageLayoutConverter.applyPageLayout(importer, state);
                    continue;
                }
                default: {
                    reader2.skip();
                    continue;
                }
            }
        }
        // Registration happens last, so a repeated header or footer element leaves only the final
        // value in the registered state.
        importer.styleRegistry.register(state, importer.isPresentation, true);
    }
}
