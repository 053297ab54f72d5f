/*
 * Imports index elements such as a table of contents into the document tree. beginIndexElement
 * puts a fresh RecordInfo in c.dataSource and derives the source and entry-template element names
 * from the element name. It then picks a field code and size, may open a styled section, reads the
 * element's attributes and calls parseIndexBody. parseIndexBody walks the child elements, turning
 * outline-level into a field switch and importing index-body content. The two share c.dataSource
 * and the xmlReader position, so parseIndexBody depends on the record beginIndexElement sets up.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class TocIndexHandler {
    /**
     * The switches below branch on a name's position here. Positions 0 to 6 are index element
     * names, 7 to 14 are index element attributes, and 15 to 20 are source element attributes.
     */
    public static final NameTable NAMES = new NameTable("table-of-content",
            "alphabetical-index", "illustration-index", "table-index",
            "object-index", "user-index", "bibliography", "style-name", // 0-7
            "name", "protected", "protection-key", "display", "condition",
            "protection-key-digest-algorithm", "id", "outline-level", // 8-15
            "use-outline-level", "use-index-marks", "use-index-source-styles",
            "index-scope", "relative-tab-stop-position");

    /**
     * Walks the children of the current index element while the reader stays inside name. The
     * name-source child has its attributes read and its own children scanned, index-body is
     * imported into k, and any other child is skipped. Afterwards it reads style-name, defaulting
     * to Standard.
     */
    public static void parseIndexBody(OdfDocumentImporter c, ParentNode k)
            throws Exception {
        AttributeReader d = c.xmlReader;
        String name = c.dataSource.name;
        while (d.isAt(name)) {
            // label is the name plus "-source", for example table-of-content-source, as set in
            // beginIndexElement.
            if (StringUtils2.equalsNullSafe(d.getName(), c.dataSource.label)) {
                if ("alphabetical-index".equals(name)) {
                    c.warnUnsupported(256, true, name);
                }
                AttributeReader reader = c.xmlReader;
                while (reader.hasNext()) {
                    // outline-level (15) extends the field code. Attributes 16 to 20 are reported
                    // as unsupported, and any other name as unexpected.
                    switch (TocIndexHandler.NAMES.lookup(reader.getName())) {
                        case 15: {
                            RecordInfo i = c.dataSource;
                            // Appends the outline range to the field code; with description "TOC" and a
                            // value of 3 this gives TOC \o "1-3".
                            i.description = StringUtils2.format(
                                    "{0} \\o \"1-{1}\"", i.description,
                                    reader.getValue());
                            continue;
                        }
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20: {
                            c.warnUnsupported(256, false, c.dataSource.label);
                            continue;
                        }
                        default: {
                            c.warnUnexpected(c.dataSource.label, reader.getName());
                            continue;
                        }
                    }
                }
                AttributeReader childReader = c.xmlReader;
                while (childReader.isAt(c.dataSource.label)) {
                    String s = childReader.getName();
                    // Title templates, the entry template (value, which is the name plus
                    // "-entry-template") and index-source-styles are reported as unsupported. Any
                    // other child is skipped.
                    if ("index-title-template".equals(s)
                            || StringUtils2.equalsNullSafe(s, c.dataSource.value)
                            || "index-source-styles".equals(s)) {
                        c.warnUnsupported(256, true, c.dataSource.label);
                    } else {
                        childReader.skip();
                    }
                }
            } else if ("index-body".equals(d.getName())) {
                ConnectorUtil.importUntilEnd(c, "index-body", k);
            } else {
                d.skip();
            }
        }
        c.styleName = OfficeStyleUtils.unescapeIdentifier(c.xmlReader
                .getOrDefault("style-name", "Standard"));
        RecordInfo i = c.dataSource;
        // When the record is marked readOnly, a ReversedSymbol is appended to the last paragraph of the
        // imported element, and an empty paragraph is added first if the last significant child is
        // not one.
        if (i != null && i.readOnly) {
            ParentNode imported = ConnectorUtil.importElement(c,
                    ConnectorUtil.resolveStyle(c), k);
            ReversedSymbol q = new ReversedSymbol(c.importContext,
                    new ChartDefaults2(), c.dataSource.size, true);
            Node2 p;
            if (imported.lastSignificantChild() instanceof Paragraph) {
                p = imported.lastSignificantChild();
            } else {
                final Paragraph g = new Paragraph(c.importContext);
                imported.insertChild(g, imported.lastChild, true);
                p = g;
            }
            Paragraph lastParagraph = (Paragraph) p;
            lastParagraph.insertChild(q, lastParagraph.lastChild, true);
        }
    }

    /**
     * Sets up c.dataSource for the current index element and parses it. Only table-of-content and
     * alphabetical-index return true; the other index kinds are parsed inside the switch but still
     * return false.
     */
    public static boolean beginIndexElement(OdfDocumentImporter c,
                                            ParentNode k, PropertyBinding binding, String s)
            throws Exception {
        int i = 0;
        final RecordInfo p = new RecordInfo();
        c.dataSource = p;

        // The element name also gives label and value. For example, table-of-content yields
        // table-of-content-source and table-of-content-entry-template.
        p.label = StringUtils2.format("{0}-source", p.name = c.xmlReader.getName());
        p.value = StringUtils2.format("{0}-entry-template", p.name);
        // Only cases 0 and 1 set i, with field codes TOC (size 13) and INDEX (size 8). Kinds 2 to
        // 6 are marked readOnly, warned about with s and parsed at once. A name outside the table
        // matches no case and is not parsed. Both of these paths then return false.
        switch (NAMES.lookup(c.dataSource.name)) {
            case 0: {
                RecordInfo record = c.dataSource;
                i = 1;
                record.size = 13;
                record.description = "TOC";
                break;
            }
            case 1: {
                RecordInfo record = c.dataSource;
                i = 1;
                record.size = 8;
                record.description = "INDEX";
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6: {
                RecordInfo record = c.dataSource;
                record.readOnly = true;
                record.hidden = false;
                c.warnUnsupported(1, true, s);
                parseIndexBody(c, k);
                break;
            }
        }
        if (i == 0) {
            return false;
        }
        RecordInfo record = c.dataSource;
        // A non-empty style-name opens a section pushed onto pendingDrawables; the check after the
        // body pops it again, keyed on p.format.
        if (StringUtil.hasText(record.format = OfficeStyleUtils
                .unescapeIdentifier(c.xmlReader.getOrDefault("style-name", null)))) {
            Section section = SectionElements.openSection(binding);
            // Page width is zeroed before any style is applied. The receiver copy is taken before
            // the argument assigns the style copy to section.store. So the old store, with that
            // zero width, is passed through copyTo into the new one.
            section.store.setPageWidth(0);
            StyledBlock t = (StyledBlock) c.styleRegistry.find(record.format,
                    "section", c.isPresentation);
            if (t != null && t.style != null) {
                ((LayoutSettings2) section.store.copy())
                        .copyTo(section.store = (LayoutSettings2) t.style
                                        .copy(),
                                null);
            }
            c.pendingDrawables.push(section);
            c.inFrame = true;
        }
        {
            AttributeReader d = c.xmlReader;

            // Attributes are read after the section is opened, so a style-name seen here
            // overwrites p.format with its raw value.
            while (d.hasNext()) {
                // style-name (7) is taken raw. Attributes 8 to 14 are reported as unsupported, and
                // any other as unexpected.
                switch (TocIndexHandler.NAMES.lookup(d.getName())) {
                    case 7: {
                        c.dataSource.format = d.getValue();
                        continue;
                    }
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14: {
                        c.warnUnsupported(256, false, c.dataSource.name);
                        continue;
                    }
                    default: {
                        c.warnUnexpected(c.dataSource.name, d.getName());
                        continue;
                    }
                }
            }
        }
        // The body is parsed only after dataSource holds the name, label, value, field code and
        // format.
        parseIndexBody(c, k);
        if (StringUtil.hasText(p.format)) {
            c.inTextBox = true;
            c.pendingDrawables.pop();
        }
        if (p.readOnly) {
            // With no target node, the last group of the last section's body is used. The
            // ReversedSymbol goes after the last type-8 child of the target.
            if (k == null) {
                k = c.importContext.getLastSection().getBody().getLastGroup();
            }
            if (k == null) {
                throw null;
            }
            NodeList4<Node2> list = new NodeList4<>(
                    k, 8, false);
            ParentNode lastParagraph;
            // With no type-8 child, a new Paragraph receives the symbol.
            if (list.getCount() == 0) {
                lastParagraph = new Paragraph(c.importContext);
            } else {
                lastParagraph = (Paragraph) list.getNodeAt(list.getCount() - 1);
            }
            lastParagraph.insertChild(new ReversedSymbol(c.importContext,
                            new ChartDefaults2(), p.size, true),
                    lastParagraph.lastChild, true);
        } else {
            // Records not marked readOnly are flagged hidden.
            p.hidden = true;
        }
        return true;
    }
}
