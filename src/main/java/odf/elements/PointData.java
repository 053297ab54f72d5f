/*
 * Reads and writes a point whose x and y coordinates come from text-valued child elements. Both
 * coordinates start as NaN through setDefaults, and readContent overwrites each one it finds.
 * writeContent writes x and y as cdr-prefixed string elements formatted by XmlValues.formatDouble.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PointData
    extends ElementBase
{

    /**
     * Index 0 names the x child and index 1 the y child.
     */
    public static final AttributeNames POINT_KEYS = new AttributeNames( "x", "y" );

    public double xCoord;

    public double yCoord;


    public PointData( XmlReader reader )
    {

        // setDefaults runs before parsing, so a coordinate that is missing from the input stays
        // NaN.
        this.setDefaults();
        readContent( reader );
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        writer.writeStartElement( prefix, localName, null );
        // Both coordinates are always written, x before y, and NaN values are written too.
        this.writeStringElement( "cdr", writer, "x", XmlValues.formatDouble( xCoord ), false );
        this.writeStringElement( "cdr", writer, "y", XmlValues.formatDouble( yCoord ), false );
        writer.writeEndElement( false );
        return;
    }


    public PointData()
    {

        this.initialize();

    }


    @Override
    public void setDefaults()
    {

        this.xCoord = Double.NaN;
        this.yCoord = Double.NaN;
        return;
    }


    @Override
    public void readContent( XmlReader reader )
    {

        String endElementName;
        endElementName = reader.getLocalName();
        // A self-closing point leaves both coordinates NaN.
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        String s;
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

            boolean v11;

            tokenIndex = POINT_KEYS.indexOf( reader.getLocalName() );
            if ( tokenIndex != 0 )
            {
                if ( tokenIndex != 1 )
                {
                    reader.skip();
                    v11 = true;
                }
                else
                {
                    // One read moves from the y start tag to its content; for <y>2.5</y>, getValue
                    // gives "2.5", which parseDouble turns into yCoord.
                    reader.read();
                    s = reader.getValue();
                    this.yCoord = parseDouble( s );
                    v11 = false;
                }

            }
            else
            {
                // The same step for x: the reader moves onto the content node and its text is
                // parsed into xCoord.
                reader.read();
                s = reader.getValue();
                this.xCoord = parseDouble( s );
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
