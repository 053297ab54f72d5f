/*
 * Models a markup-compatibility alternate-content wrapper around control elements, holding at most
 * one VML-based choice and one fallback ControlElement2. The reading constructor installs both
 * factories and then reads a single control, routing it to one slot by its prefix. writeContent
 * rebuilds the mc:AlternateContent, Choice and Fallback structure only when a choice exists, and
 * otherwise writes the fallback as a bare control.
 */
package odf.elements;

import app.media.chunks.Namespaces;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;

public class AlternateContentElement2 extends ElementBase
{

    /**
     * Filled by readContent for a control without the v prefix, or by fallbackFactory; written
     * with the caller's prefix.
     */
    public ControlElement2 fallback;
    /**
     * Set only for a control read under the v prefix, or by choiceFactory; whether it is null
     * decides if the wrapper is written at all.
     */
    public ControlElement2 choice;
    public ControlElement2.ControlElementFactory fallbackFactory;
    public ControlElement2.ControlElementFactory choiceFactory;

    /**
     * initHandlers runs before readContent, so both factories exist once reading ends.
     */
    public AlternateContentElement2(XmlReader xmlReader)
    {
        initHandlers();
        readContent(xmlReader);
    }

    public AlternateContentElement2()
    {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        if(choice != null)
        {
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if(choice != null)
            {
                writer.writeStartElement("mc", "Choice", null);
                // Declares the v prefix on the Choice so the Requires value v names a bound
                // prefix.
                writer.writePrefixedAttribute("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
                writer.writeAttribute("Requires", "v");
                // The choice branch is always written with the p prefix, while the fallback below
                // uses the caller's prefix.
                choice.writeContent("p", writer, "control");
                writer.writeEndElement(false);
            }
            if(fallback != null)
            {
                writer.writeStartElement("mc", "Fallback", null);
                fallback.writeContent(prefix, writer, "control");
                writer.writeEndElement(false);
            }
            writer.writeEndElement(false);
        } else
        if(fallback != null)
            fallback.writeContent(prefix, writer, "control");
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
        // Each factory fills its own slot once and throws when that slot is already set, so a
        // second Choice or Fallback control is rejected instead of replacing the first.
        fallbackFactory = new ControlElement2.ControlElementFactory()
        {

            @Override
            public ControlElement2 create()
            {
                if(fallback != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <control> element can be added.");
                fallback = new ControlElement2();
                return fallback;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_ControlElementData.AddFallbackInternal()";
            }
        };
        choiceFactory = new ControlElement2.ControlElementFactory()
        {

            @Override
            public ControlElement2 create()
            {
                if(choice != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <control> element can be added.");
                choice = new ControlElement2();
                return choice;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_ControlElementData.AddChoice_vInternal()";
            }
        };
    }

    /**
     * Reads exactly one control. The VML namespace must also be present in Namespaces.registry,
     * otherwise even a v-prefixed control lands in fallback. A repeated call overwrites the slot
     * without the factories' single-assignment check.
     */
    @Override
    public void readContent(XmlReader xmlReader)
    {
        // a VML-prefixed control goes to the choice branch, anything else to the fallback
        if(Namespaces.registry.names.contains("urn:schemas-microsoft-com:vml") && "v".equals(xmlReader.getPrefix()))
            choice = new ControlElement2(xmlReader);
        else
            fallback = new ControlElement2(xmlReader);
    }

    /**
     * Empty abstract subtype of MemberInfoBase with no members of its own.
     */
    public static abstract class AlternateContentBase extends MemberInfoBase
    {
    }

}
