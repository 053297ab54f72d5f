/*
 * Holds one cell-style element's name, formula, value type and typed values, and moves them
 * between XML attributes and public fields. The reader constructor runs setDefaults before
 * readContent, so attributes missing from the input keep sentinel values. writeContent emits each
 * optional attribute only when its field differs from that sentinel. readContent matches
 * attributes against CELL_ATTRIBUTES, first by bare local name and then by the key
 * resolvePrefixedName builds, and skips every child element. The static DEFAULT_DATE and
 * DEFAULT_TIME are shared by all instances and serve as the unset markers that writeContent
 * compares against.
 */
package odf.elements;

import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import globalization.CultureInfo;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class CellElement extends ElementBase {
    public String name;
    public String formula;
    /**
     * Zero means no value type was given, and writeContent then omits office:value-type.
     */
    public int valueType;
    /**
     * NaN marks an absent office:value, since any real number, zero included, is a legitimate
     * value and must be written.
     */
    public double numericValue;
    public String currency;
    public static final DateTimeValue DEFAULT_DATE = DateTimeValue.DEFAULT.copy();
    public DateTimeValue dateValue = new DateTimeValue();
    public static final DurationValue DEFAULT_TIME = DurationValue.EMPTY.copy();
    public DurationValue timeValue = new DurationValue();
    /**
     * Tri-state flag: -1 means absent. writeContent writes "true" only for 1 and "false" for any
     * other value.
     */
    public byte booleanValue;
    public String stringValue;
    /**
     * The position of each name is the case number in both readContent switches, so reordering
     * this list changes which field an attribute lands in.
     */
    public static final AttributeNames CELL_ATTRIBUTES = new AttributeNames("text:name",
            "text:formula",
            "office:value-type",
            "office:value",
            "office:currency",
            "office:date-value",
            "office:time-value",
            "office:boolean-value",
            "office:string-value");
    
    public CellElement() {
        initialize();
    }
    
    /**
     * setDefaults has to run first. Without it, numericValue would start at 0.0 instead of NaN and
     * be written back as office:value, and booleanValue would start at 0 and be written as
     * "false".
     */
    public CellElement(XmlReader reader) {
        setDefaults();
        readContent(reader);
    }
    
    @Override
    public void setDefaults() {
        valueType = 0;
        numericValue = Double.NaN;
        DEFAULT_DATE.copyFrom(dateValue);
        timeValue.ticks = DEFAULT_TIME.ticks;
        booleanValue = -1;
    }
    
    @Override
    public void readContent(XmlReader reader) {
        // The qualified name is kept so the child loop can recognise this element's own closing
        // node by name.
        String rootName = reader.getName();
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not cell data and are passed over.
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }
            boolean handled = false;
            String localName = reader.getAttributeLocalName();
            // First lookup uses the bare local name. A miss leaves handled false and triggers the
            // second lookup below.
            switch (CELL_ATTRIBUTES.indexOf(localName)) {
                case 0:
                    name = reader.getAttributeValue();
                    handled = true;
                    break;
                case 1:
                    formula = reader.getAttributeValue();
                    handled = true;
                    break;
                case 2:
                    valueType = ValueTypeCodes.parseValueType(reader.getAttributeValue());
                    handled = true;
                    break;
                case 3:
                    numericValue = parseDouble(reader.getAttributeValue());
                    handled = true;
                    break;
                case 4:
                    currency = reader.getAttributeValue();
                    handled = true;
                    break;
                case 5:
                    // The invariant culture makes the parsed date independent of the machine's
                    // locale settings.
                    DateTimeValue.parse(
                            reader.getAttributeValue(),
                            CultureInfo.getInvariant(),
                            16).copyFrom(dateValue);
                    handled = true;
                    break;
                case 6:
                    DurationValue p = parseDuration(reader.getAttributeValue());
                    // Only the ticks are copied, so timeValue stays the same object for the life
                    // of the cell.
                    timeValue.ticks = p.ticks;
                    handled = true;
                    break;
                case 7:
                    booleanValue = parseBoolean(reader.getAttributeValue());
                    handled = true;
                    break;
                case 8:
                    stringValue = reader.getAttributeValue();
                    handled = true;
                    break;
                default:
                    break;
            }
            // The fallback key comes from resolvePrefixedName. Each case continues straight to the
            // next attribute, and names found in neither lookup are ignored.
            if (!handled) {
                localName = resolvePrefixedName(reader);
                switch (CELL_ATTRIBUTES.indexOf(localName)) {
                    case 0:
                        name = reader.getAttributeValue();
                        continue;
                    case 1:
                        formula = reader.getAttributeValue();
                        continue;
                    case 2:
                        valueType = ValueTypeCodes.parseValueType(reader.getAttributeValue());
                        continue;
                    case 3:
                        numericValue = parseDouble(reader.getAttributeValue());
                        continue;
                    case 4:
                        currency = reader.getAttributeValue();
                        continue;
                    case 5:
                        DateTimeValue.parse(
                                reader.getAttributeValue(),
                                CultureInfo.getInvariant(),
                                16).copyFrom(dateValue);
                        continue;
                    case 6:
                        DurationValue p = parseDuration(reader.getAttributeValue());
                        timeValue.ticks = p.ticks;
                        continue;
                    case 7:
                        booleanValue = parseBoolean(reader.getAttributeValue());
                        continue;
                    case 8:
                        stringValue = reader.getAttributeValue();
                        continue;
                    default:
                        continue;
                }
            }
        }
        // Returns the reader from the last attribute to the element itself, so the emptiness check
        // below tests the element.
        reader.moveToElement();
        // An empty element has no children and no separate closing node, so reading on would
        // consume the next sibling's content.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean secondRead = false;
        // after a skip the reader already stands on the next node, so it only reads on at the end of input
        while ((secondRead && !reader.isEnd()) || reader.hasMoreNodes()) {
            secondRead = false;
            // A node of type 15 whose qualified name equals the root's ends this element's
            // content.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getName(), rootName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Every child element is skipped whole, whatever its name, because a cell stores only
            // attributes.
            CELL_ATTRIBUTES.indexOf(reader.getName());
            reader.skip();
            secondRead = true;
        }
    }
    
    @Override
    public void writeContent(String tag, final OoxmlRelationshipWriter writer, String localName) {
        writer.startElement(tag, localName, null);
        // The name is written on every call, without the null check the other attributes get.
        writer.writeAttribute("text:name", name);
        if (formula != null) {
            writer.writeAttribute("text:formula", formula);
        }
        if (valueType != 0) {
            writer.writeAttribute("office:value-type", ValueTypeCodes.valueTypeName(valueType));
        }
        if (!Double.isNaN(numericValue)) {
            writer.writeAttribute("office:value", XmlValues.formatDouble(numericValue));
        }
        if (currency != null) {
            writer.writeAttribute("office:currency", currency);
        }
        // The date is written only when it differs from DEFAULT_DATE, using seven fraction digits
        // and the offset designator.
        if (DateTimeValue.differs(dateValue, DEFAULT_DATE)) {
            writer.writeAttribute("office:date-value", XmlValues.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        if (DurationValue.differs(timeValue, DEFAULT_TIME)) {
            writer.writeAttribute("office:time-value", formatDuration(timeValue.copy()));
        }
        // A value of 1 writes "true", and any other value except -1 writes "false", so 0 and 2
        // both come out as "false".
        if (booleanValue != -1) {
            writer.writeAttribute("office:boolean-value", booleanValue == 1 ? "true" : "false");
        }
        if (stringValue != null) {
            writer.writeAttribute("office:string-value", stringValue);
        }
        writer.endElement(false);
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
}
