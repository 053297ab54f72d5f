/*
 * Reads and writes a list of connection sites. Each child element whose local name is "cxn"
 * becomes a PositionGuideElement, appended to connections in document order, and writeContent
 * writes them back as "a:cxn" children in that same order. Other child elements are skipped along
 * with their subtrees, and the list element's own attributes are not read. The reader constructor
 * must create the list before parsing, because readContent only appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Represents a list of connection sites within the presentation.
 */
public class ConnectionSiteListElement extends ElementBase
{
    public ResizableArray<PositionGuideElement> connections;
    public PositionGuideElement.GuideBase connectionCallback;


    public ConnectionSiteListElement(XmlReader reader)
    {
        // setDefaults must run before readContent, because readContent appends to connections and
        // an unassigned field would still be null.
        setDefaults();
        initHandlers();
        readContent(reader);
    }


    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        
        // A self-closing list has no children to visit, so connections is left empty.
        if (reader.isEmptyElement())
            return;

        // after skip() the reader already stands on the next node
        boolean skipped = false;
        r2elem:
        while ((skipped && !reader.isEof()) || reader.read())
        {
            skipped = false;
            // Node type 15 is an end tag; matching it against this element's own local name stops
            // the loop at this element's close, not at the close of a nested element.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
                break;

            switch (reader.getNodeType())
            {
                case 1/*Element*/:
                    
                    switch (CXN_NAME.indexOf(reader.getLocalName()))
                    {
                        case 0/*a_cxn*/:
                            PositionGuideElement connection = new PositionGuideElement(reader);
                            connections.appendItem(connection);
                            continue r2elem;

                        default:
                            // skip() leaves the reader on the node after the unknown subtree, so
                            // the flag tells the loop condition not to call read(), which would
                            // pass over that node unseen.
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
        writer.writeStartElement(currentNamespace, elementName, null);

        ResizableArray.ListEnumerator<PositionGuideElement> enum2 = connections.iterator();
        try
        {
            while (enum2.hasNext())
            {
                PositionGuideElement item = enum2.next();
                // Each entry is written with the "a" prefix, whatever namespace the list itself
                // was written under.
                item.writeContent("a", writer, "cxn");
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
        this.connections = new ResizableArray<PositionGuideElement>();
    }


    @Override
    public void initDefaults()
    {
    }


    @Override
    public void initHandlers()
    {
        connectionCallback = new PositionGuideElement.GuideBase()
        {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectionSiteListElementData.AddCxnInternal()";
            }
        };
    }


    public ConnectionSiteListElement()
    {
        initialize();
    }


    public static final AttributeNames CXN_NAME = new AttributeNames("cxn");

    public abstract static class ElementFactory extends MemberInfoBase
    {
    }
}
