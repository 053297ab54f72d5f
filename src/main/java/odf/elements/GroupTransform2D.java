/*
 * Reads and writes a 2D transform element made of rotation and flip attributes plus up to four
 * child elements for offset, extent, child offset and child extent. The reader constructor applies
 * defaults, installs the child factories, then parses attributes and children straight into the
 * public fields. writeContent emits them back, leaving out anything still at its default. The
 * factories let other code create each child once, and throw if that child already exists.
 * attributeNames serves both passes: indices 0 to 3 name the children and 4 to 6 the attributes.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;

public class GroupTransform2D extends ElementBase {

    /**
     * One table holds both kinds of name: positions 0-3 are child element names used in the child
     * loop, and 4-6 are attribute names used in the attribute loop, so every switch case number
     * depends on this order.
     */
    public static final AttributeNames attributeNames = new AttributeNames( "off", "ext", "chOff", "chExt", "rot", "flipH", "flipV" );

    public static abstract class ElementFactory extends MemberInfoBase {


    }

    /**
     * Order matters: defaults come first so that absent attributes keep zero rotation and no
     * flips, the factories are installed next, and then readContent consumes the element from the
     * reader's current position.
     */
    public GroupTransform2D( XmlReader reader ) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    /**
     * Consumes attributes first and then child nodes, stopping on the closing node of this
     * element.
     */
    @Override
    public void readContent( XmlReader reader ) {
        // The element's own local name is captured before the reader moves onto attributes,
        // because the child loop stops at a type 15 node carrying this same name.
        String names = reader.getLocalName();
        boolean attribIsKnown;
        while ( reader.moveToNextAttribute() ) {
            // Attributes with the xmlns prefix declare namespaces rather than hold data, so they
            // are passed over.
            if ( !"xmlns".equals( reader.getPrefix() ) ) {
                attribIsKnown = true;
                switch ( attributeNames.indexOf( reader.getName() ) ) {
                    case 4:
                        // The integer is divided by 60000 in float arithmetic, so rot="5400000" is
                        // stored as 90.0F.
                        rotation = XmlValues.parseInt32( reader.getValue() ) / 60000.0F;
                        
                        break;
                    case 5:
                        flipH = XmlValues.parseBoolean( reader.getValue() );
                        
                        break;
                    case 6:
                        flipV = XmlValues.parseBoolean( reader.getValue() );
                        
                        break;
                    default:
                        attribIsKnown = false;
                        break;
                         
                    }
                // not matched by its plain name: retry with the resolved prefixed name
                if ( !attribIsKnown ) {
                    switch ( attributeNames.indexOf( resolvePrefixedName( reader ) ) ) {
                        case 4:
                            rotation = XmlValues.parseInt32( reader.getValue() ) / 60000.0F;
                            
                            break;
                        case 5:
                            flipH = XmlValues.parseBoolean( reader.getValue() );
                            
                            break;
                        case 6:
                            flipV = XmlValues.parseBoolean( reader.getValue() );
                            
                            break;
                        default:
                            break;
                            
                        }
                    }
                }
            }
        // Moves back from the last attribute to the element node so that isEmptyElement reports on
        // the element itself; a self-closing element has no children to read.
        reader.moveToElement();
        if ( reader.isEmptyElement() ) {
            return;
        }
        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // One node is read per pass unless the previous pass skipped, because skip has already
        // advanced the reader; the loop ends at end of input or at a type 15 node with the
        // element's own local name.
        while ( ( skipped && !reader.isEof() || reader.read() )
                && ( reader.getNodeType() != 15 || !StringUtils.equalsNullSafe( reader.getLocalName(), names ) ) ) {
            skipped = false;
            // Only type 1 nodes are dispatched; other node types between children are passed over.
            if ( reader.getNodeType() != 1 ) {
                continue;
            }
            // Children are matched by local name only, so any prefix is accepted. A repeated child
            // replaces the earlier one, because these assignments bypass the once-only factories.
            switch ( attributeNames.indexOf( reader.getLocalName() ) ) {
                case 0:
                    offset = new PositionElement2(reader);
                    break;
                case 1:
                    extent = new Extent(reader);
                    break;
                case 2:
                    childOffset = new PositionElement2(reader);
                    break;
                case 3:
                    childExtent = new Extent(reader);
                    break;
                default:
                    // Unknown children are skipped together with their subtree, and skipped stops
                    // the next pass from calling read and losing the node that skip landed on.
                    reader.skip();
                    skipped = true;
                    break;
                    
                }
        }
    }

    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String elementName ) {
        writer.writeStartElement(prefix, elementName, (String)null);
        float rotation = this.rotation;
        // Zero rotation is the default and is left out; otherwise rotation * 60000 is passed to
        // storeEncodedValue for the rot attribute, so 90.0F becomes 5400000.0F.
        if ( rotation != 0.0F ) {
            RuntimeCalculations.storeEncodedValue( rotation * 60000.0F, 14, writer, "rot" );
        }
        boolean flipH = this.flipH;
        // The flags are written only when true; false is the default, so leaving them out reads
        // back the same.
        if ( flipH ) {
            writer.writeAttribute( "flipH", flipH ? "1": "0" );
        }
        boolean flipV = this.flipV;
        if ( flipV ) {
            writer.writeAttribute( "flipV", flipV ? "1": "0" );
        }
        PositionElement2 offset = this.offset;
        // Children go out in the fixed order off, ext, chOff, chExt with the a prefix, whatever
        // order they were read in; null children are omitted.
        if ( offset != null ) {
            offset.writeContent("a", writer, "off" );
        }
        Extent extent = this.extent;
        if ( extent != null ) {
            extent.writeContent("a", writer, "ext" );
        }
        PositionElement2 childOffset = this.childOffset;
        if ( childOffset != null ) {
            childOffset.writeContent("a", writer, "chOff" );
        }
        Extent childExtent = this.childExtent;
        if ( childExtent != null ) {
            childExtent.writeContent("a", writer, "chExt" );
        }
        writer.writeEndElement(false);
    }

    /**
     * Builds an element without reading XML and leaves setup to initialize.
     */
    public GroupTransform2D() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.rotation = 0.0f;
        this.flipH = false;
        this.flipV = false;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        offsetFactory = new PositionElement2.Factory() {
            @Override
            public PositionElement2 create() {
                if(offset != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <off> element can be added." );
                }
                return offset = new PositionElement2();
            }
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddOffInternal()";
            }
        };

        extentFactory = new Extent.ExtentBuilder() {
            @Override
            public Extent createExtent() {
                if(extent != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ext> element can be added." );
                }
                return extent = new Extent();
            }
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddExtInternal()";
            }
        };

        childOffsetFactory = new PositionElement2.Factory() {
            @Override
            public PositionElement2 create() {
                if(childOffset != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <chOff> element can be added." );
                }
                return childOffset = new PositionElement2();
            }
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddChOffInternal()";
            }
        };

        childExtentFactory = new Extent.ExtentBuilder() {
            @Override
            public Extent createExtent() {
                if(childExtent != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <chExt> element can be added." );
                }
                return childExtent = new Extent();
            }
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GroupTransform2DElementData.AddChExtInternal()";
            }
        };
    }

    /**
     * The children stay null until they are read or created through a factory, and writeContent
     * skips any that are still null.
     */
    public PositionElement2 offset;
    public Extent extent;
    public PositionElement2 childOffset;
    public Extent childExtent;
    /**
     * Holds the parsed attribute value divided by 60000; writeContent multiplies it back.
     */
    public float rotation;
    public boolean flipH;
    public boolean flipV;
    public PositionElement2.Factory offsetFactory;
    public Extent.ExtentBuilder extentFactory;
    public PositionElement2.Factory childOffsetFactory;
    public Extent.ExtentBuilder childExtentFactory;
}
