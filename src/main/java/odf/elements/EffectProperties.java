/*
 * Wraps exactly one drawing effect choice, either an effect list or an effect DAG, kept as a named
 * StyleEntry. It is filled either by reading, where each recognized child replaces the current
 * entry, or through elementFactory, which refuses a second entry and unknown names. writeContent
 * picks the concrete type from the entry's name and writes it with the a prefix inside this
 * element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EffectProperties extends ElementBase
{

    /**
     * Its name selects the cast in writeContent, so name and value type must agree: effectLst with
     * EffectListElement, effectDag with EffectDagProperties.
     */
    public StyleEntry effectElement;
    public StyleEntry.StyleFactory elementFactory;
    /**
     * Index 0 is effectLst and 1 is effectDag, matching every switch in this class.
     */
    public static final AttributeNames effectKeys = new AttributeNames("effectLst", "effectDag");

    public EffectProperties(XmlReader xmlReader)
    {
        initHandlers();
        readContent(xmlReader);
    }

    public EffectProperties()
    {
        initialize();
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        // A null entry, or a name outside effectKeys, yields an empty element.
        if(effectElement != null)
        {
            switch(effectKeys.lookup(effectElement.name))
            {
                case 0:
                    ((EffectListElement)effectElement.value).writeContent("a", writer, effectElement.name);
                    break;

                case 1:
                    ((EffectDagProperties)effectElement.value).writeContent("a", writer, effectElement.name);
                    break;
            }
        }
        writer.writeEndElement(false);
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
        elementFactory = new StyleEntry.StyleFactory()
        {

            @Override
            public StyleEntry create(String localName)
            {
                // Guards single assignment: a second create call throws even when it asks for the
                // same name.
                if(effectElement != null)
                    throw new com.aspose.slides.exceptions.Exception("EffectProperties already is initialized.");
                StyleEntry entry = null;
                switch(effectKeys.lookup(localName))
                {
                    case 0:
                        entry = new StyleEntry("effectLst", new EffectListElement());
                        break;

                    case 1:
                        entry = new StyleEntry("effectDag", new EffectDagProperties());
                        break;

                    default:
                        // Any other name, for example effectStyle, throws with that name in the
                        // message.
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", localName));
                }
                EffectProperties effectproperties = EffectProperties.this;
                // Stores the entry and hands the same object back, so the caller fills the
                // instance this element keeps.
                return effectproperties.effectElement = entry;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectPropertiesElementData.AddEffectPropertiesInternal(System.String)";
            }
        };
    }

    @Override
    public void readContent(XmlReader xmlReader)
    {
        String nodeName = xmlReader.getLocalName();
        if(xmlReader.isEmptyElement())
            return;
label0:
        while(true)
        {
            boolean nextRead = false;
            // After a skip nextRead is true and the node skip reached is tested without another
            // read; the scan stops when reading fails or at node type 15 named like this element.
            while((nextRead && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)))
            {
                if(xmlReader.getNodeType() != 1)
                    continue label0;
                String localname = xmlReader.getLocalName();
                StyleEntry child;
                switch(effectKeys.lookup(localname))
                {
                    case 0:
                        child = new StyleEntry("effectLst", new EffectListElement(xmlReader));
                        break;

                    case 1:
                        child = new StyleEntry("effectDag", new EffectDagProperties(xmlReader));
                        break;

                    default:
                        // unknown child elements are skipped
                        xmlReader.skip();
                        nextRead = true;
                        continue;
                }
                // Unlike the factory, reading accepts duplicates: with effectLst followed by
                // effectDag, the DAG entry is the one kept.
                effectElement = child;
                continue label0;
            }
            return;
        }
    }

}
