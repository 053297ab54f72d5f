/*
 * Models a date field element. readContent fills the fixed flag, data style name, time value and
 * time adjustment from attributes, gathers text from child nodes into content, and skips child
 * elements. writeContent emits the same data back, leaving out values still at their defaults. The
 * reader constructor resets defaults before parsing, and attribute lookups in both switches run
 * against the one static name table built at the end, whose positions 0 to 3 are the case numbers.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DateField extends ElementBase {

    /**
     * Reference value for timeAdjust: setDefaults copies its ticks, and writeContent omits
     * text:time-adjust while timeAdjust still equals it.
     */
    public static final DurationValue defaultTime = DurationValue.DEFAULT.copy();
    public static final AttributeNames attributeNames;
    /**
     * Three-state flag: -1 means absent, 1 writes true and any other value writes false.
     */
    public byte fixed;
    public String dataStyleName;
    public String timeValue;
    /**
     * Starts null, so a field read without any text node writes no text in writeContent.
     */
    public String content;
    public DurationValue timeAdjust;

    public DateField() {
        timeAdjust = new DurationValue();
        initialize();
    }

    public DateField(XmlReader reader) {
        // timeAdjust must exist before setDefaults runs, because setDefaults writes into its ticks
        // rather than replacing the object.
        timeAdjust = new DurationValue();
        setDefaults();
        readContent(reader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void setDefaults() {
        fixed = -1;
        timeAdjust.ticks = defaultTime.ticks;
    }

    @Override
    public void readContent(XmlReader reader) {
        boolean parsed;
        String endElement = reader.getElementName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            parsed = false;
            // Lookup first tries the bare local name. When that misses, the second switch retries
            // with the name from resolvePrefixedName, since the table holds prefixed names such as
            // text:fixed.
            int attr = attributeNames.indexOf(reader.getAttributeLocalName());
            switch (attr) {
                case 0:
                    fixed = parseBoolean(reader.getValue());
                    parsed = true;
                    break;

                case 1:
                    dataStyleName = reader.getValue();
                    parsed = true;
                    break;

                case 2:
                    timeValue = reader.getValue();
                    parsed = true;
                    break;

                case 3:
                    // Only the ticks are copied, so timeAdjust keeps its own instance and
                    // defaultTime is never shared with it.
                    DurationValue parsedTime = parseDuration(reader.getValue());
                    timeAdjust.ticks = parsedTime.ticks;
                    parsed = true;
                    break;
            }
            if (!parsed) {
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {
                    case 0:
                        fixed = parseBoolean(reader.getValue());
                        continue;

                    case 1:
                        dataStyleName = reader.getValue();
                        continue;

                    case 2:
                        timeValue = reader.getValue();
                        continue;

                    case 3:
                        DurationValue parsedTime = parseDuration(reader.getValue());
                        timeAdjust.ticks = parsedTime.ticks;
                        continue;
                }
            }
        }
        reader.finishStartTag();
        if (reader.isEmptyElement()) {
            return;
        }
        parsed = false;
        // read child nodes up to the matching end tag; parsed marks a just skipped child element
        while (((parsed && !reader.isEof()) || reader.advance()) && (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.getElementName(), endElement))) {
            if (reader.nodeType() == 1) {
                int elementIndex = attributeNames.indexOf(reader.getElementName());
                switch (elementIndex) {
                    default:
                        reader.skipElement();
                        parsed = true;
                        break;

                }
                continue;
            }
            parsed = false;
            // Values of node types 3, 13 and 14 are appended in document order, so text split
            // across several nodes ends up as one string.
            if (reader.nodeType() == 3 || reader.nodeType() == 13 || reader.nodeType() == 14) {
                content = StringUtils.concatNonNull(content, reader.getValue());
                continue;
            }
        }
    }

    @Override
    public void writeContent(String ns, OoxmlRelationshipWriter writer, String elementName) {
        String str;
        writer.startElement(ns, elementName, null);
        // Example: fixed of 0 writes text:fixed="false", 1 writes "true", and -1 writes nothing.
        if (fixed != -1) {
            str = "text:fixed";
            if (fixed == 1) {
                writer.writeAttribute(str, "true");
            } else {
                writer.writeAttribute(str, "false");
            }
        }
        if (dataStyleName != null) {
            writer.writeAttribute("style:data-style-name", dataStyleName);
        }
        if (timeValue != null) {
            writer.writeAttribute("text:time-value", timeValue);
        }
        // Compared against defaultTime so an unchanged adjustment is not written; a copy of
        // timeAdjust is passed to formatDuration instead of the field itself.
        if (!DurationValue.sameValue(timeAdjust, defaultTime)) {
            DurationValue dur = timeAdjust.copy();
            str = formatDuration(dur);
            writer.writeAttribute("text:time-adjust", str);
        }
        if (content != null) {
            writer.writeText(content);
        }
        writer.endElement(false);
    }

    static {
        // Positions here are the case numbers used in readContent: 0 fixed, 1 data style name, 2
        // time value, 3 time adjust.
        String[] names = new String[4];
        String[] arr = names;
        arr[0] = "text:fixed";
        arr[1] = "style:data-style-name";
        arr[2] = "text:time-value";
        arr[3] = "text:time-adjust";
        attributeNames = new AttributeNames(names);
    }
}
