package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Represents a list of configuration item sets within the presentation.
 */
public class ConfigItemSetListElement extends ElementBase
{
    public ResizableArray<ConfigItemSet> configItemSets;
    public ConfigItemSet.MemberInfo configItemSetCallback;


    /**
     * Constructs the ConfigItemSetListElement from an XmlReader.
     * @param reader The XmlReader instance.
     */
    public ConfigItemSetListElement(XmlReader reader)
    {
        setDefaults();
        initHandlers();
        // setDefaults creates the list that readContent appends to, so it must run first.
        readContent(reader);
    }


    /**
     * Reads the content of the ConfigItemSetListElement.
     * @param reader The XmlReader instance.
     */
    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        
        // No attributes are read. A self-closing element leaves the list empty, and writing it
        // back produces an element with no children.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        r2elem:
        while ((skipped && !reader.isEof()) || reader.read())
        {
            skipped = false;
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                break;

            switch (reader.getNodeType())
            {
                case 1/*Element*/:
                    
                    switch (CONFIG_NAME.indexOf(reader.getLocalName()))
                    {
                        case 0/*config-item-set*/:
                            // Sets are appended in document order. writeContent writes them back
                            // in that order, so reading and then writing keeps the sequence.
                            ConfigItemSet configItemSet = new ConfigItemSet(reader);
                            configItemSets.appendItem(configItemSet);
                            continue r2elem;

                        default:
                            reader.skip();
                            // skip() has already advanced the reader, so the flag stops the loop
                            // from reading once more and losing a node.
                            skipped = true;
                            break;
                    }
                    break;
                
                default:
                    continue r2elem;
            }
        }
    }


    /**
     * Writes the content of the ConfigItemSetListElement to an XML writer.
     * @param currentNamespace The current namespace.
     * @param writer The XML writer.
     * @param elementName The element name.
     */
    @Override
    public void writeContent(String currentNamespace, OoxmlRelationshipWriter writer, String elementName)
    {
        writer.writeStartElement(currentNamespace, elementName, null);

        ResizableArray.ListEnumerator<ConfigItemSet> enum2 = configItemSets.iterator();
        try
        {
            while (enum2.hasNext())
            {
                ConfigItemSet item = enum2.next();
                // Every child is written with the fixed "config" prefix and the name
                // config-item-set, whatever the input used.
                item.writeContent("config", writer, "config-item-set");
            }
        }
        finally
        {
            Callback.class.isInstance(enum2);
        }

        writer.writeEndElement(false);
    }


    /**
     * Sets default values for the ConfigItemSetListElement.
     */
    @Override
    public void setDefaults()
    {
        // This replaces the list with a new empty one. Any sets read earlier are dropped.
        this.configItemSets = new ResizableArray<ConfigItemSet>();
    }


    /**
     * Initializes default values for the ConfigItemSetListElement.
     */
    @Override
    public void initDefaults()
    {
    }


    /**
     * Initializes handlers for the ConfigItemSetListElement.
     */
    @Override
    public void initHandlers()
    {
        configItemSetCallback = new ConfigItemSet.MemberInfo()
        {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_SettingsElementData.AddConfigItemSetInternal()";
            }
        };
    }


    /**
     * Constructs a new instance of the ConfigItemSetListElement class.
     */
    public ConfigItemSetListElement()
    {
        initialize();
    }


    /**
     * Lookup table for the "config-item-set" child element name.
     */
    public static final AttributeNames CONFIG_NAME = new AttributeNames("config-item-set");

    /**
     * Abstract factory class to create ConfigItemSetListElement instances.
     */
    public abstract static class ElementFactory extends MemberInfoBase
    {
        /**
         * Creates a new instance of ConfigItemSetListElement.
         * @return A ConfigItemSetListElement instance.
         */
        public abstract ConfigItemSetListElement create();
    }
}
