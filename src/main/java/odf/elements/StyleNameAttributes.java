/*
 * Reads and writes an element that carries four style-name attributes, two in the table namespace
 * and two in the text namespace, each kept as a string. readContent matches attributes first by
 * their reported name and then by a resolved prefixed name, and it skips every child element.
 * writeContent writes all four attributes in a fixed order. Any field not found in the input stays
 * null, and writeContent checks each field through DebugLog before writing it.
 */
package odf.elements;

import app.logging.DebugLog;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class StyleNameAttributes
    extends ElementBase
{

    /**
     * Indices 0 to 3 map, in order, to tableStyleName, tableParagraphStyleName, textStyleName and
     * textParagraphStyleName in both attribute passes.
     */
    public static final AttributeNames STYLE_NAME_KEYS = new AttributeNames( "table:style-name",
        "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name" );

    public String tableStyleName;

    public String tableParagraphStyleName;

    public String textStyleName;

    public String textParagraphStyleName;


    public StyleNameAttributes( XmlReader reader )
    {

        // No setDefaults or initHandlers call comes before parsing, so the four fields start null
        // and only those found in the input are set.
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

            // xmlns declarations are passed over.
            if ( "xmlns".equals( reader.getPrefix() ) )
            {

                continue;
            }
            int tokenIndex;

            handled = false;
            // The first match uses the name as the reader gives it; for example, "text:style-name"
            // gives index 2 and lands in textStyleName.
            tokenIndex = STYLE_NAME_KEYS.indexOf( reader.getName() );
            if ( tokenIndex != 0 )
            {
                String v;
                if ( tokenIndex != 1 )
                {
                    if ( tokenIndex != 2 )
                    {
                        if ( tokenIndex == 3 )
                        {
                            v = reader.getValue();
                            this.textParagraphStyleName = v;
                            handled = true;
                        }
                    }
                    else
                    {
                        v = reader.getValue();
                        this.textStyleName = v;
                        handled = true;
                    }

                }
                else
                {
                    String v2 = reader.getValue();
                    this.tableParagraphStyleName = v2;
                    handled = true;
                }

            }
            else
            {
                String v4 = reader.getValue();
                this.tableStyleName = v4;
                handled = true;
            }

            // When the reported name matched none of the four, the name built by
            // resolvePrefixedName is tried instead; a second miss leaves the attribute unstored.
            if ( !handled )
            {

                String prefixedName = resolvePrefixedName( reader );
                tokenIndex = StyleNameAttributes.STYLE_NAME_KEYS.indexOf( prefixedName );
                if ( tokenIndex != 0 )
                {
                    if ( tokenIndex != 1 )
                    {
                        if ( tokenIndex != 2 )
                        {
                            if ( tokenIndex == 3 )
                            {
                                String v8 = reader.getValue();
                                this.textParagraphStyleName = v8;
                                continue;
                            }
                        }
                        else
                        {
                            String v10 = reader.getValue();
                            this.textStyleName = v10;
                            continue;
                        }

                    }
                    else
                    {
                        String v12 = reader.getValue();
                        this.tableParagraphStyleName = v12;
                        continue;
                    }

                }
                else
                {
                    String v14 = reader.getValue();
                    this.tableStyleName = v14;
                    continue;
                }

            }

        }
        // Moves back from the last attribute to the element, so the empty test and the child loop
        // start from it.
        reader.moveToElement();
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        // No child content is kept: every element child is skipped, and the skip flag stops the
        // next pass from reading past the node where the skip landed.
        while ( ( skipElement && !reader.isEof() || reader.read() )
            && ( reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
        {
            if ( reader.getNodeType() != 1 )
            {
                skipElement = false;
                continue;
            }

            StyleNameAttributes.STYLE_NAME_KEYS.indexOf( reader.getLocalName() );
            reader.skip();
            skipElement = true;
        }
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        writer.writeStartElement( prefix, localName, null );
        // Each required attribute is checked through DebugLog just before it is written.
        DebugLog.checkWithMessage( tableStyleName != null,
            "Required property \"Table_StyleName\" is uninitialized." );

        // The output order is fixed: table style, table paragraph style, text style, text
        // paragraph style, whatever order the input used.
        writer.writeAttribute( "table:style-name", this.tableStyleName );
        DebugLog.checkWithMessage( tableParagraphStyleName != null,
            "Required property \"Table_ParagraphStyleName\" is uninitialized." );

        writer.writeAttribute( "table:paragraph-style-name", this.tableParagraphStyleName );
        DebugLog.checkWithMessage( textStyleName != null,
            "Required property \"Text_StyleName\" is uninitialized." );

        writer.writeAttribute( "text:style-name", this.textStyleName );
        DebugLog.checkWithMessage( textParagraphStyleName != null,
            "Required property \"Text_ParagraphStyleName\" is uninitialized." );

        writer.writeAttribute( "text:paragraph-style-name", this.textParagraphStyleName );
        writer.writeEndElement( false );
        return;
    }


    public StyleNameAttributes()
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

        return;
    }


}
