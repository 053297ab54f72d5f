/*
 * Holds the optional children of a chart data-table element (four BoolValue2 flags, shape
 * properties, a text body and an extension list), reading them from an XmlReader and writing them
 * back. readContent walks the child nodes until the element's own closing node and builds each
 * known child by its position in NAMES, skipping any other. writeContent emits the children that
 * are set in that same fixed order. initHandlers builds handler objects through which other code
 * can create each child at most once, plus a setter for the extension list. The reading
 * constructor installs these handlers before parsing, so a parsed instance has them too.
 */
package odf.elements;

import com.aspose.slides.exceptions.Exception;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartDataTable extends ElementBase {
    /**
     * Positions in this list are the case numbers readContent switches on, so the order must stay
     * in step with those cases; it is also the order writeContent emits the children in.
     */
    public static final AttributeNames NAMES = new AttributeNames(new String[]{
        "showHorzBorder",
        "showVertBorder",
        "showOutline",
        "showKeys",
        "spPr",
        "txPr",
        "extLst"
    });

    public BoolValue2 showHorzBorder;
    public BoolValue2 showVertBorder;
    public BoolValue2 showOutline;
    public BoolValue2 showKeys;
    public ShapeProperties2 shapeProperties;
    public TextBody2 textProperties;
    public ExtensionList extensionList;
    /**
     * These handlers are null until initHandlers assigns them; each adder stores the child it
     * creates in the matching field above.
     */
    public BoolValue2.ValueCreator horzBorderAdder;
    public BoolValue2.ValueCreator vertBorderAdder;
    public BoolValue2.ValueCreator outlineAdder;
    public BoolValue2.ValueCreator keysAdder;
    public ShapeProperties2.PropsFactory shapePropertiesAdder;
    public TextBody2.TextBodyProvider textPropertiesAdder;
    public ChainedNode.ParentSetter extensionListSetter;

    public ChartDataTable(XmlReader reader) {
        super();
        // Handlers are installed before parsing so a parsed object has them as well; readContent
        // itself does not use them.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String tag) {
        // Children always get the "c" prefix, whatever prefix the element itself is given; with
        // every field null only the bare start and end of the element are written.
        writer.writeStartElement(prefix, tag, null);

        if (showHorzBorder != null) {
            showHorzBorder.writeContent("c", writer, "showHorzBorder");
        }
        if (showVertBorder != null) {
            showVertBorder.writeContent("c", writer, "showVertBorder");
        }
        if (showOutline != null) {
            showOutline.writeContent("c", writer, "showOutline");
        }
        if (showKeys != null) {
            showKeys.writeContent("c", writer, "showKeys");
        }
        if (shapeProperties != null) {
            shapeProperties.writeContent("c", writer, "spPr");
        }
        if (textProperties != null) {
            textProperties.writeContent("c", writer, "txPr");
        }
        if (extensionList != null) {
            extensionList.writeContent("c", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    public ChartDataTable() {
        super();
        initialize();
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        // The local name is captured before the reader moves on, so the closing node can be
        // recognised later; this element's attributes are not read.
        String name = reader.getLocalName();
        // An empty element has no closing node, so reading on would consume the siblings that
        // follow it.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean isFirst = false;
        // After skip() the reader already stands on the next node, so it is not read again
        while ((isFirst && !reader.isEof()) || reader.read()) {
            isFirst = false;
            // Only a type 15 node carrying this element's own local name ends the parse; other
            // type 15 nodes keep the loop going.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), name)) {
                return;
            }
            if (reader.getNodeType() == 1) {
                // Children are matched on local name alone, so any prefix is accepted, and a
                // repeated child replaces the earlier one without the one-only check the adders
                // make.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each child is built from the reader standing on its start tag, and the
                        // loop resumes from wherever that constructor leaves the reader.
                        showHorzBorder = new BoolValue2(reader);
                        break;
                    case 1:
                        showVertBorder = new BoolValue2(reader);
                        break;
                    case 2:
                        showOutline = new BoolValue2(reader);
                        break;
                    case 3:
                        showKeys = new BoolValue2(reader);
                        break;
                    case 4:
                        shapeProperties = new ShapeProperties2(reader);
                        break;
                    case 5:
                        textProperties = new TextBody2(reader);
                        break;
                    case 6:
                        extensionList = new ExtensionList(reader);
                        break;
                    default:
                        // Unknown children are dropped here and are therefore not written back by
                        // writeContent.
                        isFirst = true;
                        reader.skip();
                        break;
                }
            }
        }
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {
        // Each adder's create() allows at most one child of its kind: if the field is already set
        // it throws Exception, otherwise it stores a new empty BoolValue2 in the field and returns
        // that same object, so the caller fills it in place. For example, calling
        // horzBorderAdder.create() twice returns an instance the first time and throws the second
        // time.
        horzBorderAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (showHorzBorder != null) {
                    throw new Exception("Only one <showHorzBorder> element can be added.");
                }
                return showHorzBorder = new BoolValue2();
            }

            @Override
            public String getText() {
                // getText returns a fixed string naming the handler and does not touch the
                // element's data.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowHorzBorderInternal()";
            }
        };

        vertBorderAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (showVertBorder != null) {
                    throw new Exception("Only one <showVertBorder> element can be added.");
                }
                return showVertBorder = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowVertBorderInternal()";
            }
        };

        outlineAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (showOutline != null) {
                    throw new Exception("Only one <showOutline> element can be added.");
                }
                return showOutline = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowOutlineInternal()";
            }
        };

        keysAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                if (showKeys != null) {
                    throw new Exception("Only one <showKeys> element can be added.");
                }
                return showKeys = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddShowKeysInternal()";
            }
        };

        // The same one-only rule applies to the shape properties, with create() producing an empty
        // ShapeProperties2.
        shapePropertiesAdder = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                if (shapeProperties != null) {
                    throw new Exception("Only one <spPr> element can be added.");
                }
                return shapeProperties = new ShapeProperties2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddSpPrInternal()";
            }
        };

        // The same rule applies to the text body written under txPr.
        textPropertiesAdder = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                if (textProperties != null) {
                    throw new Exception("Only one <txPr> element can be added.");
                }
                return textProperties = new TextBody2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.AddTxPrInternal()";
            }
        };

        // Unlike the adders this replaces any existing list without checking; the cast throws
        // ClassCastException for a ChainedNode that is not an ExtensionList, and null
        // clears the field.
        extensionListSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode extension) {
                extensionList = (ExtensionList) extension;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DTableElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public static abstract class DataTableBase extends MemberInfoBase {
    }
}
