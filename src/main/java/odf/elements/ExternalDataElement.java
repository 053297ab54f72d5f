/*
 * Reads and writes an externalData element: its r:id attribute becomes relationshipId and an
 * autoUpdate child becomes a BoolValue2. readContent first walks the attributes, then returns the
 * reader to the element and walks its children. writeContent writes r:id and then autoUpdate under
 * the c prefix, first declaring the r prefix when the writer's namespace lookup returns null.
 * autoUpdateFactory shares the autoUpdate field with the parser and refuses a second value.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ExternalDataElement
    extends ElementBase
{

    /**
     * One list serves both attributes and children: index 1 (r:id) is looked for among the
     * attributes, and index 0 (autoUpdate) among the child elements.
     */
    public static final AttributeNames AUTO_UPDATE_KEYS = new AttributeNames( "autoUpdate", "r:id" );

    public String relationshipId;

    public BoolValue2 autoUpdate;

    public BoolValue2.ValueCreator autoUpdateFactory;


    /**
     * initHandlers runs before parsing so the factory is ready; the reader should stand on the
     * start tag, whose local name marks where the child loop stops.
     */
    public ExternalDataElement( XmlReader reader )
    {

        initHandlers();
        readContent( reader );
        return;
    }


    @Override
    public void readContent( XmlReader reader )
    {

        boolean handled;

        String endElementName;
        endElementName = reader.getLocalName();
        while ( reader.moveToNextAttribute() )
        {

            // Namespace declarations are passed over and never stored.
            if ( "xmlns".equals( reader.getPrefix() ) )
            {

                continue;
            }
            int tokenIndex;

            handled = false;
            // The first try uses the attribute name as the reader reports it; only r:id (index 1)
            // is kept, and anything else falls through as unhandled.
            tokenIndex = AUTO_UPDATE_KEYS.indexOf( reader.getName() );
            if ( tokenIndex != 1 )
            {

            }
            else
            {
                String value = reader.getValue();
                this.relationshipId = value;
                handled = true;
            }

            if ( !handled )
            {

                // The second try uses the name rebuilt by resolvePrefixedName, so r:id can still
                // match; a miss here drops the attribute.
                String prefixedName = resolvePrefixedName( reader );
                tokenIndex = ExternalDataElement.AUTO_UPDATE_KEYS.indexOf( prefixedName );
                if ( tokenIndex != 1 )
                {

                    continue;
                }

                String value = reader.getValue();
                this.relationshipId = value;
                continue;
            }

        }
        // Moves back onto the element node, so the empty-element test and the child reading start
        // from the element rather than from its last attribute.
        reader.moveToElement();
        // A self-closing tag has no children, so autoUpdate stays null, although relationshipId
        // may already be set from the attributes.
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        int tokenIndex;
        while ( ( skipElement && !reader.isEof() || reader.read() )
            && ( reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
        {
            if ( reader.getNodeType() != 1 )
            {
                skipElement = false;
                continue;
            }

            boolean skipped;

            // Among the children only autoUpdate (index 0) is parsed; r:id is an attribute, so a
            // child element with that name is skipped like any unknown one.
            tokenIndex = ExternalDataElement.AUTO_UPDATE_KEYS.indexOf( reader.getLocalName() );
            if ( tokenIndex != 0 )
            {
                reader.skip();
                skipped = true;
            }
            else
            {
                // Each repeated autoUpdate child replaces the previous value.
                this.autoUpdate = new BoolValue2( reader );
                skipped = false;
            }

            skipElement = skipped;
        }
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        writer.writeStartElement( prefix, localName, null );
        // When the writer's lookup for the relationships namespace gives null, an xmlns:r
        // declaration is written on this element so the r:id attribute that follows has a bound
        // prefix.
        if ( writer.strictToTransitional( "http://schemas.openxmlformats.org/officeDocument/2006/relationships" ) == null )
        {
            writer.writeMappedAttribute( "xmlns", "r", null,
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships" );
        }

        // r:id is written with whatever relationshipId holds, and it comes before the optional
        // autoUpdate child.
        writer.writeAttribute( "r:id", this.relationshipId );
        if ( this.autoUpdate != null )
        {
            this.autoUpdate.writeContent( "c", writer, "autoUpdate" );
        }

        writer.writeEndElement( false );
        return;
    }


    public ExternalDataElement()
    {

        this.initialize();

    }


    @Override
    public void setDefaults()
    {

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

        autoUpdateFactory = new BoolValue2.ValueCreator()
        {
            @Override
            public BoolValue2 create()
            {
                BoolValue2 autoUpd;

                // Only one autoUpdate may be created through the factory; a second create call
                // throws.
                if ( autoUpdate != null )
                {
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <autoUpdate> element can be added." );
                }

                autoUpd = new BoolValue2();

                autoUpdate = autoUpd;
                return autoUpd;
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ExternalDataElementData.AddAutoUpdateInternal()";
            }
        };
        return;
    }


    public static abstract class ExternalDataFactory
        extends MemberInfoBase
    {


    }

    public static abstract class ExternalDataParserBase
        extends MemberInfoBase
    {


    }

}
