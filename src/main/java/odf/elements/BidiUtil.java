/*
 * Reads one table element from an XmlReader into public fields and writes it back through an
 * OoxmlRelationshipWriter. NAMES serves both directions: indexes 0 to 5 are child element names
 * and 6 to 15 are qualified attribute names, so every switch case number depends on its order. The
 * reader constructor applies setDefaults before readContent, so absent attributes keep their
 * defaults. writeContent leaves out most boolean attributes that still equal those defaults. Known
 * children are parsed by their own classes' reader constructors, and unknown ones are skipped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class BidiUtil extends ElementBase {

    /**
     * Order matters here: readContent and writeContent switch on positions in this list, so
     * inserting or reordering a name shifts every case number.
     */
    public static final AttributeNames NAMES = new AttributeNames(
            "database-source-sql", "database-source-query", "database-source-table", "filter",
            "sort", "subtotal-rules", "table:name", "table:is-selection", "table:on-update-keep-styles",
            "table:on-update-keep-size", "table:has-persistent-data", "table:orientation", "table:contains-header",
            "table:display-filter-buttons", "table:target-range-address", "table:refresh-delay");

    /**
     * Value of table:name; writeContent writes it on every call, with no null check.
     */
    public String dataSourceName;

    public boolean isSelection;

    public boolean keepStylesOnUpdate;

    public boolean keepSizeOnUpdate;

    public boolean hasPersistentData;

    /**
     * Holds the result of BarDirection2.parseDirection; writeContent turns it back into a name by
     * subtracting BarDirection2.DIRECTIONS.baseIndex, so it must stay within that table's range.
     */
    public int orientation;

    public boolean containsHeader;

    public boolean displayFilterButtons;

    public String targetRangeAddress;

    /**
     * Parsed from table:refresh-delay and written as true or false on every writeContent call.
     */
    public boolean refreshDelay;

    /**
     * At most one data source is kept: whichever of the three source children is read last
     * replaces any earlier one, and its name records which kind it holds.
     */
    public StyleEntry dataSource;

    public TableFilter filter;

    public TableSort sort;

    public TableElement subtotalRules;

    /**
     * Defaults must come first, since readContent assigns only the attributes it actually finds.
     */
    public BidiUtil(XmlReader xmlReader) {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        // Captured before the attribute loop moves the reader; compared later against a closing
        // node's name to end the child loop.
        String localName = xmlReader.currentName();
        boolean resolved;
        boolean resolved2;

        while (xmlReader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes and are never looked up.
            if ("xmlns".equals(xmlReader.attributePrefix())) {
                continue;
            }

            resolved = false;
            // First lookup uses the raw qualified name; only indexes 6 to 15 set fields, so any
            // other index leaves resolved false.
            switch (NAMES.indexOf(xmlReader.getAttributeQualifiedName())) {
                case 6: {
                    dataSourceName = xmlReader.readText();
                    resolved = true;
                    break;
                }
                case 7: {
                    isSelection = XmlValues.parseBoolean(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 8: {
                    keepStylesOnUpdate = XmlValues.parseBoolean(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 9: {
                    keepSizeOnUpdate = XmlValues.parseBoolean(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 10: {
                    hasPersistentData = XmlValues.parseBoolean(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 11: {
                    orientation = BarDirection2.parseDirection(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 12: {
                    containsHeader = XmlValues.parseBoolean(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 13: {
                    displayFilterButtons = XmlValues.parseBoolean(xmlReader.readText());
                    resolved = true;
                    break;
                }
                case 14: {
                    targetRangeAddress = xmlReader.readText();
                    resolved = true;
                    break;
                }
                case 15: {
                    refreshDelay = XmlValues.parseBoolean(xmlReader.readText());
                    resolved = true;
                }
            }

            // Second chance: the name from resolvePrefixedName goes through the same cases, so an
            // attribute whose raw qualified name is missing from NAMES can still match; names that
            // fail both lookups are ignored.
            if (!resolved) {
                String qName = resolvePrefixedName(xmlReader);
                switch (NAMES.indexOf(qName)) {
                    case 6: {
                        dataSourceName = xmlReader.readText();
                        break;
                    }
                    case 7: {
                        isSelection = XmlValues.parseBoolean(xmlReader.readText());
                        break;
                    }
                    case 8: {
                        keepStylesOnUpdate = XmlValues.parseBoolean(xmlReader.readText());
                        break;
                    }
                    case 9: {
                        keepSizeOnUpdate = XmlValues.parseBoolean(xmlReader.readText());
                        break;
                    }
                    case 10: {
                        hasPersistentData = XmlValues.parseBoolean(xmlReader.readText());
                        break;
                    }
                    case 11: {
                        orientation = BarDirection2.parseDirection(xmlReader.readText());
                        break;
                    }
                    case 12: {
                        containsHeader = XmlValues.parseBoolean(xmlReader.readText());
                        break;
                    }
                    case 13: {
                        displayFilterButtons = XmlValues.parseBoolean(xmlReader.readText());
                        break;
                    }
                    case 14: {
                        targetRangeAddress = xmlReader.readText();
                        break;
                    }
                    case 15: {
                        refreshDelay = XmlValues.parseBoolean(xmlReader.readText());
                    }
                }
            }
        }

        // Called after the attribute loop so the empty-element test and the child loop start from
        // the element rather than from its last attribute.
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node
        resolved = false;
        // Short-circuit evaluation: on the pass after a skip, hasNext is called only once isAtEnd
        // reports true; after a parsed child, resolved is false and hasNext is called.
        while ((resolved && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
            // Only a type 15 node carrying this element's own name ends the loop; one with another
            // name falls through to the type check below.
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.currentName(), localName)) {
                break;
            }

            resolved = false;
            // Only type 1 nodes are dispatched; every other node is passed over by the loop
            // condition.
            if (xmlReader.nodeType() != 1) {
                continue;
            }

            resolved2 = false;
            int v = NAMES.indexOf(xmlReader.currentName());
            // Indexes 0 to 2 all set dataSource, wrapped with the child name that writeContent
            // later uses to pick the class to cast to.
            switch (v) {
                case 0: {
                    dataSource = new StyleEntry("database-source-sql", new DatabaseQuery(xmlReader));
                    resolved2 = true;
                    break;
                }
                case 1: {
                    dataSource = new StyleEntry("database-source-query", new DatabaseRange(xmlReader));
                    resolved2 = true;
                    break;
                }
                case 2: {
                    dataSource = new StyleEntry("database-source-table", new DatabaseRangeElement2(xmlReader));
                    resolved2 = true;
                    break;
                }
                case 3: {
                    filter = new TableFilter(xmlReader);
                    resolved2 = true;
                    break;
                }
                case 4: {
                    sort = new TableSort(xmlReader);
                    resolved2 = true;
                    break;
                }
                case 5: {
                    subtotalRules = new TableElement(xmlReader);
                    resolved2 = true;
                    break;
                }
            }

            // An unknown child is skipped as a whole, and resolved tells the loop that the reader
            // has already moved.
            if (!resolved2) {
                xmlReader.skip();
                resolved = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String name) {
        // Each guarded attribute below is written only when it differs from setDefaults, so inside
        // each guard the ternary can yield only one value; for example, keepSizeOnUpdate false
        // writes table:on-update-keep-size="false".
        wr.writeStart(prefix, name, null);
        wr.writeAttribute("table:name", dataSourceName);

        if (isSelection) {
            wr.writeAttribute("table:is-selection", isSelection ? "true" : "false");
        }

        if (keepStylesOnUpdate) {
            wr.writeAttribute("table:on-update-keep-styles", keepStylesOnUpdate ? "true" : "false");
        }

        if (!keepSizeOnUpdate) {
            wr.writeAttribute("table:on-update-keep-size", keepSizeOnUpdate ? "true" : "false");
        }

        if (!hasPersistentData) {
            wr.writeAttribute("table:has-persistent-data", hasPersistentData ? "true" : "false");
        }

        // Maps the stored number back to a name by offsetting with baseIndex; orientation must lie
        // within the table's range for this index.
        wr.writeAttribute("table:orientation", BarDirection2.DIRECTIONS.names[orientation - BarDirection2.DIRECTIONS.baseIndex]);

        if (!containsHeader) {
            wr.writeAttribute("table:contains-header", containsHeader ? "true" : "false");
        }

        if (displayFilterButtons) {
            wr.writeAttribute("table:display-filter-buttons", displayFilterButtons ? "true" : "false");
        }

        wr.writeAttribute("table:target-range-address", targetRangeAddress);
        wr.writeAttribute("table:refresh-delay", refreshDelay ? "true" : "false");

        // The stored child name picks the concrete class for the cast and is passed on as the
        // element name, so the output keeps the kind of source that was read.
        if (dataSource != null) {
            switch (NAMES.indexOf(dataSource.name)) {
                case 1: {
                    ((DatabaseRange) dataSource.value).writeContent("table", wr, dataSource.name);
                    break;
                }
                case 2: {
                    ((DatabaseRangeElement2) dataSource.value).writeContent("table", wr, dataSource.name);
                    break;
                }
                case 0: {
                    ((DatabaseQuery) dataSource.value).writeContent("table", wr, dataSource.name);
                }
            }
        }

        // Optional children follow the data source in fixed order: filter, sort, then
        // subtotal-rules, each only when set.
        if (filter != null) {
            filter.writeContent("table", wr, "filter");
        }

        if (sort != null) {
            sort.writeContent("table", wr, "sort");
        }

        if (subtotalRules != null) {
            subtotalRules.writeContent("table", wr, "subtotal-rules");
        }

        wr.writeEndElement(false);
    }

    public BidiUtil() {
        initialize();
    }

    /**
     * Sets the values that writeContent treats as defaults: the three true flags are written only
     * when false, and the false flags only when true; strings and refreshDelay are not set here
     * and keep Java's null and false.
     */
    @Override
    public void setDefaults() {
        isSelection = false;
        keepStylesOnUpdate = false;
        keepSizeOnUpdate = true;
        hasPersistentData = true;
        orientation = 0;
        containsHeader = true;
        displayFilterButtons = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
