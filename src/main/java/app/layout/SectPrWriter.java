package app.layout;

/**
 * Writes a section's own properties as w:sectPr for both Word XML writers (DOCX and WordML), from
 * the keys SectPrReader stores in the section's store.
 */
public final class SectPrWriter {
    private SectPrWriter() {
    }

    /** Section break kinds 0 to 4 (key 2030). */
    private static final String[] TYPES = {"continuous", "nextColumn", "nextPage", "evenPage", "oddPage"};
    private static final String[] TYPES_ML = {"continuous", "next-column", "next-page", "even-page", "odd-page"};
    /** Vertical alignment 0 to 3 (key 2340). */
    private static final String[] VERTICAL_ALIGNMENT = {"top", "center", "both", "bottom"};

    private static String name(String[] names, Object value) {
        if (!(value instanceof Integer)) {
            return null;
        }
        int index = (Integer) value;
        return index >= 0 && index < names.length ? names[index] : null;
    }

    public static void writeSectionDef(Section section, Exportable context) throws Exception {
        XmlAttributeWriter writer = context.getStyle();
        LayoutSettings2 store = section.store;
        boolean ooxml = context.isReady();
        writer.startElement("w:sectPr");
        Object rsid = store.get(2250);
        if (rsid instanceof Integer) {
            writer.writeOptionalAttribute("w:rsidSect", OoxmlFormat.formatRsid((Integer) rsid));
        }
        writer.writeValue("w:type", name(ooxml ? TYPES : TYPES_ML, store.get(2030)));
        Object orientation = store.get(2210);
        if (writer.writeAttributes("w:pgSz", "w:w", store.get(2260), "w:h", store.get(2270),
                "w:orient", orientation instanceof Integer ? ((Integer) orientation == 2 ? "landscape" : "portrait") : null,
                "w:code", store.get(2090))) {
            writer.endElement(false);
        }
        if (writer.writeAttributes("w:pgMar", "w:top", store.get(2300), "w:right", store.get(2290), "w:bottom", store.get(2310),
                "w:left", store.get(2280), "w:header", store.get(2320), "w:footer", store.get(2330), "w:gutter", store.get(2312))) {
            writer.endElement(false);
        }
        if (writer.writeAttributes(ooxml ? "w:paperSrc" : "w:paper-src", "w:first", store.get(2070), "w:other", store.get(2080))) {
            writer.endElement(false);
        }
        if (writer.writeAttributes("w:cols", "w:num", store.get(2350), "w:sep", store.get(2060), "w:space", store.get(2370),
                "w:equalWidth", store.get(2360))) {
            writer.endElement(false);
        }
        Object protect = store.get(2390);
        // The store keeps the negation of formProt.
        if (protect instanceof Boolean) {
            writer.writeVal("w:formProt", !(Boolean) protect);
        }
        writer.writeValue("w:vAlign", name(VERTICAL_ALIGNMENT, store.get(2340)));
        writer.writeVal("w:noEndnote", store.get(2100));
        writer.writeVal("w:titlePg", store.get(2040));
        writer.endElement(false);
    }
}
