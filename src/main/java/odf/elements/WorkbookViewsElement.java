/*
 * Reads and writes a container of workbookView children, kept in document order in workbookViews.
 * readContent appends one parsed WorkbookView per workbookView child and skips anything else.
 * writeContent writes each view back in list order under the "ssml" prefix. Instances can only be
 * built from a reader.
 */
package odf.elements;

import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/**
 * Holds a collection of workbookView elements.
 */
public class WorkbookViewsElement extends ElementBase
{
    public ResizableArray<WorkbookView> workbookViews;

    public WorkbookViewsElement(final XmlReader reader)
    {
        // setDefaults must come first because readContent appends to workbookViews, which is null
        // until it runs. An empty element still ends up with an empty list.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void setDefaults()
    {
        this.workbookViews = new ResizableArray<WorkbookView>();
    }

    public static final AttributeNames NAMES = new AttributeNames(
        "workbookView"
    );

    @Override
    public void readContent(final XmlReader reader)
    {
        final String elemName = reader.getLocalName();
        if (reader.isEmptyElement())
            return;

        boolean __elemRead = false;

        // after a skipped child the reader already stands on the next node
        el:
        while (__elemRead && !reader.isAtEnd() || reader.advance())
        {
            __elemRead = false;
            reader:
            switch (reader.getNodeType())
            {
                case 1: // element start
                    switch (NAMES.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            final WorkbookView __item = new WorkbookView(reader);
                            // Items keep document order, which writeContent preserves on output.
                            this.workbookViews.appendItem(__item);
                            break reader;
                        default:
                            reader.skipCurrent();
                            __elemRead = true;
                            break reader;
                    }

                case 15: // element end
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), elemName))
                        break el;
                    break reader;
            }
        }
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        final ResizableArray.ListEnumerator<WorkbookView> items = this.workbookViews.iterator();
        try
        {
            while (items.hasNext())
            {
                // Each view writes itself; a null entry in the list would stop the write with a
                // NullPointerException.
                items.next().writeContent("ssml", writer, "workbookView");
            }
        }
        finally
        {
            Disposable.class.isInstance(items);
        }
        writer.writeEndElement(false);
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    public abstract static class WorkbookViewBase extends MemberInfoBase
    {
    }
}
