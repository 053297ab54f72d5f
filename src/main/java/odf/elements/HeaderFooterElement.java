/*
 * Holds four on/off flags and an optional extension list for a header/footer settings element.
 * Reading first sets the flags from attributes, trying each name as written and then as resolved
 * through resolvePrefixedName. It then walks the child nodes, keeping an "extLst" child and
 * skipping the rest. Writing emits a flag only when it is false, since setDefaults makes true the
 * default, and then writes the extension list if one is present. extLstSetter lets outside code
 * install the extension list after construction.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class HeaderFooterElement extends ElementBase {
    public static final AttributeNames keys = new AttributeNames("extLst", "sldNum", "hdr", "ftr", "dt");

    public ExtListModify extLst;
    /**
     * All four flags start true in setDefaults, and a missing attribute keeps that value.
     */
    public boolean sldNum;
    public boolean hdr;
    public boolean ftr;
    public boolean dt;

    public ChainedNode.ParentSetter extLstSetter;

    public HeaderFooterElement(XmlReader reader) {
        // Defaults go first so that the attributes read afterwards can override them.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String name) {
        w.writeStartElement(prefix, name, null);
        // Only a false flag is written, so the value written is "0". For example, hdr="0" in the
        // source is written back as hdr="0", while hdr="1" is dropped.
        if (!sldNum) {
            w.writeAttribute("sldNum", sldNum ? "1" : "0");
        }

        if (!hdr) {
            w.writeAttribute("hdr", hdr ? "1" : "0");
        }

        if (!ftr) {
            w.writeAttribute("ftr", ftr ? "1" : "0");
        }

        if (!dt) {
            w.writeAttribute("dt", dt ? "1" : "0");
        }
        // Written after the attributes, because attributes must precede any child element.
        if (extLst != null) {
            extLst.writeContent("p", w, "extLst");
        }
        w.writeEndElement(false);
    }

    public HeaderFooterElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        sldNum = true;
        hdr = true;
        ftr = true;
        dt = true;
    }

    @Override
    public void readContent(XmlReader reader) {
        String tag = reader.getLocalName();
        {
            boolean notMatched = true;
            // Attributes with the xmlns prefix are namespace declarations and are passed over.
            // Each other attribute is tried against keys up to twice.
            while (reader.moveToNextAttribute()) {
                if ("xmlns".equals(reader.getPrefix()))
                    continue;
                notMatched = false;
                // Indices 1 to 4 line up with the flag names that follow "extLst". An "extLst"
                // attribute or an unknown name falls to default and goes on to the second match.
                switch (keys.indexOf(reader.getName())) {
                    case 1:
                        sldNum = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 2:
                        hdr = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 3:
                        ftr = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 4:
                        dt = XmlValues.parseBoolean(reader.getValue());
                        break;
                    default:
                        notMatched = true;
                        break;
                }
                if (!notMatched) {
                    continue;
                }
                // Second try, using the resolved name. A name that still matches nothing is
                // ignored.
                switch (keys.indexOf(resolvePrefixedName(reader))) {
                    case 1:
                        sldNum = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 2:
                        hdr = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 3:
                        ftr = XmlValues.parseBoolean(reader.getValue());
                        break;
                    case 4:
                        dt = XmlValues.parseBoolean(reader.getValue());
                        break;
                }
            }
        }
        // Moves the reader back from its last attribute to the element, so that isEmptyElement and
        // the child walk start from the element.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        boolean moved = false;
        for (;;) {
            // after skip() the reader already stands on the next node, so read() is not called
            if (!(moved && !reader.isEof() || reader.read()) || reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), tag)) {
                break;
            }
            moved = false;
            switch (reader.getNodeType()) {
                case 1:
                {
                    int key = keys.indexOf(reader.getLocalName());
                    if (key == 0) {
                        // A repeated extLst child replaces the earlier one, so only the last is
                        // kept.
                        extLst = new ExtListModify(reader);
                        continue;
                    }
                    reader.skip();
                    moved = true;
                }
                    default:
                            break;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // The cast throws ClassCastException for a parent that is not a ExtListModify.
        extLstSetter = new ChainedNode.ParentSetter() {
            @Override
            public void setParent(ChainedNode parent) {
                extLst = (ExtListModify) parent;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_HeaderFooterElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }
        };
    }

    public abstract static class HeaderFooterFactory extends MemberInfoBase {
        public abstract HeaderFooterElement create();
    }

    public abstract static class HeaderFooterSetter extends MemberInfoBase {
        public abstract void apply(HeaderFooterElement value);
    }
}
