/*
 * Imports one header or footer element into a new AlignedCell region. The section style is found
 * by the binding key, and the import returns early without one. Next, the region kind is picked
 * from the element name and the binding value, and the style's font reference is copied into the
 * binding store. Each child element is then sent to the matching paragraph, list, table, section
 * or tracked-change importer. At the end, the region is unlocked and added to the binding's
 * headers and footers.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.StringUtil;

// Handles the markup used as content for headers and footers.
public final class HeaderFooterWriter {
    /**
     * The switch in applyHeaderFooter depends on these positions, so reordering breaks dispatch.
     * Entries from position 9 on are recognised but not imported.
     */
    public static final NameTable blockElements = new NameTable(
            "p", "h", "list", "table", "section", "tracked-changes", "change", "change-start", "change-end", 
            "region-center", "region-left", "region-right", "alphabetical-index-auto-mark-file", 
            "dde-connection-decls", "index-title", "sequence-decls", "user-field-decls", 
            "variable-decls");

    // Processes a header or footer.
    public static void applyHeaderFooter(OdfDocumentImporter importer, PropertyBinding headerFooter,
            String localName) throws Exception {
        // A missing style, or one that is not a SectionState, ends the import, so the header or
        // footer is dropped.
        KeyValuePair resolved = importer.styleRegistry.findStyle(
            headerFooter.bindingKey, null, importer.isPresentation,
            true);
        SectionState style = resolved instanceof SectionState
                ? (SectionState)resolved
                : null;
        if (style == null) {
            return;
        }

        // Header-left gives kind 0, a header with an empty value gives 4, and any other header
        // gives 1. Footer-left gives 2, a footer with an empty value gives 5, and any other footer
        // gives 3. Any name not starting with "header" is treated as a footer, and -left wins
        // regardless of the value.
        AlignedCell region = new AlignedCell(importer.importContext,
            localName.startsWith("header")
                    ? localName.endsWith("-left")
                            ? 0
                            : StringUtil.isNullOrEmpty(headerFooter.value)
                                    ? 4
                                    : 1
                    : localName.endsWith("-left")
                            ? 2
                            : StringUtil.isNullOrEmpty(headerFooter.value)
                                    ? 5
                                    : 3);
        ComputedStyle styleContainer = localName.startsWith("header")
                ? style.header
                : style.footer;
        AttributeSet4 rp = styleContainer != null
                ? styleContainer.fontRef
                : null;
        // Any -left element turns on even-and-odd headers in the import context's environment.
        if (localName.endsWith("-left")) {
            importer.importContext.environment.evenAndOddHeaders = true;
        }

        // The style's font reference attributes go into the binding store before any content is
        // read.
        if (rp != null) {
            rp.copyAttributesTo(headerFooter.binding.store, null);
        }

        StreamReader reader = importer.xmlReader;
        while (reader.hasNext()) {
            String name2 = reader.getName();
            if ("display".equals(name2)) {
                importer.warnUnsupported(256,
                    false, localName);
            }
        }

        importer.getShapeMap()
            .clear();
        reader = importer.xmlReader;
        while (reader.inElement(localName, 0)) {
            String name2 = reader.getName();
            // Index elements go to TocIndexHandler first, and are skipped when it declines them.
            if (OfficeStyleUtils.isKnownIndexName(name2)) {
                if (!TocIndexHandler.beginIndexElement(importer,
                    region, headerFooter, localName)) {
                    importer.xmlReader.skip();
                }

            } else {
                switch (blockElements.indexOf(name2)) {
                    case 0:
                    case 1:
                        TextElementHandler.startParagraph(importer,
                            name2, region);
                        continue;
                    case 2:
                        ListLayout.processList(importer, region,
                            null);
                        continue;
                    case 3:
                        TableImporter.importTable(importer, region);
                        continue;
                    case 4:
                        ConnectorUtil.importUntilEnd(importer, "section",
                            region);
                        continue;
                    case 5:
                        TrackedChangesReader.readTrackedChanges(importer);
                        continue;
                    // A change element gets a fresh paragraph, inserted at the region cursor, to
                    // hold it.
                    case 6:
                        Paragraph p = new Paragraph(importer.importContext);
                        region
                            .insertChild(p, region.cursor, true);
                        NodeUtil.importChange(importer, p);
                        continue;
                    case 7:
                        NodeUtil.processEmpty(importer);
                        continue;
                    case 8:
                        NodeUtil.processEnd(importer);
                        continue;
                    // These elements warn with code 1 and the true flag, and are not imported.
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                        importer.warnUnsupported(1, true, localName);
                        continue;
                    // Unknown elements are skipped whole.
                    default:
                        reader.skip();
                        continue;
                }
            }
        }

        // The region is unlocked only after all of its content is in place.
        region.setLocked(false);
        headerFooter.binding.getHeadersFooters().add(region);
    }

}
