/*
 * Reads a layout element's two optional children, a manual layout and an extension list, and
 * writes them back under the "c" prefix when they are set. The element carries no attributes of
 * its own, so parsing starts directly with the child loop. A setter object lets other code attach
 * the extension list. The two nested abstract classes declare callbacks that create or receive a
 * whole container.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ManualLayoutContainer extends ElementBase
{
    /**
     * List position is the case number in readContent.
     */
    public static final AttributeNames LAYOUT_KEYS = new AttributeNames("manualLayout", "extLst");

    public ManualLayout manualLayout;

    public ExtensionList extLst;

    public ManualLayout.Factory manualLayoutFactory;

    public ChainedNode.ParentSetter extLstSetter;

    public ManualLayoutContainer(XmlReader xmlReader)
    {
        // No setDefaults call is needed here because setDefaults does nothing.
        initHandlers();
        readContent(xmlReader);
    }

    public ManualLayoutContainer()
    {
        initialize();
    }


    @Override
    public void setDefaults()
    {
    }


    @Override
    public void initDefaults()
    {
    }


    @Override
    public void initHandlers()
    {
        // Only getText is overridden here, so any creation logic comes from ManualLayout.Factory
        // itself.
        manualLayoutFactory = new ManualLayout.Factory()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData.AddManualLayoutInternal()";
            }

        };

        extLstSetter = new ChainedNode.ParentSetter()
        {
            @Override
            public void setParent(ChainedNode chainedNode)
            {
                ManualLayoutContainer manualLayoutContainer = ManualLayoutContainer.this;
                // A cast: a node of another type throws ClassCastException, and null clears
                // extLst.
                manualLayoutContainer.extLst = (ExtensionList) (chainedNode);
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_LayoutElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

        };
    }


    @Override
    public void readContent(XmlReader xmlReader)
    {
        String string = xmlReader.getElementName();
        // An empty element leaves both children null, so writeContent emits an empty element.
        if (xmlReader.isEmptyElement())
        {
            return;
        }

        // Reads child elements until the matching end element (node type 15); node type 1 is a start element.
        boolean bol2 = false;
        while ((bol2 && !xmlReader.isEof() || xmlReader.read())
                && (xmlReader.nodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getElementName(), string)))
        {
            bol2 = false;
            if (xmlReader.nodeType() != 1)
            {
                continue;
            }

            switch (LAYOUT_KEYS.indexOf(xmlReader.getElementName()))
            {
                case 0:
                    manualLayout = new ManualLayout(xmlReader);
                    break;
                case 1:
                    extLst = new ExtensionList(xmlReader);
                    break;
                default:
                    xmlReader.skipElement();
                    // The flag stops the next test from calling read() again, because skipElement
                    // already advanced the reader.
                    bol2 = true;
                    break;
            }
        }
    }


    @Override
    public void writeContent(String string, OoxmlRelationshipWriter ooxmlRelationshipWriter, String string1)
    {
        // Children are written in schema order, manual layout before the extension list, whatever
        // their input order.
        ooxmlRelationshipWriter.startElement(string, string1, null);
        if (manualLayout != null)
        {
            manualLayout.writeContent("c", ooxmlRelationshipWriter, "manualLayout");
        }

        if (extLst != null)
        {
            extLst.writeContent("c", ooxmlRelationshipWriter, "extLst");
        }

        ooxmlRelationshipWriter.endElement(false);
    }






    /**
     * Callback type whose implementation supplies a whole container, and which carries the
     * MemberInfoBase behaviour.
     */
    public abstract static class LayoutFactory extends MemberInfoBase
    {
        public abstract ManualLayoutContainer create();

    }

    /**
     * Callback type whose implementation receives a whole container.
     */
    public abstract static class LayoutSetter extends MemberInfoBase
    {
        public abstract void set(ManualLayoutContainer manualLayoutContainer);

    }

}
