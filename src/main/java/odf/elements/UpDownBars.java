/*
 * Parses a chart up/down bars element with optional gapWidth, upBars, downBars and extLst
 * children, each handed to its own element class, and skips any other child. writeContent writes
 * the children that are set under the c prefix in that fixed order, whatever order they were read
 * in. The factories let callers add a missing child: the first three create an empty element and
 * throw if one is already there, while extLstFactory stores whatever node it is given.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import com.aspose.slides.exceptions.Exception;

public class UpDownBars extends ElementBase {
    public GapWidth gapWidth;
    public UpDownBarData upBars;
    public UpDownBarData downBars;
    public ExtensionList extLst;
    public GapWidth.GapWidthFactory gapWidthFactory;
    public UpDownBarData.UpDownBarDataCreator upBarsFactory;
    public UpDownBarData.UpDownBarDataCreator downBarsFactory;
    public ChainedNode.ParentSetter extLstFactory;
    public static final AttributeNames ATTRIBUTES;

    public UpDownBars(XmlReader reader) {
        // Handlers are installed first, so on a parsed instance the factory for a child already
        // read throws on use.
        this.initHandlers();
        this.readContent(reader);
    }

    @Override
    public void readContent(final XmlReader reader) {
        String startName = reader.getLocalName();
        if (!reader.isEmptyElement()) {
            // set after skip(), which already leaves the reader on the next node
            boolean hasMoreElements = false;
            while (hasMoreElements && !reader.isEOF() || reader.read()) {
                hasMoreElements = false;
                if (reader.getNodeType() == 1) {
                    // ATTRIBUTES lists child element names, and the index chooses which field to
                    // fill.
                    int attrIdx = ATTRIBUTES.indexOf(reader.getLocalName());
                    switch(attrIdx) {
                    case 0:
                        // A parsed child replaces any earlier one, so input with two upBars keeps
                        // the second; only the factories refuse duplicates.
                        this.gapWidth = new GapWidth(reader);
                        continue;
                    case 1:
                        this.upBars = new UpDownBarData(reader);
                        continue;
                    case 2:
                        this.downBars = new UpDownBarData(reader);
                        continue;
                    case 3:
                        this.extLst = new ExtensionList(reader);
                        continue;
                    default:
                        // Unknown children are skipped whole, and the flag stops the next read()
                        // from passing over the node that skip() left the reader on.
                        reader.skip();
                        hasMoreElements = true;
                        continue;
                    }
                }
                // Returns only at the end node with the start element's name; other nodes at this
                // level are ignored.
                if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                    return;
                }
            }
        }

    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName) {
        // The wrapper is always written, so an instance with no children produces an empty
        // element.
        writer.writeStartElement(prefix, localName, (String)null);
        if (this.gapWidth != null) {
            this.gapWidth.writeContent("c", writer, "gapWidth");
        }

        if (this.upBars != null) {
            this.upBars.writeContent("c", writer, "upBars");
        }

        if (this.downBars != null) {
            this.downBars.writeContent("c", writer, "downBars");
        }

        if (this.extLst != null) {
            this.extLst.writeContent("c", writer, "extLst");
        }

        writer.writeEndElement(false);
    }

    static {
        ATTRIBUTES = new AttributeNames(new String[]{"gapWidth", "upBars", "downBars", "extLst"});
    }

    public UpDownBars() {
        initialize();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.gapWidthFactory = new GapWidth.GapWidthFactory() {
            @Override
            public GapWidth create() {
                // Checks the field rather than the input, so it throws whether the existing
                // gapWidth came from parsing or from an earlier create.
                if (UpDownBars.this.gapWidth != null) {
                    throw new Exception("Only one <gapWidth> element can be added.");
                } else {
                    return UpDownBars.this.gapWidth = new GapWidth();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarsElementData.AddGapWidthInternal()";
            }
        };
        // upBarsFactory and downBarsFactory share a creator type, but each guards only its own
        // field.
        this.upBarsFactory = new UpDownBarData.UpDownBarDataCreator() {
            @Override
            public UpDownBarData create() {
                if (UpDownBars.this.upBars != null) {
                    throw new Exception("Only one <upBars> element can be added.");
                } else {
                    return UpDownBars.this.upBars = new UpDownBarData();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarsElementData.AddUpBarsInternal()";
            }
        };
        this.downBarsFactory = new UpDownBarData.UpDownBarDataCreator() {
            @Override
            public UpDownBarData create() {
                if (UpDownBars.this.downBars != null) {
                    throw new Exception("Only one <downBars> element can be added.");
                } else {
                    return UpDownBars.this.downBars = new UpDownBarData();
                }
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarsElementData.AddDownBarsInternal()";
            }
        };
        this.extLstFactory = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode parent) {
                // The cast throws ClassCastException for a node that isn't an ExtensionList;
                // otherwise the node replaces any existing extLst.
                UpDownBars.this.extLst = (ExtensionList)parent;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_UpDownBarsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public abstract static class ElementFactory extends MemberInfoBase {
        public abstract UpDownBars create();
    }
}
