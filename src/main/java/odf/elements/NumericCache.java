/*
 * Holds a cached series of numeric points: an optional point count, the points in document order
 * and an optional extension list. readContent dispatches each child element by local name to the
 * matching element class and skips anything else. writeContent emits them with the "c" prefix in
 * the fixed order count, points, extensions, whatever order they were read in. Only a reading
 * constructor exists, and it calls setDefaults first so the points list is there before
 * readContent appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class NumericCache extends ElementBase
{
    /**
     * Element local names whose positions 0, 1 and 2 select the cases in readContent.
     */
    public static final AttributeNames pointKeys = new AttributeNames("ptCount", "pt", "extLst");

    public NumericCache(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        int index;
        // set after a skip, when the reader already stands on the next node
        boolean flag = false;

        String str6 = reader.getLocalName();
        // No attributes are read, and an empty element ends reading at once.
        if (reader.isEmpty())
            return;
        while (flag && !reader.isEof() || reader.hasNextNode())
        {
            flag = false;
            switch (reader.nodeType())
            {
                case 15: // end element
                    if (StringUtils.equalsNullSafe(reader.getLocalName(), str6))
                        return;
                    break;
                case 1: // element
                    switch (index = pointKeys.indexOf(reader.getLocalName()))
                    {
                        case 0:
                            // The child is built straight from the reader; flag stays false here,
                            // so the next pass calls hasNextNode, unlike after a skip.
                            var longValueAttr = new LongValueAttr(reader);
                            // A second ptCount child replaces the first.
                            pointCount = longValueAttr;
                            break;
                        case 1:
                            var sequenceValue = new SequenceValue(reader);
                            // Each pt is appended, so repeated points keep their document order
                            // when written.
                            points.appendItem(sequenceValue);
                            break;
                        case 2:
                            extensions = new ExtensionList(reader);
                            break;

                        default:
                            reader.skip();
                            flag = true;
                            break;
                    }
                    break;
            }
        }
    }

    @Override
    public void writeContent(String rootPrefix, OoxmlRelationshipWriter writer, String rootName)
    {
        writer.writeStartElement(rootPrefix, rootName, null);
        // Absent parts are left out rather than written empty.
        if (pointCount != null)
            pointCount.writeContent("c", writer, "ptCount");
        ResizableArray.ListEnumerator<SequenceValue> enumerator = points.iterator();
        try
        {
            while (enumerator.hasNext())
                enumerator.next().writeContent("c", writer, "pt");
        }
        finally
        {
            Disposable.class.isInstance(enumerator);
        }
        if (extensions != null)
            extensions.writeContent("c", writer, "extLst");
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {}

    @Override
    public void setDefaults()
    {
        points = new ResizableArray<SequenceValue>();
    }

    @Override
    public void initDefaults() {}

    public LongValueAttr pointCount;
    public ResizableArray<SequenceValue> points;
    public ExtensionList extensions;
}
