/*
 * Reads and writes a list of tags. Each child named "tag" becomes a NameValuePair appended to tags
 * in document order; other children are skipped, and the list's own attributes are not read.
 * writeContent writes the list element and each tag under the "p" prefix with a fixed namespace
 * URI, whatever currentNamespace it is given.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Represents a list of 'tag' elements within the presentation.
 */
public class TagListElement extends ElementBase
{
    public ResizableArray<NameValuePair> tags;
    public NameValuePair.NameValueBase tagCallback;


    public TagListElement(XmlReader reader)
    {
        // The list must exist before readContent appends to it.
        setDefaults();
        initHandlers();
        readContent(reader);
    }


    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        
        // A self-closing list has no children to visit, so tags is left empty.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        r2elem:
        while ((skipped && !reader.isEof()) || reader.read())
        {
            skipped = false;
            // An end tag with this element's own local name stops the loop at the close of this
            // list.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                break;

            switch (reader.getNodeType())
            {
                case 1/*Element*/:
                    
                    switch (CXN_NAME.indexOf(reader.getLocalName()))
                    {
                        case 0/*tag*/:
                            NameValuePair tag = new NameValuePair(reader);
                            tags.appendItem(tag);
                            continue r2elem;

                        default:
                            // skip() leaves the reader on the node after the unknown subtree, so
                            // the flag tells the loop not to call read() and pass over that node.
                            reader.skip();
                            skipped = true;
                            break;
                    }
                    break;
                
                default:
                    continue r2elem;
            }
        }
    }


    @Override
    public void writeContent(String currentNamespace, OoxmlRelationshipWriter writer, String elementName)
    {
        // The currentNamespace argument is not used here; the prefix and namespace URI are fixed,
        // so the list is always written in that namespace.
        writer.writeStartElement("p", elementName, "http://schemas.openxmlformats.org/presentationml/2006/main");

        ResizableArray.ListEnumerator<NameValuePair> enum2 = tags.iterator();
        try
        {
            while (enum2.hasNext())
            {
                NameValuePair item = enum2.next();
                // Tags are written back in the order they were read, each under the "p" prefix.
                item.writeContent("p", writer, "tag");
            }
        }
        finally
        {
            Callback.class.isInstance(enum2);
        }

        writer.writeEndElement(false);
    }


    @Override
    public void setDefaults()
    {
        this.tags = new ResizableArray<NameValuePair>();
    }


    @Override
    public void initDefaults()
    {
    }


    @Override
    public void initHandlers()
    {
        tagCallback = new NameValuePair.NameValueBase()
        {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.TagListElementData.AddTagInternal()";
            }
        };
    }


    public TagListElement()
    {
        initialize();
    }


    /**
     * Holds the one child name "tag", which readContent matches as index 0.
     */
    public static final AttributeNames CXN_NAME = new AttributeNames("tag");
}
