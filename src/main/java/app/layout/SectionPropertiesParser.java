package app.layout;

/**
 * Reads style:section-properties of an OpenDocument section style into the style's section
 * settings, which SectionElements and TocIndexHandler copy onto the sections that use it.
 */
public final class SectionPropertiesParser {

    /**
     * The columns child is read as page layouts read theirs. Other attributes and children are
     * reported as not imported and skipped.
     */
    public static void parseSectionProperties(OdfDocumentImporter importer, StyledBlock block) {
        if (block.style == null) {
            block.style = new LayoutSettings2();
        }
        StreamReader reader = importer.xmlReader;
        while (reader.hasMore()) {
            importer.warnUnsupported(1, false, "style:section-properties");
        }
        while (reader.isAt("section-properties", 0)) {
            if ("columns".equals(reader.getName())) {
                PageLayoutConverter.applyColumns(importer, block.style);
            } else {
                importer.warnUnsupported(1, true, "style:section-properties");
                reader.skip();
            }
        }
    }
}
