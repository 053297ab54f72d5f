/*
 * Holds the sixteen known children of one element, one field per child name, and writes them back
 * under the "c" prefix. readContent ignores the element's attributes. It dispatches each child
 * start element by local name to a constructor that parses it from the reader, and skips unknown
 * children. writeContent emits the children in the fixed order of the attributes list, whatever
 * order they were read in. initHandlers builds factory objects that create and attach a child,
 * refusing a slot that is already filled. It also builds clearers that set a boolean slot back to
 * null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DataLabel extends ElementBase {
    /**
     * These are child element names. readContent dispatches on the position in this list (idx is
     * 0, extLst is 15). writeContent and deleteAdder test for index 1 to recognise delete, so the
     * order must not change.
     */
    public static final AttributeNames attributes = new AttributeNames("idx", "delete", "layout", "tx", "numFmt", "spPr", "txPr", "dLblPos", "showLegendKey", "showVal", "showCatName", "showSerName", "showPercent", "showBubbleSize", "separator", "extLst");

    /**
     * writeContent writes idx with no null check, unlike every other child. It is expected to be
     * set either by an idx child during reading or by initDefaults.
     */
    public LongValueAttr index;
    /**
     * Kept as a named entry rather than a bare BoolValue2. writeContent uses the entry's name as
     * the element name and writes it only when that name is delete.
     */
    public StyleEntry delete;
    public ManualLayoutContainer layout;
    public ArrayConstantReader text;
    public NumberFormat3 numFormat;
    public ShapeProperties2 shapeProperties;
    public TextBody2 textProperties;
    public FormatValueAttr labelPosition;
    public BoolValue2 showLegendKey;
    public BoolValue2 showVal;
    public BoolValue2 showCatName;
    public BoolValue2 showSerName;
    public BoolValue2 showPercent;
    public BoolValue2 showBubbleSize;
    /**
     * Plain text rather than an element object. It is written back through writeStringElement as a
     * separator child.
     */
    public String separator;
    public ExtensionList extensionList;

    /**
     * These factories and clearers stay null until initHandlers runs. The reader constructor calls
     * initHandlers before parsing.
     */
    public ManualLayoutContainer.LayoutFactory layoutAdder;
    public ArrayConstantReader.Factory textAdder;
    public NumberFormat3.NumberFormatFactory numFormatAdder;
    public ShapeProperties2.PropsFactory shapePropertiesAdder;
    public TextBody2.TextBodyProvider textPropertiesAdder;
    public FormatValueAttr.FormatValueAttrFactory labelPositionAdder;
    public BoolValue2.ValueCreator showLegendKeyAdder;
    public BoolValue2.ValueApplier showLegendKeyClearer;
    public BoolValue2.ValueCreator showValAdder;
    public BoolValue2.ValueApplier showValClearer;
    public BoolValue2.ValueCreator showCatNameAdder;
    public BoolValue2.ValueApplier showCatNameClearer;
    public BoolValue2.ValueCreator showSerNameAdder;
    public BoolValue2.ValueApplier showSerNameClearer;
    public BoolValue2.ValueCreator showPercentAdder;
    public BoolValue2.ValueApplier showPercentClearer;
    public BoolValue2.ValueCreator showBubbleSizeAdder;
    public BoolValue2.ValueApplier showBubbleSizeClearer;
    public StyleEntry.StyleFactory deleteAdder;
    public ChainedNode.ParentBuilder extensionListAdder;

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter oxBuilder, String elementName) {
        // Children are written in the order of the attributes list, so the output order is fixed
        // no matter how the children were read or added.
        oxBuilder.writeStartElement(namespace, elementName, null);
        {
            index.writeContent("c", oxBuilder, "idx");
            final StyleEntry deleteEntry = delete;
            // Checks that the entry name is delete (index 1) before casting its value to
            // BoolValue2 and writing it under that name. An entry with any other name is left out
            // of the output.
            if (deleteEntry != null && attributes.indexOf(deleteEntry.name) == 1) {
                final BoolValue2 boolValue2 = (BoolValue2) deleteEntry.value;
                boolValue2.writeContent("c", oxBuilder, deleteEntry.name);
            }
            if (layout != null) {
                layout.writeContent("c", oxBuilder, "layout");
            }
            if (text != null) {
                text.writeContent("c", oxBuilder, "tx");
            }
            if (numFormat != null) {
                numFormat.writeContent("c", oxBuilder, "numFmt");
            }
            if (shapeProperties != null) {
                shapeProperties.writeContent("c", oxBuilder, "spPr");
            }
            if (textProperties != null) {
                textProperties.writeContent("c", oxBuilder, "txPr");
            }
            if (labelPosition != null) {
                labelPosition.writeContent("c", oxBuilder, "dLblPos");
            }
            if (showLegendKey != null) {
                showLegendKey.writeContent("c", oxBuilder, "showLegendKey");
            }
            if (showVal != null) {
                showVal.writeContent("c", oxBuilder, "showVal");
            }
            if (showCatName != null) {
                showCatName.writeContent("c", oxBuilder, "showCatName");
            }
            if (showSerName != null) {
                showSerName.writeContent("c", oxBuilder, "showSerName");
            }
            if (showPercent != null) {
                showPercent.writeContent("c", oxBuilder, "showPercent");
            }
            if (showBubbleSize != null) {
                showBubbleSize.writeContent("c", oxBuilder, "showBubbleSize");
            }
            // Only null suppresses this child, so an empty string is still written as a separator
            // element.
            if (separator != null) {
                writeStringElement("c", oxBuilder, "separator", separator, false);
            }
            if (extensionList != null) {
                extensionList.writeContent("c", oxBuilder, "extLst");
            }
            oxBuilder.writeEndElement(false);
        }
    }

    public DataLabel(XmlReader piReader) {
        // initHandlers runs before readContent, but neither initDefaults nor setDefaults is called
        // on this path. Fields for children absent from the input therefore stay null.
        this.initHandlers();
        readContent(piReader);
    }

    public DataLabel() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader piReader) {
        // The saved local name bounds the loop, which stops at the end tag with this name.
        String name = piReader.getLocalName();
        // An empty element has no children, so every field keeps its current value.
        if (piReader.isEmptyElement()) {
            return;
        }
        // Read child elements up to this element's end tag (node type 1 = start, 15 = end)
        nextNode:
        while (true) {
            boolean skipped = false;
            // skipped is true only right after the default case's skip(), which has already
            // advanced the reader. In that case the current node is used as is, unless the reader
            // is at end of file. Otherwise read() fetches the next node.
            while ((skipped && !piReader.isEof() || piReader.read()) && (piReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(piReader.getLocalName(), name))) {
                // Text, whitespace and other non-start nodes restart the outer loop, which resets
                // skipped so the next node is read.
                if (piReader.getNodeType() != 1) {
                    continue nextNode;
                }
                // Each known child is parsed by its own constructor from the current reader
                // position. A repeated child replaces the earlier field value, whereas the adders
                // throw on a second child.
                switch (DataLabel.attributes.indexOf(piReader.getLocalName())) {
                    case 0: {
                        index = new LongValueAttr(piReader);
                        break;
                    }
                    case 1: {
                        // Wrapped in an entry named delete so that writeContent's index-1 check
                        // accepts it.
                        delete = new StyleEntry("delete", new BoolValue2(piReader));
                        break;
                    }
                    case 2: {
                        layout = new ManualLayoutContainer(piReader);
                        break;
                    }
                    case 3: {
                        text = new ArrayConstantReader(piReader);
                        break;
                    }
                    case 4: {
                        numFormat = new NumberFormat3(piReader);
                        break;
                    }
                    case 5: {
                        shapeProperties = new ShapeProperties2(piReader);
                        break;
                    }
                    case 6: {
                        textProperties = new TextBody2(piReader);
                        break;
                    }
                    case 7: {
                        labelPosition = new FormatValueAttr(piReader);
                        break;
                    }
                    case 8: {
                        showLegendKey = new BoolValue2(piReader);
                        break;
                    }
                    case 9: {
                        showVal = new BoolValue2(piReader);
                        break;
                    }
                    case 10: {
                        showCatName = new BoolValue2(piReader);
                        break;
                    }
                    case 11: {
                        showSerName = new BoolValue2(piReader);
                        break;
                    }
                    case 12: {
                        showPercent = new BoolValue2(piReader);
                        break;
                    }
                    case 13: {
                        showBubbleSize = new BoolValue2(piReader);
                        break;
                    }
                    case 14: {
                        // Starts with the text readString returns here. For a non-empty element it
                        // keeps reading nodes and appending their text with concatNonNull.
                        separator = piReader.readString();
                        if (piReader.isEmptyElement()) {
                            break;
                        }
                        // Stops at the first end-tag node of any name.
                        while (piReader.getNodeType() != 15) {
                            piReader.read();
                            separator = StringUtils.concatNonNull(separator, piReader.readString());
                        }
                        break;
                    }
                    case 15: {
                        extensionList = new ExtensionList(piReader);
                        break;
                    }
                    default: {
                        // Unknown children are skipped whole. Setting skipped tells the loop
                        // condition the reader has already moved on, and continue stays in the
                        // inner loop instead of restarting.
                        piReader.skip();
                        skipped = true;
                        continue;
                    }
                }
                // After a known child, restarting the outer loop resets skipped, so the next pass
                // calls read() again.
                continue nextNode;
            }
            return;
        }
    }

    @Override
    public void initDefaults() {
        // The only default set here: idx gets an empty value object, because writeContent writes
        // idx unconditionally.
        index = new LongValueAttr();
    }

    @Override
    public void initHandlers() {
        // Each adder creates a fresh child, stores it in its field and returns it. It throws if
        // that field is already set, so a second call on the same instance fails.
        layoutAdder = new ManualLayoutContainer.LayoutFactory() {
            @Override
            public ManualLayoutContainer create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.layout != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <layout> element can be added.");
                }
                return dataLabel.layout = new ManualLayoutContainer();
            }

            // getText on every handler returns a fixed string naming that handler. The create,
            // build and apply methods here do not use it.
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddLayoutInternal()";
            }
        };
        textAdder = new ArrayConstantReader.Factory() {
            @Override
            public ArrayConstantReader create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.text != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <tx> element can be added.");
                }
                return dataLabel.text = new ArrayConstantReader();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxInternal()";
            }
        };
        numFormatAdder = new NumberFormat3.NumberFormatFactory() {
            @Override
            public NumberFormat3 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.numFormat != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <numFmt> element can be added.");
                }
                return dataLabel.numFormat = new NumberFormat3();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddNumFmtInternal()";
            }
        };
        shapePropertiesAdder = new ShapeProperties2.PropsFactory() {
            @Override
            public ShapeProperties2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.shapeProperties != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <spPr> element can be added.");
                }
                return dataLabel.shapeProperties = new ShapeProperties2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddSpPrInternal()";
            }
        };
        textPropertiesAdder = new TextBody2.TextBodyProvider() {
            @Override
            public TextBody2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.textProperties != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <txPr> element can be added.");
                }
                return dataLabel.textProperties = new TextBody2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddTxPrInternal()";
            }
        };
        labelPositionAdder = new FormatValueAttr.FormatValueAttrFactory() {
            // This factory's method is named build rather than create, but it follows the same
            // one-only rule for dLblPos.
            @Override
            public FormatValueAttr build() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.labelPosition != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <dLblPos> element can be added.");
                }
                return dataLabel.labelPosition = new FormatValueAttr();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddDLblPosInternal()";
            }
        };
        showLegendKeyAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.showLegendKey != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <showLegendKey> element can be added.");
                }
                return dataLabel.showLegendKey = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowLegendKeyInternal()";
            }
        };
        // Each clearer ignores its argument and sets its slot back to null. That lets the matching
        // adder create the child again; for example, showLegendKeyAdder, then this clearer, then
        // showLegendKeyAdder succeeds twice.
        showLegendKeyClearer = new BoolValue2.ValueApplier() {
            @Override
            public void apply(BoolValue2 boolValue2) {
                DataLabel.this.showLegendKey = null;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowLegendKeyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
        };
        showValAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.showVal != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <showVal> element can be added.");
                }
                return dataLabel.showVal = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowValInternal()";
            }
        };
        showValClearer = new BoolValue2.ValueApplier() {
            @Override
            public void apply(BoolValue2 boolValue2) {
                DataLabel.this.showVal = null;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowValInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
        };
        showCatNameAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.showCatName != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <showCatName> element can be added.");
                }
                return dataLabel.showCatName = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowCatNameInternal()";
            }
        };
        showCatNameClearer = new BoolValue2.ValueApplier() {
            @Override
            public void apply(BoolValue2 boolValue2) {
                DataLabel.this.showCatName = null;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowCatNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
        };
        showSerNameAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.showSerName != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <showSerName> element can be added.");
                }
                return dataLabel.showSerName = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowSerNameInternal()";
            }
        };
        showSerNameClearer = new BoolValue2.ValueApplier() {
            @Override
            public void apply(BoolValue2 boolValue2) {
                DataLabel.this.showSerName = null;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowSerNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
        };
        showPercentAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.showPercent != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <showPercent> element can be added.");
                }
                return dataLabel.showPercent = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowPercentInternal()";
            }
        };
        showPercentClearer = new BoolValue2.ValueApplier() {
            @Override
            public void apply(BoolValue2 boolValue2) {
                DataLabel.this.showPercent = null;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowPercentInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
        };
        showBubbleSizeAdder = new BoolValue2.ValueCreator() {
            @Override
            public BoolValue2 create() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.showBubbleSize != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <showBubbleSize> element can be added.");
                }
                return dataLabel.showBubbleSize = new BoolValue2();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddShowBubbleSizeInternal()";
            }
        };
        showBubbleSizeClearer = new BoolValue2.ValueApplier() {
            @Override
            public void apply(BoolValue2 boolValue2) {
                DataLabel.this.showBubbleSize = null;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.SetShowBubbleSizeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_BooleanElementData)";
            }
        };
        // Takes the name of the element to create and accepts only delete (index 1); calling it
        // with showVal throws "Wrong element: showVal". The already-set check comes first, so a
        // second call fails with that message whatever name is passed.
        deleteAdder = new StyleEntry.StyleFactory() {
            @Override
            public StyleEntry create(String elementName) {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.delete != null) {
                    throw new com.aspose.slides.exceptions.Exception("Delete already is initialized.");
                }
                if (DataLabel.attributes.indexOf(elementName) != 1) {
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", elementName));
                }
                return dataLabel.delete = new StyleEntry("delete", new BoolValue2());
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddDeleteInternal(System.String)";
            }
        };
        // Same one-only rule for extLst. The new ExtensionList is returned typed as ChainedNode.
        extensionListAdder = new ChainedNode.ParentBuilder() {
            @Override
            public ChainedNode build() {
                DataLabel dataLabel = DataLabel.this;
                if (dataLabel.extensionList != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <extLst> element can be added.");
                }
                return dataLabel.extensionList = new ExtensionList();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_DLblElementData.AddExtLstInternal()";
            }
        };
    }

    public abstract static class AnimationNode3 extends MemberInfoBase {
    }
}
