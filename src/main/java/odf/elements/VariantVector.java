/*
 * Reads a typed vector element, with its baseType and size attributes and an ordered list of child
 * values, and writes it back. Each child becomes a StyleEntry that pairs its element name with a
 * parsed value: a VariantElement, Integer, Float, Double, String, DateTimeValue or Boolean. Only
 * variant, i4, r4, r8, lpstr, lpwstr, filetime and bool children are kept. Other child names
 * listed in ATTRS are skipped on read, rejected by vectorAdder and write nothing. writeContent
 * dispatches on each entry's name, so the name and the value's type must agree.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import app.text.Disposable;
import app.text.StringUtils;
import globalization.CultureInfo;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class VariantVector extends ElementBase { 
    /**
     * Indexes 0 to 20 are child element names, and 21 and 22 are the two attributes. readContent,
     * vectorAdder and writeContent all switch on these indexes.
     */
    public static final AttributeNames ATTRS = new AttributeNames(
        "variant", "i1", "i2", "i4", "i8",
        "ui1", "ui2", "ui4", "ui8",
        "r4", "r8", "lpstr", "lpwstr",
        "bstr", "date", "filetime", "bool",
        "cy", "error", "clsid", "cf",
        "baseType", "size");
    
    /**
     * Index into VariantTypeNames.VALUES, or 0 when the attribute is absent or names no known
     * type.
     */
    public int baseType;
    /**
     * Held as a long so the whole unsigned 32-bit range fits.
     */
    public long size;
    /**
     * Kept in document order; writeContent emits entries in this same order.
     */
    public ResizableArray<StyleEntry> values;
    
    public StyleEntry.StyleFactory vectorAdder;

    public VariantVector() {
        initialize();
    }

    /**
     * initDefaults is empty here, so setDefaults alone creates the empty value list before
     * parsing.
     */
    public VariantVector(XmlReader reader) {
        setDefaults();
        initHandlers();
        
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        baseType = 0;
        // A new list on each call, so values held earlier are dropped.
        values = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        vectorAdder = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String name) {
                // The new entry goes into the enclosing vector's list, not a list of the factory.
                VariantVector owner = VariantVector.this;
                StyleEntry value;
                // Each supported name gets an entry holding a starting value: ObjectConverter's
                // default for numbers and bool, StringUtils.EMPTY for the strings, or a new
                // VariantElement or DateTimeValue. The entry is appended and also returned.
                switch (ATTRS.indexOf(name)) {
                case 0:
                    value = new StyleEntry("variant", new VariantElement());
                    break;
                case 3:
                    value = new StyleEntry("i4", (Integer)ObjectConverter.defaultValue(int.class));
                    break;
                case 9:
                    value = new StyleEntry("r4", (Float)ObjectConverter.defaultValue(float.class));
                    break;
                case 10:
                    value = new StyleEntry("r8", (Double)ObjectConverter.defaultValue(double.class));
                    break;
                case 11:
                    value = new StyleEntry("lpstr", StringUtils.EMPTY);
                    break;
                case 12:
                    value = new StyleEntry("lpwstr", StringUtils.EMPTY);
                    break;
                case 15:
                    value = new StyleEntry("filetime", new DateTimeValue());
                    break;
                case 16:
                    value = new StyleEntry("bool", (Boolean)ObjectConverter.defaultValue(boolean.class));
                    break;
                default:
                    // Any other name throws, including names from ATTRS such as i1 or cy.
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
                }
                
                owner.values.appendItem(value);
                return value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.vt_CT_VectorElementData.AddVectorInternal(System.String)";
            }
        };
    }

    @Override
    public void readContent(XmlReader reader) {
        String rootName = reader.getLocalName();
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;

            boolean done = false;
            
            switch (ATTRS.indexOf(reader.getAttributeLocalName())) {
            case 21: {
                String attrValue = reader.getAttributeValue();
                // An unknown type name falls back to 0 instead of failing.
                baseType = VariantTypeNames.VALUES.containsName(attrValue) ?
                    VariantTypeNames.VALUES.indexOf(attrValue) : 0;
                done = true;
                break;
            }
            case 22: {
                String attrValue = reader.getAttributeValue();
                // Only the low 32 bits are kept: -1 becomes 4294967295, and 4294967296 becomes 0.
                size = 4294967295L & XmlValues.parseLong(attrValue);
                done = true;
                break;
            }
            }
            
            if (!done) {
                switch (ATTRS.indexOf(resolvePrefixedName(reader))) {
                case 21: {
                    String attrValue = reader.getAttributeValue();
                    baseType = VariantTypeNames.VALUES.containsName(attrValue) ?
                        VariantTypeNames.VALUES.indexOf(attrValue) : 0;
                    break;
                }
                case 22: {
                    String attrValue = reader.getAttributeValue();
                    size = 4294967295L & XmlValues.parseLong(attrValue);
                    break;
                }
                }
            }
        }
        
        reader.finishStartTag();
        // Self-closing: values stays the empty list that setDefaults made.
        if (reader.isEmptyElement()) return;


        // true only right after an unknown child element was skipped
        boolean empty = false;
        // A scalar child's end tag is reached on a later turn and passed over as a non-start node.
        // After a skip, needsAdvance decides whether to move.
        while (empty && !reader.needsAdvance() || reader.moveNext()) {
            empty = false;
            // node type 15: end element, 1: start element
            if (reader.getNodeType() == 15 &&
                StringUtils.equalsNullSafe(reader.getLocalName(), rootName))
                break;
            if (reader.getNodeType() != 1) continue;

            switch (ATTRS.indexOf(reader.getLocalName())) {
            case 0: {
                VariantElement value = new VariantElement(reader);
                values.appendItem(
                    new StyleEntry("variant", value));
                break;
            }
            case 3: {
                // Steps into the element's content; the value read next comes from the node moved
                // to.
                reader.moveNext();
                String attrValue = reader.getAttributeValue();
                int value = XmlValues.parseInt(attrValue);
                values.appendItem(
                    new StyleEntry("i4", value));
                break;
            }
            case 9: {
                reader.moveNext();
                String attrValue = reader.getAttributeValue();
                // Parsed as a double and then narrowed, so precision beyond float is lost.
                float value = (float)parseDouble(attrValue);
                values.appendItem(
                    new StyleEntry("r4", value));
                break;
            }
            case 10: {
                reader.moveNext();
                String attrValue = reader.getAttributeValue();
                double value = parseDouble(attrValue);
                values.appendItem(
                    new StyleEntry("r8", value));
                break;
            }
            case 11: {
                // An empty lpstr has no content node, so the reader stays on the element itself
                // when its value is read.
                if (!reader.isEmptyElement())
                    reader.moveNext();
                String attrValue = reader.getAttributeValue();
                String value = attrValue;
                values.appendItem(
                    new StyleEntry("lpstr", value));
                break;
            }
            case 12: {
                if (!reader.isEmptyElement())
                    reader.moveNext();
                String attrValue = reader.getAttributeValue();
                String value = attrValue;
                values.appendItem(
                    new StyleEntry("lpwstr", value));
                break;
            }
            case 15: {
                reader.moveNext();
                String attrValue = reader.getAttributeValue();
                // Parsed with the invariant culture, so the result does not depend on the
                // machine's locale.
                DateTimeValue value = DateTimeValue.parse(attrValue,
                    CultureInfo.getInvariant(),
                    16).toDateTime();
                values.appendItem(
                    new StyleEntry("filetime", value.toDateTime()));
                break;
            }
            case 16: {
                reader.moveNext();
                String attrValue = reader.getAttributeValue();
                boolean value = XmlValues.parseBoolean(attrValue);
                values.appendItem(
                    new StyleEntry("bool", value));
                break;
            }
            default: {
                reader.skipElement();
                empty = true;
                break;
            }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        
        {
            NameTable2 table = VariantTypeNames.VALUES;
            // baseType is written only when it holds a recognized type.
            if (baseType >= table.baseIndex)
                writer.writeAttribute("baseType", table.names[baseType - table.baseIndex]);
        }
        // size is always written, and is 0 when the attribute was never read.
        writer.writeAttribute("size", XmlValues.formatLong(size));
        
        ResizableArray.ListEnumerator<StyleEntry> e = values.iterator();
        try {
            while (e.hasNext()) {
                StyleEntry val = e.next();

                // Dispatch goes by the entry's name through the same table; an entry whose name is
                // not one of the eight handled types writes nothing.
                switch (ATTRS.indexOf(val.name)) {
                case 0: {
                    ((VariantElement)val.value).writeContent("vt", writer, val.name);
                    break;
                }
                case 3: {
                    Object boxed = val.value;
                    ObjectConverter.requireNotNull(boxed);
                    // The cast must match the type stored under this name by vectorAdder or
                    // readContent.
                    String value = XmlValues.formatInt((Integer)boxed);
                    writeStringElement("vt", writer, "i4", value, false);
                    break;
                }
                case 9: {
                    Object boxed = val.value;
                    ObjectConverter.requireNotNull(boxed);
                    String value = XmlValues.formatFloat((Float)boxed);
                    writeStringElement("vt", writer, "r4", value, false);
                    break;
                }
                case 10: {
                    Object boxed = val.value;
                    ObjectConverter.requireNotNull(boxed);
                    String value = XmlValues.formatDouble((Double)boxed);
                    writeStringElement("vt", writer, "r8", value, false);
                    break;
                }
                case 11: {
                    String value = (String)val.value;
                    writeStringElement("vt", writer, "lpstr", value, false);
                    break;
                }
                case 12: {
                    String value = (String)val.value;
                    writeStringElement("vt", writer, "lpwstr", value, false);
                    break;
                }
                case 15: {
                    Object boxed = val.value;
                    ObjectConverter.requireNotNull(boxed);
                    String value = XmlValues.formatDateTime(
                        ((DateTimeValue)boxed).toDateTime(),
                        "yyyy-MM-ddTHH:mm:ss.fffffffK");
                    writeStringElement("vt", writer, "filetime", value, false);
                    break;
                }
                case 16: {
                    Object boxed = val.value;
                    ObjectConverter.requireNotNull(boxed);
                    String value = XmlValues.toString((Boolean)boxed);
                    writeStringElement("vt", writer, "bool", value, false);
                    break;
                }
                }
            }
        }
        finally {
            Disposable.class.isInstance(e);
        }
        
        writer.endElement(false);
    }
}
