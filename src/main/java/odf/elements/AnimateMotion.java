/*
 * Maps an element carrying path, angle and point data to fields and back again. Reading walks the
 * attributes first, storing each one by its index in ATTRS. It then walks the children, building a
 * CommonBehavior for cBhvr and a PointElement for each of by, from, to and rCtr, and skips
 * anything else. Unset scalars are kept as -1 or NaN so that writeContent can leave them out.
 * writeContent emits all attributes before the children and needs behavior to be non-null.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimateMotion extends ElementBase {
    /**
     * One table serves both passes: indexes 0 to 4 name the child elements and 5 to 10 name the
     * attributes. The switch cases in readContent depend on this order.
     */
    public static final AttributeNames ATTRS = new AttributeNames(
        "cBhvr", "by", "from", "to", "rCtr", "origin", "path",
        "pathEditMode", "rAng", "ptsTypes", "p14:bounceEnd");
    
    /**
     * Index into ChildElementNames.NAMES, or -1 when the attribute was absent; writeContent
     * subtracts that table's baseIndex to get the name back.
     */
    public byte origin;
    public String path;
    /**
     * Same scheme as origin, against AnchorTypes2.ANCHOR_TYPES.
     */
    public byte pathEditMode;
    /**
     * The rAng integer divided by 60000, or NaN when absent.
     */
    public float rotation;
    public String ptsTypes;
    /**
     * NaN when the attribute was absent.
     */
    public float bounceEnd;

    public CommonBehavior behavior;
    public PointElement by;
    public PointElement from;
    public PointElement to;
    public PointElement rCtr;
    
    /**
     * Each factory creates and stores one point, and throws if that point already exists.
     * readContent does not go through them; it assigns the point fields directly.
     */
    public PointElement.PointFactory byAdder;
    public PointElement.PointFactory fromAdder;
    public PointElement.PointFactory toAdder;
    public PointElement.PointFactory rCtrAdder;
    
    public AnimateMotion() {
        initialize();
    }

    /**
     * Defaults are set before reading, so attributes missing from the element keep their unset
     * markers. initDefaults supplies a fresh behavior, which a cBhvr child replaces.
     */
    public AnimateMotion(XmlReader reader) {
        setDefaults();
        initDefaults();
        initHandlers();
        
        readContent(reader);
    }

    @Override
    public void setDefaults() {
        // -1 and NaN are the unset markers that writeContent tests before writing each attribute.
        origin = -1;
        pathEditMode = -1;
        rotation = Float.NaN;
        bounceEnd = Float.NaN;
    }

    @Override
    public void initDefaults() {
        behavior = new CommonBehavior();
    }

    @Override
    public void initHandlers() {
        byAdder = new PointElement.PointFactory() {
            @Override public PointElement create() {
                // A second call fails instead of replacing the earlier point.
                if (by != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <by> element can be added.");
                return by = new PointElement();
            }

            @Override
            public String getText() {
                // Returns a fixed identifier string; it takes no part in building the point.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateMotionBehaviorElementData.AddByInternal()";
            }
        };

        fromAdder = new PointElement.PointFactory() {
            @Override public PointElement create() {
                if (from != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <from> element can be added.");
                return from = new PointElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateMotionBehaviorElementData.AddFromInternal()";
            }
        };

        toAdder = new PointElement.PointFactory() {
            @Override public PointElement create() {
                if (to != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <to> element can be added.");
                return to = new PointElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateMotionBehaviorElementData.AddToInternal()";
            }
        };

        rCtrAdder = new PointElement.PointFactory() {
            @Override public PointElement create() {
                if (rCtr != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <rCtr> element can be added.");
                return rCtr = new PointElement();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateMotionBehaviorElementData.AddRCtrInternal()";
            }
        };
    }

    @Override
    public void readContent(XmlReader reader) {
        // Kept so the child loop can recognise this element's own end tag and stop there.
        String rootName = reader.getLocalName();
        while (reader.hasNextAttribute()) {
            // Namespace declarations are not data attributes.
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;

            boolean done = false;
            
            // First lookup uses the bare local name; done stays false when it matches nothing.
            switch (ATTRS.indexOf(reader.getAttributeLocalName())) {
            case 5: {
                String attrValue = reader.getAttributeValue();
                origin = (byte)ChildElementNames.NAMES.indexOf(attrValue);
                done = true;
                break;
            }
            case 6: {
                String attrValue = reader.getAttributeValue();
                path = attrValue;
                done = true;
                break;
            }
            case 7: {
                String attrValue = reader.getAttributeValue();
                pathEditMode = (byte)AnchorTypes2.ANCHOR_TYPES.indexOf(attrValue);
                done = true;
                break;
            }
            case 8: {
                String attrValue = reader.getAttributeValue();
                // The integer is divided by 60000, so 5400000 becomes 90.0f.
                rotation = (float)XmlValues.parseInt(attrValue) / 60000.0f;
                done = true;
                break;
            }
            case 9: {
                String attrValue = reader.getAttributeValue();
                ptsTypes = attrValue;
                done = true;
                break;
            }
            case 10: {
                // When charFromFieldEnd returns '%', the value is decoded by decodeSubstringField.
                // Otherwise it is parsed as an integer and divided by 1000, so 50000 becomes
                // 50.0f.
                if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%')
                    bounceEnd = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                else
                    bounceEnd = XmlValues.parseLong(reader.getAttributeValue()) / 1000.0f;
                
                done = true;
                break;
            }
            }
            
            // Second lookup uses the name from resolvePrefixedName, which lets a prefixed entry
            // such as p14:bounceEnd match; names that still match nothing are ignored.
            if (!done) {
                switch (ATTRS.indexOf(resolvePrefixedName(reader))) {
                case 5: {
                    String attrValue = reader.getAttributeValue();
                    origin = (byte)ChildElementNames.NAMES.indexOf(attrValue);
                    break;
                }
                case 6: {
                    String attrValue = reader.getAttributeValue();
                    path = attrValue;
                    break;
                }
                case 7: {
                    String attrValue = reader.getAttributeValue();
                    pathEditMode = (byte)AnchorTypes2.ANCHOR_TYPES.indexOf(attrValue);
                    break;
                }
                case 8: {
                    String attrValue = reader.getAttributeValue();
                    rotation = (float)XmlValues.parseInt(attrValue) / 60000.0f;
                    break;
                }
                case 9: {
                    String attrValue = reader.getAttributeValue();
                    ptsTypes = attrValue;
                    break;
                }
                case 10: {
                    if (Calculations.charFromFieldEnd(reader, 1, reader.getAttributeValue()) == '%')
                        bounceEnd = (float)Calculations.decodeSubstringField(reader, 1, reader.getAttributeValue(), 0);
                    else
                        bounceEnd = XmlValues.parseLong(reader.getAttributeValue()) / 1000.0f;
                    
                    break;
                }
                }
            }
        }
        
        reader.finishStartTag();
        // A self-closing element has no children or end tag to wait for.
        if (reader.isEmptyElement()) return;

        // true only right after an unknown child element was skipped
        boolean empty = false;
        // After skipElement the reader may already stand on the next node, so moveNext is called
        // only when needsAdvance asks for it; otherwise the node after a skipped child would be
        // passed over. The loop also ends when moveNext reports no more nodes.
        while (empty && !reader.needsAdvance() || reader.moveNext()) {
            empty = false;
            // node type 15: end element, 1: start element
            if (reader.getNodeType() == 15 &&
                StringUtils.equalsNullSafe(reader.getLocalName(), rootName))
                break;
            // Any node that is not a start element is passed over.
            if (reader.getNodeType() != 1) continue;

            // Each constructor reads its own subtree. A repeated child replaces the earlier one,
            // because these cases assign directly.
            switch (ATTRS.indexOf(reader.getLocalName())) {
            case 0: {
                behavior = new CommonBehavior(reader);
                break;
            }
            case 1: {
                by = new PointElement(reader);
                break;
            }
            case 2: {
                from = new PointElement(reader);
                break;
            }
            case 3: {
                to = new PointElement(reader);
                break;
            }
            case 4: {
                rCtr = new PointElement(reader);
                break;
            }
            default: {
                // The unknown child is skipped whole, and empty is set so the next turn checks
                // needsAdvance before moving.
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
        
        // Any value other than -1 is turned back into a name by offsetting it by the table's
        // baseIndex.
        if (origin != -1) {
            NameTable2 table = ChildElementNames.NAMES;
            writer.writeAttribute("origin", table.names[origin - table.baseIndex]);
        }
        if (path != null) writer.writeAttribute("path", path);
        if (pathEditMode != -1) {
            NameTable2 table = AnchorTypes2.ANCHOR_TYPES;
            writer.writeAttribute("pathEditMode", table.names[pathEditMode - table.baseIndex]);
        }
        // The angle is scaled back by 60000, so 90.0f goes out as 5400000.
        if (!ValueConverter.isFloatNaN(rotation))
            RuntimeCalculations.storeEncodedValue(rotation * 60000.0f, 14, writer, "rAng");
        if (ptsTypes != null) writer.writeAttribute("ptsTypes", ptsTypes);
        // In strict mode the formatted float goes out followed by '%'. Otherwise it is multiplied
        // by 1000, so 50.0f becomes 50000, and passed to formatEncodedValue.
        if (!ValueConverter.isFloatNaN(bounceEnd))
            writer.writeAttribute("p14:bounceEnd",
                writer.strictMode ? StringUtils.concatStrings(XmlValues.formatFloat(bounceEnd), "%")
                    : Calculations.formatEncodedValue(bounceEnd * 1000.0f, 14));
        
        // Children follow the attributes in the fixed order cBhvr, by, from, to, rCtr. behavior
        // has no null check, so it must be set.
        behavior.writeContent("p", writer, "cBhvr");
        
        if (by != null) by.writeContent("p", writer, "by");
        if (from != null) from.writeContent("p", writer, "from");
        if (to != null) to.writeContent("p", writer, "to");
        if (rCtr != null) rCtr.writeContent("p", writer, "rCtr");
        
        writer.endElement(false);
    }
}
