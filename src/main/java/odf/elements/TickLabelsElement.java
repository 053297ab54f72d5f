/*
 * Wraps a tick-labels element whose only kept content is an optional extension list. The reader
 * constructor installs the extLstSetter visitor, then reads the children. An extLst child becomes
 * an ExtensionList3, and any other element is skipped. Writing emits the extension list under the
 * cx prefix only when one is held.
 */
package odf.elements;

import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;

public class TickLabelsElement extends ElementBase {
    public ExtensionList3 extLst;
    public ExtensionList3.ExtensionVisitor extLstSetter;
    public static final AttributeNames extLstKey = new AttributeNames("extLst");

    public TickLabelsElement() {
        initialize();
    }

    public TickLabelsElement(XmlReader reader) {
        // Nothing but the handler is set up here, so extLst stays null when the XML has no extLst
        // child.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespace, name, null);
        if (this.extLst != null)
            this.extLst.writeContent("cx", writer, "extLst");
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {}

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        if (reader.isEmptyElement()) {
            return;
        }

        int i = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((i != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            i = 0;

            if (reader.getNodeType() == 1) {
                // A second extLst child replaces the first.
                int j = extLstKey.indexOf(reader.getLocalName());
                boolean bool = j == 0;
                if (bool) {
                    ExtensionList3 localExtensionList3 = new ExtensionList3(reader);
                    this.extLst = localExtensionList3;
                    continue;
                }

                reader.skipCurrent();
                i = 1;
                continue;
            }
        } while (true);
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {
        // The visitor lets other code attach a list after construction by assigning extLst;
        // getText returns a fixed identifying string.
        this.extLstSetter = new ExtensionList3.ExtensionVisitor()
        {
            @Override
            public void visit(ExtensionList3 arg0) {
                TickLabelsElement.this.extLst = arg0;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_TickLabelsElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.cx_CT_ExtensionListElementData)";
            }
        };
    }

    /**
     * Empty nested type; all of its members come from MemberInfoBase.
     */
    public static abstract class BaseElement extends MemberInfoBase
    {
    }
}
