/*
 * Reads and writes one data-label element. The attributes idx and pos go into index and position,
 * and the child elements numFmt, spPr, txPr, visibility, separator and extLst go into fields;
 * unknown children are skipped. The reading constructor resets position, builds the factories and
 * then parses from the reader's current element. writeContent emits the same data back with the
 * children in a fixed order. The factories built in initHandlers let other code add numFmt, spPr,
 * txPr or visibility at most once each and replace extLst freely, and they share the fields that
 * the parser fills.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import odf.elements.TagValue.Factory;
import odf.elements.ExtensionList3.ExtensionVisitor;
import odf.elements.NumberFormatCode.NumberFormatCodeFactory;
import odf.elements.ShapeProperties2.PropsFactory;
import odf.elements.TextBody2.TextBodyProvider;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DataLabelData extends ElementBase {
    /**
     * One table holds the child element names at indices 0 to 5 and the attribute names idx and
     * pos at 6 and 7. The attribute switch and the child switch both index into it, so reordering
     * the names breaks both.
     */
    public static final AttributeNames childNames =
        new AttributeNames("numFmt", "spPr", "txPr", "visibility", "separator", "extLst", "idx",
            "pos");

    /**
     * Holds an unsigned 32-bit value in a long so that values above Integer.MAX_VALUE stay
     * positive; it is written as idx on every write.
     */
    public long index;
    public NumberFormatCode numFmt;
    public ShapeProperties2 spPr;
    public TextBody2 txPr;
    public TagValue visibility;
    public String separator;
    public ExtensionList3 extList;
    /**
     * Parsed alignment value where 0 means unset. A value of 0 suppresses the pos attribute in
     * writeContent.
     */
    public int position;
    /**
     * These factories and the setter are assigned by initHandlers and share the content fields
     * above with readContent.
     */
    public NumberFormatCodeFactory numFmtFactory;
    public PropsFactory spPrFactory;
    public TextBodyProvider txPrFactory;
    public Factory visibilityFactory;
    public ExtensionVisitor extListSetter;

    /**
     * Position is reset before parsing, so an element without a pos attribute ends up with 0.
     */
    public DataLabelData(XmlReader reader) {
        position = 0;
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        // The element's own name is kept so the child loop stops at this element's closing node
        // and not at a nested child's.
        String containerNodeName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            // Only an attribute whose name is exactly xmlns is passed over.
            if (!"xmlns".equals(reader.getAttributeName())) {
                String attrLocalName = reader.getAttributeLocalName();
                boolean attrRecognized = true;
                // The attribute is first looked up by local name. Only when that misses is the
                // name from resolvePrefixedName tried; attributes that match neither lookup are
                // ignored. Indices 0 to 5 are element names, so they fall to default here.
                switch (childNames.indexOf(attrLocalName)) {
                    case 6:
                        // The mask yields the unsigned value of a negative int: -1 becomes
                        // 4294967295, and non-negative results pass through unchanged.
                        index = XmlValues.parseUInt32(reader.getAttributeValue()) & 0xffffffffL;
                        break;
                    case 7:
                        position = AlignmentValues3.parse(reader.getAttributeValue());
                        break;
                    default:
                        attrRecognized = false;
                        break;
                }
                if (!attrRecognized) {
                    switch (childNames.indexOf(resolvePrefixedName(reader))) {
                        case 6:
                            index = XmlValues.parseUInt32(reader.getAttributeValue()) & 0xffffffffL;
                            break;
                        case 7:
                            position = AlignmentValues3.parse(reader.getAttributeValue());
                            break;
                    }
                }
            }
        }
        reader.endAttributes();

        // A self-closing element has no content, so parsing ends after its attributes.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        // When skipped is false, moveNext advances and the loop ends once it returns false. When
        // skipped is true, the loop goes on without advancing, but only if the input is not at its
        // end.
        for (; (skipped && !reader.isEof()) || reader.moveNext();) {
            skipped = false;
            // Only a node of type 15 whose local name equals the container's name ends the loop.
            // Nodes of other types, other than type 1, are passed over.
            if (reader.getNodeType() != 15 ||
                !StringUtils.equalsNullSafe(reader.getLocalName(), containerNodeName)) {
                if (reader.getNodeType() == 1) {
                    // Each recognised child's constructor consumes that child from the reader. A
                    // repeated single child overwrites the earlier one here, whereas the factories
                    // would throw.
                    switch (childNames.indexOf(reader.getLocalName())) {
                        case 0:
                            numFmt = new NumberFormatCode(reader);
                            break;
                        case 1:
                            spPr = new ShapeProperties2(reader);
                            break;
                        case 2:
                            txPr = new TextBody2(reader);
                            break;
                        case 3:
                            visibility = new TagValue(reader);
                            break;
                        case 4:
                            // The separator starts from readText. For a non-empty element it then
                            // collects the text at each following node until a node of type 15 is
                            // reached, joining the parts through concatNonNull.
                            separator = reader.readText();
                            if (reader.isEmptyElement()) {
                                break;
                            } else {
                                while (reader.getNodeType() != 15) {
                                    reader.moveNext();
                                    separator =
                                        StringUtils.concatNonNull(separator, reader.readText());
                                }
                            }
                            break;
                        case 5:
                            extList = new ExtensionList3(reader);
                            break;
                        default:
                            // Unknown children are skipped whole, as are idx and pos if they
                            // appear as element names. The flag stops the next pass from moving
                            // past the node that skip already landed on.
                            reader.skip();
                            skipped = true;
                            break;
                    }
                }
            } else {
                break;
            }
        }
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String nodeName) {
        // Only the outer element uses the namespace and nodeName passed in; every child is written
        // under the cx prefix.
        writer.writeStartElement(namespace, nodeName, null);

        writer.writeAttribute("idx", XmlValues.formatUInt32(index));
        // The stored value is turned into an array slot by subtracting baseIndex. For example,
        // with baseIndex 1 and position 3, names[2] is written.
        if (position != 0) {
            writer.writeAttribute("pos", AlignmentValues3.VALUES.names[position -
                AlignmentValues3.VALUES.baseIndex]);
        }

        // Children are written in this fixed order whatever their order in the input, and each
        // only when non-null.
        if (numFmt != null) {
            numFmt.writeContent("cx", writer, "numFmt");
        }
        if (spPr != null) {
            spPr.writeContent("cx", writer, "spPr");
        }
        if (txPr != null) {
            txPr.writeContent("cx", writer, "txPr");
        }
        if (visibility != null) {
            visibility.writeContent("cx", writer, "visibility");
        }
        if (separator != null) {
            writeStringElement("cx", writer, "separator", separator, false);
        }
        if (extList != null) {
            extList.writeContent("cx", writer, "extLst");
        }

        writer.endElement(false);
    }

    /**
     * Builds an instance through initialize instead of reading it from XML.
     */
    public DataLabelData() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Only position is reset; the child fields keep their values.
        position = 0;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Each create factory throws when its field is already set. Otherwise it stores a new
        // empty child in the field and returns it for the caller to fill.
        numFmtFactory = new NumberFormatCodeFactory() {
                @Override
                public NumberFormatCode create() {
                    NumberFormatCode numFmt = DataLabelData.this.numFmt;
                    if (numFmt != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <numFmt> element can be added.");
                    }

                    DataLabelData.this.numFmt = new NumberFormatCode();
                    return DataLabelData.this.numFmt;
                }

                // getText returns a fixed label naming this add operation.
                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddNumFmtInternal()";
                }
            };
        spPrFactory = new PropsFactory() {
                @Override
                public ShapeProperties2 create() {
                    ShapeProperties2 spPr = DataLabelData.this.spPr;
                    if (spPr != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                    }

                    DataLabelData.this.spPr = new ShapeProperties2();
                    return DataLabelData.this.spPr;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddSpPrInternal()";
                }
            };
        txPrFactory = new TextBodyProvider() {
                @Override
                public TextBody2 create() {
                    TextBody2 txPr = DataLabelData.this.txPr;
                    if (txPr != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
                    }

                    DataLabelData.this.txPr = new TextBody2();
                    return DataLabelData.this.txPr;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddTxPrInternal()";
                }
            };
        visibilityFactory = new Factory() {
                @Override
                public TagValue create() {
                    TagValue visibility = DataLabelData.this.visibility;
                    if (visibility != null) {
                        throw new com.aspose.slides.exceptions.Exception("Only one <visibility> element can be added.");
                    }

                    DataLabelData.this.visibility = new TagValue();
                    return DataLabelData.this.visibility;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.AddVisibilityInternal()";
                }
            };
        // Unlike the create factories, this setter replaces extList without any check.
        extListSetter = new ExtensionVisitor() {
                @Override
                public void visit(ExtensionList3 extList) {
                    DataLabelData.this.extList = extList;
                }

                @Override
                public String getText() {
                    return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_DataLabelElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
                }
            };
    }

    public abstract static class DataLabelElementBase extends MemberInfoBase {
    }
}
