/*
 * Reads and writes an index body made of an optional index-title-template, held as SpanStyle, and
 * any number of bibliography-entry-template children, collected in input order into a
 * ResizableArray. The reader constructor creates the empty list through setDefaults before
 * parsing. readContent fills both fields, and writeContent writes the title and then every entry
 * under the text prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class IndexBodyElement
    extends ElementBase
{


    /**
     * Index 0 selects the title template and index 1 a bibliography entry; readContent skips every
     * other child.
     */
    public static final AttributeNames INDEX_KEYS = new AttributeNames( "index-title-template",
        "bibliography-entry-template" );


    public SpanStyle indexTitleTemplate;

    public ResizableArray<IndexEntryElement> bibliographyEntries;


    public IndexBodyElement( XmlReader reader )
    {

        // readContent appends to the list, so setDefaults must create it first.
        this.setDefaults();
        readContent( reader );
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        writer.writeStartElement( prefix, localName, null );
        // The title is written first and only when present, so the output always lists the title
        // before the entries, even if the input had them interleaved.
        if ( this.indexTitleTemplate != null )
        {
            this.indexTitleTemplate.writeContent( "text", writer, "index-title-template" );

        }

        IndexEntryElement entry;
        ResizableArray.ListEnumerator<IndexEntryElement> enumerator;
        // Entries are written in the order they were appended; an empty list writes nothing
        // between the tags.
        enumerator = this.bibliographyEntries.iterator();
        try
        {

            while ( enumerator.hasNext() )
            {
                entry = enumerator.next();
                entry.writeContent( "text", writer, "bibliography-entry-template" );

            }
        }
        finally
        {
            Callback.class.isInstance( enumerator );
        }

        writer.writeEndElement( false );
        return;
    }


    public IndexBodyElement()
    {

        this.initialize();

    }


    @Override
    public void setDefaults()
    {

        // writeContent iterates this list without a null check, so it has to be set before
        // writing.
        bibliographyEntries = new ResizableArray<IndexEntryElement>();
        return;
    }


    @Override
    public void readContent( XmlReader reader )
    {

        String endElementName;
        endElementName = reader.getLocalName();
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        IndexEntryElement entry;
        int tokenIndex;
        ResizableArray<IndexEntryElement> list;
        boolean v11;
        while ( ( skipElement && !reader.isEof() || reader.read() )
            && ( reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
        {
            if ( reader.getNodeType() != 1 )
            {
                skipElement = false;
                continue;
            }

            tokenIndex = IndexBodyElement.INDEX_KEYS.indexOf( reader.getLocalName() );
            if ( tokenIndex != 0 )
            {
                if ( tokenIndex != 1 )
                {
                    reader.skip();
                    v11 = true;
                }
                else
                {
                    // Every entry child is appended, so duplicates are kept and their order
                    // matches the input.
                    entry = new IndexEntryElement( reader );
                    list = this.bibliographyEntries;
                    list.appendItem( entry );
                    v11 = false;
                }

            }
            else
            {
                // A second title template replaces the first.
                this.indexTitleTemplate = new SpanStyle( reader );
                v11 = false;
            }

            skipElement = v11;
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
