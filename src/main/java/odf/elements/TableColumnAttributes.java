/*
 * Reads and writes the attributes of a table column: how many times it repeats, its style name,
 * its visibility and the default style for its cells. setDefaults sets the repeat count to 1 and
 * visibility to the index of "visible". readContent overrides these from the attributes, matching
 * first by the reported name and then by a resolved prefixed name, and it skips every child
 * element. writeContent leaves out each attribute that still holds its default or null, and turns
 * the visibility index back into a name through VisibilityParser.VISIBILITY_KEYS.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TableColumnAttributes
    extends ElementBase
{

    /**
     * The index VisibilityParser gives for "visible"; it serves both as the default and as the
     * value writeContent omits.
     */
    public static final int DEFAULT_VISIBILITY = VisibilityParser.toVisibilityIndex( "visible" );

    /**
     * Index order 0 to 3 matches repeatedCount, styleName, visibility and defaultCellStyleName in
     * both attribute passes.
     */
    public static final AttributeNames COLUMN_KEYS = new AttributeNames( "table:number-columns-repeated",
            "table:style-name", "table:visibility", "table:default-cell-style-name" );

    /**
     * An unsigned 32-bit count kept in a long; the value 1 is the default and is not written out.
     */
    public long repeatedCount;

    public String styleName;

    public int visibility;

    public String defaultCellStyleName;


    public TableColumnAttributes( XmlReader reader )
    {

        // Defaults are set first, so attributes absent from the input keep them.
        this.setDefaults();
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

            if ( "xmlns".equals( reader.getPrefix() ) )
            {

                continue;
            }
            int tokenIndex;
            long tmpLong;

            handled = false;
            tokenIndex = COLUMN_KEYS.indexOf( reader.getName() );
            if ( tokenIndex != 0 )
            {
                int tmpIndex;
                String s;
                if ( tokenIndex != 1 )
                {
                    if ( tokenIndex != 2 )
                    {
                        if ( tokenIndex == 3 )
                        {
                            s = reader.getValue();
                            this.defaultCellStyleName = s;
                            handled = true;
                        }
                    }
                    else
                    {
                        s = reader.getValue();
                        // The visibility name is stored as its table index, not as text.
                        tmpIndex = VisibilityParser.toVisibilityIndex( s );
                        this.visibility = tmpIndex;
                        handled = true;
                    }

                }
                else
                {
                    String value = reader.getValue();
                    this.styleName = value;
                    handled = true;
                }

            }
            else
            {
                String value = reader.getValue();
                // The mask keeps only the low 32 bits as a non-negative long, so a result whose
                // low 32 bits are all set gives 4294967295.
                tmpLong = XmlValues.parseUInt( value ) & 0xffffffffL;
                this.repeatedCount = tmpLong;
                handled = true;
            }

            if ( !handled )
            {

                // The second try uses the resolved prefixed name; a miss here drops the attribute.
                String prefixedName = resolvePrefixedName( reader );
                tokenIndex = TableColumnAttributes.COLUMN_KEYS.indexOf( prefixedName );
                if ( tokenIndex != 0 )
                {
                    int tmpIndex;
                    String s;
                    if ( tokenIndex != 1 )
                    {
                        if ( tokenIndex != 2 )
                        {
                            if ( tokenIndex == 3 )
                            {
                                s = reader.getValue();
                                this.defaultCellStyleName = s;
                                continue;
                            }
                        }
                        else
                        {
                            s = reader.getValue();
                            tmpIndex = VisibilityParser.toVisibilityIndex( s );
                            this.visibility = tmpIndex;
                            continue;
                        }

                    }
                    else
                    {
                        String value = reader.getValue();
                        this.styleName = value;
                        continue;
                    }

                }
                else
                {
                    String value = reader.getValue();
                    tmpLong = XmlValues.parseUInt( value ) & 0xffffffffL;
                    this.repeatedCount = tmpLong;
                    continue;
                }

            }

        }
        // Moves back onto the element, so the empty test and the child loop see the element rather
        // than its last attribute.
        reader.moveToElement();
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        // Element children carry nothing for this class and are all skipped.
        while ( ( skipElement && !reader.isEof() || reader.read() )
            && ( reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
        {
            if ( reader.getNodeType() != 1 )
            {
                skipElement = false;
                continue;
            }

            TableColumnAttributes.COLUMN_KEYS.indexOf( reader.getLocalName() );
            reader.skip();
            skipElement = true;
        }
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        writer.writeStartElement( prefix, localName, null );
        long repeated = this.repeatedCount;
        // Compares the low 32 bits with 1, so only a count other than 1, such as 3, produces the
        // table:number-columns-repeated attribute.
        if ( ( 0xffffffffL & repeated ) != 1L )
        {
            writer.writeAttribute( "table:number-columns-repeated", XmlValues.formatUInt( repeated ) );

        }

        if ( this.styleName != null )
        {
            writer.writeAttribute( "table:style-name", this.styleName );

        }

        // The stored index is turned back into its name by subtracting the table's baseIndex; for
        // example, with baseIndex 1 and visibility 3, names[2] is written.
        if ( this.visibility != DEFAULT_VISIBILITY )
        {
            NameTable2 map;
            map = VisibilityParser.VISIBILITY_KEYS;
            String value;
            value = map.names[this.visibility - map.baseIndex];
            writer.writeAttribute( "table:visibility", value );
        }

        if ( this.defaultCellStyleName != null )
        {
            writer.writeAttribute( "table:default-cell-style-name", this.defaultCellStyleName );

        }

        writer.writeEndElement( false );
        return;
    }


    public TableColumnAttributes()
    {

        this.initialize();

    }


    @Override
    public void setDefaults()
    {

        // These are the values writeContent omits, so a default column writes no count or
        // visibility attribute.
        this.repeatedCount = 1L;
        this.visibility = DEFAULT_VISIBILITY;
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
