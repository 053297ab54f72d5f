/*
 * Reads and writes a grouping element that carries a source field name, optional start and end
 * strings, a step, a time unit and any number of group children. NAMES index 0 is the child name
 * and 1 to 7 are attributes, matching the case numbers. The reader constructor runs setDefaults
 * first, which also creates the groups list that readContent appends to. writeContent emits the
 * four start and end strings only when they are non-null, and always emits step and grouped-by.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataPilotField extends ElementBase {

    public static final AttributeNames NAMES = new AttributeNames(
            "data-pilot-group", // 0

            "table:source-field-name", // 1
            "table:date-start", // 2
            "table:start", // 3
            "table:date-end", // 4
            "table:end", // 5
            "table:step", // 6
            "table:grouped-by"); // 7

    public String sourceFieldName;

    public String dateStart;

    public String start;

    public String dateEnd;

    public String end;

    /**
     * Starts as NaN from setDefaults and is written on every call through XmlValues.formatDouble,
     * even when no step attribute was read.
     */
    public double step;

    /**
     * Index into TimeUnits2.timeUnits; an unknown unit name reads as 0.
     */
    public int groupedBy;

    public ResizableArray<DataPilotGroup> groups;

    public DataPilotField(XmlReader xmlReader) {
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String localName = xmlReader.currentName();
        boolean resolved;
        boolean resolved2;

        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.attributePrefix())) {
                continue;
            }

            // resolved starts true and only the default branch clears it, so only unmatched names
            // reach the second lookup.
            resolved = true;
            switch (NAMES.indexOf(xmlReader.getAttributeQualifiedName())) {
                case 1: {
                    sourceFieldName = xmlReader.readText();
                    break;
                }
                case 2: {
                    dateStart = xmlReader.readText();
                    break;
                }
                case 3: {
                    start = xmlReader.readText();
                    break;
                }
                case 4: {
                    dateEnd = xmlReader.readText();
                    break;
                }
                case 5: {
                    end = xmlReader.readText();
                    break;
                }
                case 6: {
                    step = parseDouble(xmlReader.readText());
                    break;
                }
                case 7: {
                    String s = xmlReader.readText();
                    // An unrecognised unit falls back to 0 instead of failing; a name absent from
                    // TimeUnits2.timeUnits leaves groupedBy at 0.
                    groupedBy = TimeUnits2.timeUnits.containsName(s) ? TimeUnits2.timeUnits.indexOf(s) : 0;
                    break;
                }
                default: {
                    resolved = false;
                }
            }

            if (!resolved) {
                // Fallback lookup using the name from resolvePrefixedName; index 0 or no match is
                // ignored.
                String qName = resolvePrefixedName(xmlReader);

                switch (NAMES.indexOf(qName)) {
                    case 1: {
                        sourceFieldName = xmlReader.readText();
                        break;
                    }
                    case 2: {
                        dateStart = xmlReader.readText();
                        break;
                    }
                    case 3: {
                        start = xmlReader.readText();
                        break;
                    }
                    case 4: {
                        dateEnd = xmlReader.readText();
                        break;
                    }
                    case 5: {
                        end = xmlReader.readText();
                        break;
                    }
                    case 6: {
                        step = parseDouble(xmlReader.readText());
                        break;
                    }
                    case 7: {
                        String s = xmlReader.readText();
                        groupedBy = TimeUnits2.timeUnits.containsName(s) ? TimeUnits2.timeUnits.indexOf(s) : 0;
                        break;
                    }
                }
            }
        }

        // Moves off the attributes before the empty test; an empty element ends reading with
        // groups still empty.
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }

        // after a skip the reader already stands on the next node
        resolved = false;
        while ((resolved && !xmlReader.isAtEnd()) || xmlReader.hasNext()) {
            if (xmlReader.nodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.currentName(), localName)) {
                break;
            }

            resolved = false;
            if (xmlReader.nodeType() != 1) {
                continue;
            }

            resolved2 = false;
            // Each data-pilot-group child appends one DataPilotGroup in document order, and
            // writeContent emits them in that same order.
            if (NAMES.indexOf(xmlReader.currentName()) == 0) {
                groups.appendItem(new DataPilotGroup(xmlReader));
                resolved2 = true;
            }

            if (!resolved2) {
                xmlReader.skip();
                resolved = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter wr, String name) {
        wr.writeStart(prefix, name, null);

        // Written without a null check, unlike the four optional strings below.
        wr.writeAttribute("table:source-field-name", sourceFieldName);

        if (dateStart != null) {
            wr.writeAttribute("table:date-start", dateStart);
        }

        if (start != null) {
            wr.writeAttribute("table:start", start);
        }

        if (dateEnd != null) {
            wr.writeAttribute("table:date-end", dateEnd);
        }

        if (end != null) {
            wr.writeAttribute("table:end", end);
        }

        wr.writeAttribute("table:step", XmlValues.formatDouble(step));
        // Maps groupedBy back to a name by offsetting with baseIndex, so groupedBy must lie within
        // that table's range.
        wr.writeAttribute("table:grouped-by", TimeUnits2.timeUnits.names[groupedBy - TimeUnits2.timeUnits.baseIndex]);

        // Groups are written after all attributes, each as a table:data-pilot-group child.
        ResizableArray.ListEnumerator<DataPilotGroup> enumerator = groups.iterator();
        try {
            while (enumerator.hasNext()) {
                enumerator.next().writeContent("table", wr, "data-pilot-group");
            }
        } finally {
            Disposable.class.isInstance(enumerator);
        }

        wr.writeEndElement(false);
    }

    /**
     * NaN marks a step that was never read; the list must be created here because readContent
     * appends to it without a null check.
     */
    @Override
    public void setDefaults() {
        step = Double.NaN;
        groupedBy = 0;
        groups = new ResizableArray<DataPilotGroup>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
