/*
 * Reads and writes a formatting element with an optional ln child, held as LineProperties, and one
 * effect choice, either effectLst or effectDag. The effect choice is stored in a StyleEntry that
 * keeps the element name together with its parsed object. readContent picks the object type from
 * the child's local name and skips any other element. writeContent writes ln first and then the
 * effect under the a prefix. lnFactory shares lineProperties with the parser and refuses a second
 * line.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class WholeFormattingElement
    extends ElementBase
{

    /**
     * Index 0 is ln, 1 is effectLst and 2 is effectDag; both readContent and writeContent branch
     * on these positions.
     */
    public static final AttributeNames WHOLE_FORMATTING_KEYS = new AttributeNames(
        "ln", "effectLst", "effectDag" );

    public LineProperties lineProperties;

    /**
     * One slot holds both effect forms; its name, "effectLst" or "effectDag", records which object
     * value holds.
     */
    public StyleEntry effectStyle;

    public LineProperties.LinePropertiesSupplier lnFactory;


    public WholeFormattingElement( XmlReader reader )
    {

        // lnFactory is built before parsing, so it is present on objects read from XML; the effect
        // slot has no factory.
        initHandlers();
        readContent( reader );
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        writer.writeStartElement( prefix, localName, null );
        // ln comes first in the output, whatever order the input used.
        if ( this.lineProperties != null )
        {
            this.lineProperties.writeContent( "a", writer, "ln" );
        }

        if ( this.effectStyle != null )
        {
            int keyIndex;
            keyIndex = WHOLE_FORMATTING_KEYS.indexOf( this.effectStyle.name );
            // The stored name decides the cast. "effectLst" must hold an EffectListElement and
            // "effectDag" an EffectDagProperties. Any other name writes nothing.
            if ( keyIndex != 1 )
            {
                if ( keyIndex != 2 )
                {

                }
                else
                {
                    Object value = this.effectStyle.value;
                    ( (EffectDagProperties) value ).writeContent( "a", writer, this.effectStyle.name );
                }

            }
            else
            {
                Object value2 = this.effectStyle.value;
                ( (EffectListElement) value2 ).writeContent( "a", writer, this.effectStyle.name );
            }

        }

        writer.writeEndElement( false );
        return;
    }


    public WholeFormattingElement()
    {

        this.initialize();

    }


    @Override
    public void setDefaults()
    {

        return;
    }


    @Override
    public void readContent( XmlReader reader )
    {

        String endElementName;
        endElementName = reader.getLocalName();
        // A self-closing element leaves both fields null.
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        int tokenIndex;
        // Runs until read fails or a type-15 node with the starting local name is reached.
        while ( ( skipElement && !reader.isEof() || reader.read() )
            && ( reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
        {
            if ( reader.getNodeType() != 1 )
            {
                skipElement = false;
                continue;
            }

            tokenIndex = WholeFormattingElement.WHOLE_FORMATTING_KEYS.indexOf( reader.getLocalName() );
            if ( tokenIndex != 0 )
            {
                if ( tokenIndex != 1 )
                {
                    if ( tokenIndex != 2 )
                    {
                        reader.skip();
                        skipElement = true;
                    }
                    else
                    {
                        // effectDag and effectLst write to the same field, so the last one in the
                        // input wins.
                        this.effectStyle = new StyleEntry( "effectDag", new EffectDagProperties( reader ) );
                        skipElement = false;
                    }

                }
                else
                {
                    this.effectStyle = new StyleEntry( "effectLst", new EffectListElement( reader ) );
                    skipElement = false;
                }

            }
            else
            {
                // A repeated ln child replaces the earlier one; only lnFactory rejects a second
                // line.
                this.lineProperties = new LineProperties( reader );
                skipElement = false;
            }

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

        lnFactory = new LineProperties.LinePropertiesSupplier()
        {
            @Override
            public LineProperties create()
            {
                LineProperties lineProps;

                // The factory throws rather than replace an existing line.
                if ( lineProperties != null )
                {
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <ln> element can be added." );
                }

                lineProps = new LineProperties();

                lineProperties = lineProps;
                return lineProps;
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_WholeE2oFormattingElementData.AddLnInternal()";
            }
        };
        return;
    }


    public static abstract class WholeFormattingFactory
        extends MemberInfoBase
    {

        public abstract WholeFormattingElement create();

    }

}
