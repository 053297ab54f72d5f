/*
 * Reads and writes a chart-lines element whose only recognised child is spPr, held as
 * ShapeProperties2. The reader constructor sets up the spPr factory and then parses. readContent
 * walks the children up to the element's own end and skips any other element. writeContent emits
 * the start tag, then spPr under the c prefix when it is present, then the end tag. The spPr field
 * is shared by the parser and by spPrFactory, which refuses to create a second one.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ChartLinesElement
    extends ElementBase
{

    /**
     * readContent treats index 0 as spPr and any other result as an element to skip.
     */
    public static final AttributeNames SPPR_KEY = new AttributeNames( "spPr" );

    public ShapeProperties2 spPr;

    public ShapeProperties2.PropsFactory spPrFactory;


    /**
     * Handlers are set up before parsing, so spPrFactory exists once the object is built; the
     * reader should stand on the element's start tag, because its local name marks where the child
     * loop stops.
     */
    public ChartLinesElement( XmlReader reader )
    {

        initHandlers();
        readContent( reader );
        return;
    }


    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String localName )
    {

        // spPr is written only when it is set, so an element without it comes out as just its
        // start and end tags.
        writer.writeStartElement( prefix, localName, null );
        if ( this.spPr != null )
        {
            this.spPr.writeContent( "c", writer, "spPr" );
        }

        writer.writeEndElement( false );
        return;
    }


    public ChartLinesElement()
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
        // A self-closing element has no children, so spPr keeps its current value, which is null
        // for a freshly built object.
        if ( reader.isEmptyElement() )
        {
            return;
        }

        // after a skip the reader already stands on the next node, so it is not read again
        boolean skipElement = false;
        int tokenIndex;
        // Reads node by node until read fails or a type-15 node with the starting local name is
        // met.
        while ( ( skipElement && !reader.isEof() || reader.read() )
            && ( reader.getNodeType() != 15
                || !StringUtils.equalsNullSafe( reader.getLocalName(), endElementName ) ) )
        {
            if ( reader.getNodeType() != 1 )
            {
                skipElement = false;
                continue;
            }

            tokenIndex = SPPR_KEY.indexOf( reader.getLocalName() );
            if ( tokenIndex != 0 )
            {
                reader.skip();
                skipElement = true;
            }
            else
            {
                // A later spPr child replaces an earlier one on this path; only the factory path
                // rejects a duplicate.
                this.spPr = new ShapeProperties2( reader );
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

        spPrFactory = new ShapeProperties2.PropsFactory()
        {
            @Override
            public ShapeProperties2 create()
            {
                ShapeProperties2 shapeProps;

                // Keeps at most one spPr: a second create call throws instead of replacing the
                // first.
                if ( spPr != null )
                {
                    throw new com.aspose.slides.exceptions.Exception(
                        "Only one <spPr> element can be added." );
                }

                shapeProps = new ShapeProperties2();

                spPr = shapeProps;
                return shapeProps;
            }


            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cht_CT_ChartLinesElementData.AddSpPrInternal()";
            }
        };
        return;
    }


    public static abstract class ChartLinesFactory
        extends MemberInfoBase
    {

        public abstract ChartLinesElement create();

        /** The form of {@link #create} that some callers use. */
        public final ChartLinesElement build() { return create(); }

    }

}
