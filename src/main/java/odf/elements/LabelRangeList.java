/*
 * Reads and writes a list of label-range children, each parsed into a TableRangeElement and kept
 * in input order. The reader constructor first creates the empty list through setDefaults and then
 * parses. writeContent writes every range under the table prefix between the element's start and
 * end tags.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class LabelRangeList
    extends ElementBase
{

    /**
     * indexOf gives 0 for label-range; readContent skips a child for any other result.
     */
    public static final AttributeNames LABEL_RANGE_KEYS = new AttributeNames( "label-range" );

    public ResizableArray<TableRangeElement> labelRanges;


    public LabelRangeList( XmlReader reader )
    {

        // readContent appends to labelRanges, so the list has to be created before parsing.
        this.setDefaults();
        readContent( reader );
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        writer.writeStartElement( prefix, localName, null );
        TableRangeElement range;
        ResizableArray.ListEnumerator<TableRangeElement> enumerator;
        // Ranges come out in list order; with no ranges, only the start and end tags are written.
        enumerator = this.labelRanges.iterator();
        try
        {

            while ( enumerator.hasNext() )
            {
                range = enumerator.next();
                range.writeContent( "table", writer, "label-range" );

            }
        }
        finally
        {
            Callback.class.isInstance( enumerator );
        }

        writer.writeEndElement( false );
        return;
    }


    @Override
    public void setDefaults()
    {

        this.labelRanges = new ResizableArray<TableRangeElement>();
        return;
    }


    @Override
    public void readContent( XmlReader reader )
    {

        String endElementName;
        endElementName = reader.getLocalName();
        // A self-closing element leaves the list empty, not null.
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        TableRangeElement range;
        boolean v10;
        int tokenIndex;
        ResizableArray<TableRangeElement> list;
        // Stops when read fails or at a type-15 node whose local name matches the starting
        // element.
        while ( ( skipElement && !reader.isEof() || reader.read() )
            && ( reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
        {
            if ( reader.getNodeType() != 1 )
            {
                skipElement = false;
                continue;
            }

            // v10 becomes true only when a child is skipped, so the next pass reuses the node the
            // skip left the reader on.
            v10 = false;
            tokenIndex = LabelRangeList.LABEL_RANGE_KEYS.indexOf( reader.getLocalName() );
            if ( tokenIndex != 0 )
            {
                reader.skip();
                v10 = true;
            }
            else
            {
                // Every label-range child is appended, and repeats are kept.
                range = new TableRangeElement( reader );
                list = this.labelRanges;
                list.appendItem( range );
            }

            skipElement = v10;
        }
        return;
    }


    @Override
    public void initDefaults()
    {

        return;
    }


    @Override
    public void initHandlers()
    {

        return;
    }


}
