/*
 * Reads and writes a shape element whose data is mostly string attributes kept verbatim, plus text
 * children. readContent first walks the attributes, matching each one by its written qualified
 * name and then by its resolved prefixed name. It then walks the child nodes: creator, date and
 * date-string become strings, while p and list children go into one ordered list. writeContent
 * emits every attribute not at its default, then those three text elements, then the list entries
 * in stored order. setDefaults fixes the markers for absent values: -1 for the two byte flags,
 * 4294967295 for the two unsigned numbers and 0 for the anchor type.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeNode extends ElementBase {

    /**
     * One table serves both passes: indices 0-4 are child element local names and 5-28 are
     * attribute names with prefixes, which is why the attribute cases start at 5. Reordering
     * entries would misroute the case numbers in both switches and in writeContent.
     */
    public static final AttributeNames attributeNames = new AttributeNames( "creator", "date", "date-string", "p", "list", "office:display", "draw:caption-point-x", "draw:caption-point-y", "draw:corner-radius", "svg:x", "svg:y", "svg:width", "svg:height", "draw:z-index", "draw:id", "draw:layer", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:transform", "draw:name", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "draw:text-style-name" );



    /**
     * Applies the absent-value markers and creates the empty children list before parsing, so
     * attributes missing from the XML stay absent and child entries have a list to go into.
     */
    public ShapeNode( XmlReader reader ) {
        setDefaults();
        readContent(reader);
    }

    /**
     * Attributes are parsed before children; parsing ends on this element's closing node, or at
     * once if the element is self-closing.
     */
    @Override
    public void readContent( XmlReader reader ) {
        // Captured before the reader moves onto attributes, because the child loop ends on a type
        // 15 node with this local name.
        String names = reader.getLocalName();
        boolean attribIsKnown;
        while ( reader.moveToNextAttribute() ) {
            // Attributes with the xmlns prefix declare namespaces rather than hold data, so they
            // are passed over.
            if ( !"xmlns".equals( reader.getPrefix() ) ) {
                attribIsKnown = true;
                // getName gives the name as written, prefix included, so svg:x reaches case 9 only
                // when the document spells it with that exact prefix; any other spelling falls
                // through to the retry below.
                switch ( attributeNames.indexOf( reader.getName() ) ) {
                    case 5:
                        // parseBoolean's result goes into a byte so that -1 can remain the absent
                        // marker; writeContent writes true for 1 and false for any other value
                        // except -1.
                        display = parseBoolean( reader.getValue() );
                        
                        break;
                    case 6:
                        // Coordinates, lengths and names are kept as the raw attribute text and
                        // written back unchanged.
                        captionX = reader.getValue();
                        
                        break;
                    case 7:
                        captionY = reader.getValue();
                        
                        break;
                    case 8:
                        cornerRadius = reader.getValue();
                        
                        break;
                    case 9:
                        posX = reader.getValue();
                        
                        break;
                    case 10:
                        posY = reader.getValue();
                        
                        break;
                    case 11:
                        width = reader.getValue();
                        
                        break;
                    case 12:
                        height = reader.getValue();
                        
                        break;
                    case 13:
                        // The parsed value is masked to its low 32 bits and held in a long, so it
                        // is read as unsigned: "7" becomes 7L, and the top value 4294967295
                        // coincides with the unset marker.
                        zIndex = XmlValues.parseUInt32( reader.getValue() ) & 0xFFFFFFFFL;
                        
                        break;
                    case 14:
                        id = reader.getValue();
                        
                        break;
                    case 15:
                        layer = reader.getValue();
                        
                        break;
                    case 16:
                        styleName = reader.getValue();
                        
                        break;
                    case 17:
                        classNames = reader.getValue();
                        
                        break;
                    case 18:
                        presentationStyle = reader.getValue();
                        
                        break;
                    case 19:
                        presentationClasses = reader.getValue();
                        
                        break;
                    case 20:
                        transform = reader.getValue();
                        
                        break;
                    case 21:
                        name = reader.getValue();
                        
                        break;
                    case 22:
                        endCellAddress = reader.getValue();
                        
                        break;
                    case 23:
                        endX = reader.getValue();
                        
                        break;
                    case 24:
                        endY = reader.getValue();
                        
                        break;
                    case 25:
                        // Uses the same three-state byte as office:display.
                        tableBackground = parseBoolean( reader.getValue() );
                        
                        break;
                    case 26:
                        // AnchorTypes turns the name into the int code that writeContent later
                        // converts back with toName; code 0 means no anchor type is written.
                        anchorType = AnchorTypes.fromName( reader.getValue() );
                        
                        break;
                    case 27:
                        // Uses the same unsigned masking and the same 4294967295 unset marker as
                        // the z-index.
                        anchorPageNumber = XmlValues.parseUInt32( reader.getValue() ) & 0xFFFFFFFFL;
                        
                        break;
                    case 28:
                        textStyleName = reader.getValue();
                        
                        break;
                    default:
                        attribIsKnown = false;
                        break;
                         
                    }
                // not matched by its plain name: retry with the resolved prefixed name
                if ( !attribIsKnown ) {
                    // Makes the same assignments as the first switch, keyed by the name that
                    // resolvePrefixedName returns; a name matched by neither lookup is ignored.
                    switch ( attributeNames.indexOf( resolvePrefixedName( reader ) ) ) {
                        case 5:
                            display = parseBoolean( reader.getValue() );
                            
                            break;
                        case 6:
                            captionX = reader.getValue();
                            
                            break;
                        case 7:
                            captionY = reader.getValue();
                            
                            break;
                        case 8:
                            cornerRadius = reader.getValue();
                            
                            break;
                        case 9:
                            posX = reader.getValue();
                            
                            break;
                        case 10:
                            posY = reader.getValue();
                            
                            break;
                        case 11:
                            width = reader.getValue();
                            
                            break;
                        case 12:
                            height = reader.getValue();
                            
                            break;
                        case 13:
                            zIndex = XmlValues.parseUInt32( reader.getValue() ) & 0xFFFFFFFFL;
                            
                            break;
                        case 14:
                            id = reader.getValue();
                            
                            break;
                        case 15:
                            layer = reader.getValue();
                            
                            break;
                        case 16:
                            styleName = reader.getValue();
                            
                            break;
                        case 17:
                            classNames = reader.getValue();
                            
                            break;
                        case 18:
                            presentationStyle = reader.getValue();
                            
                            break;
                        case 19:
                            presentationClasses = reader.getValue();
                            
                            break;
                        case 20:
                            transform = reader.getValue();
                            
                            break;
                        case 21:
                            name = reader.getValue();
                            
                            break;
                        case 22:
                            endCellAddress = reader.getValue();
                            
                            break;
                        case 23:
                            endX = reader.getValue();
                            
                            break;
                        case 24:
                            endY = reader.getValue();
                            
                            break;
                        case 25:
                            tableBackground = parseBoolean( reader.getValue() );
                            
                            break;
                        case 26:
                            anchorType = AnchorTypes.fromName( reader.getValue() );
                            
                            break;
                        case 27:
                            anchorPageNumber = XmlValues.parseUInt32( reader.getValue() ) & 0xFFFFFFFFL;
                            
                            break;
                        case 28:
                            textStyleName = reader.getValue();
                            
                            break;
                        default:
                            break;
                            
                        }
                    }
                }
            }
        reader.moveToElement();
        // A self-closing element carries only attributes, so there are no child nodes to read.
        if ( reader.isEmptyElement() ) {
            return;
        }
        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // One node is read per pass, except just after a skip, which has already moved the reader
        // forward; the loop stops at end of input or at the type 15 node that has this element's
        // name.
        while ( ( skipped && !reader.isEof() || reader.read() )
                && ( reader.getNodeType() != 15 || !StringUtils.equalsNullSafe( reader.getLocalName(), names ) ) ) {
            skipped = false;
            // Only type 1 nodes are dispatched; other node kinds between children are passed over.
            if ( reader.getNodeType() != 1 ) {
                continue;
            }
            // Children are matched by local name, so creator, date and date-string are found
            // whatever prefix they carry; a repeated one replaces the earlier value.
            switch ( attributeNames.indexOf( reader.getLocalName() ) ) {
                case 0:
                    // readString supplies the element's text. For an element that is not
                    // self-closing, reading then continues until a type 15 node, and concatNonNull
                    // appends each further readString result.
                    creator = reader.readString();
                    if ( reader.isEmptyElement() ) {
                        // continue jumps to the next pass of the outer loop, so a self-closing
                        // element skips the text-gathering loop.
                        continue;
                    }
                    while ( reader.getNodeType() != 15 ) {
                        reader.read();
                        creator = StringUtils.concatNonNull(creator, reader.readString());
                        
                    }
                    break;
                case 1:
                    date = reader.readString();
                    if ( reader.isEmptyElement() ) {
                        continue;
                    }
                    while ( reader.getNodeType() != 15 ) {
                        reader.read();
                        date = StringUtils.concatNonNull(date, reader.readString());
                        
                    }
                    break;
                case 2:
                    dateString = reader.readString();
                    if ( reader.isEmptyElement() ) {
                        continue;
                    }
                    while ( reader.getNodeType() != 15 ) {
                        reader.read();
                        dateString = StringUtils.concatNonNull(dateString, reader.readString());
                        
                    }
                    break;
                case 3:
                    // Paragraph and list children share one list, each tagged with its element
                    // name, which keeps their relative document order for writeContent.
                    children.appendItem(new ChildEntry("p", new MixedContentElement2(reader)));
                    break;
                case 4:
                    children.appendItem(new ChildEntry("list", new ListElement(reader)));
                    break;
                default:
                    // Unrecognised children are skipped together with their subtree, and skipped
                    // keeps the next pass from reading past the node that skip stopped on.
                    reader.skip();
                    skipped = true;
                    break;
                    
                }
        }
    }

    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String elementName ) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // Attributes are written first and only when set: null strings and the -1, 0 and
        // 4294967295 markers are left out, so a freshly defaulted node writes an empty element.
        // The prefixes written here are fixed in the code, whatever prefixes were seen on read.
        byte display = this.display;
        if ( display != -1) {
            writer.writeAttribute( "office:display", display == 1 ? "true" : "false" );
        }
        String captionX = this.captionX;
        if ( captionX != null ) {
            writer.writeAttribute( "draw:caption-point-x", captionX );
        }
        String captionY = this.captionY;
        if ( captionY != null ) {
            writer.writeAttribute( "draw:caption-point-y", captionY );
        }
        String cornerRadius = this.cornerRadius;
        if ( cornerRadius != null ) {
            writer.writeAttribute( "draw:corner-radius", cornerRadius );
        }
        String posX = this.posX;
        if ( posX != null ) {
            writer.writeAttribute( "svg:x", posX );
        }
        String posY = this.posY;
        if ( posY != null ) {
            writer.writeAttribute( "svg:y", posY );
        }
        String width = this.width;
        if ( width != null ) {
            writer.writeAttribute( "svg:width", width );
        }
        String height = this.height;
        if ( height != null ) {
            writer.writeAttribute( "svg:height", height );
        }
        long zIndex = this.zIndex;
        // The low 32 bits are compared with the unset marker; any other value, 0 included, is
        // formatted with formatUInt32.
        if ((zIndex & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute( "draw:z-index", XmlValues.formatUInt32( zIndex ) );
        }
        String id = this.id;
        if ( id != null ) {
            writer.writeAttribute( "draw:id", id );
        }
        String layer = this.layer;
        if ( layer != null ) {
            writer.writeAttribute( "draw:layer", layer );
        }
        String styleName = this.styleName;
        if ( styleName != null ) {
            writer.writeAttribute( "draw:style-name", styleName );
        }
        String classNames = this.classNames;
        if ( classNames != null ) {
            writer.writeAttribute( "draw:class-names", classNames );
        }
        String presentationStyle = this.presentationStyle;
        if ( presentationStyle != null ) {
            writer.writeAttribute( "presentation:style-name", presentationStyle );
        }
        String presentationClasses = this.presentationClasses;
        if ( presentationClasses != null ) {
            writer.writeAttribute( "presentation:class-names", presentationClasses );
        }
        String transform = this.transform;
        if ( transform != null ) {
            writer.writeAttribute( "draw:transform", transform );
        }
        String name = this.name;
        if ( name != null ) {
            writer.writeAttribute( "draw:name", name );
        }
        String endCellAddress = this.endCellAddress;
        if ( endCellAddress != null ) {
            writer.writeAttribute( "table:end-cell-address", endCellAddress );
        }
        String endX = this.endX;
        if ( endX != null ) {
            writer.writeAttribute( "table:end-x", endX );
        }
        String endY = this.endY;
        if ( endY != null ) {
            writer.writeAttribute( "table:end-y", endY );
        }
        byte tableBackground = this.tableBackground;
        // -1 means absent; 1 writes true and any other value writes false.
        if ( tableBackground != -1) {
            writer.writeAttribute( "table:table-background", tableBackground == 1 ? "true": "false" );
        }
        // Type 0 is the default from setDefaults and means no anchor type attribute is written.
        if ( anchorType != 0) {
            writer.writeAttribute( "text:anchor-type", AnchorTypes.toName( anchorType ) );
        }
        // The page number is omitted only when it equals the unset marker.
        if ((anchorPageNumber & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttribute( "text:anchor-page-number", XmlValues.formatUInt32( anchorPageNumber ) );
        }
        String textStyleName = this.textStyleName;
        if ( textStyleName != null ) {
            writer.writeAttribute( "draw:text-style-name", textStyleName );
        }
        // Text children follow the attributes in the fixed order dc:creator, dc:date,
        // meta:date-string, each written only when not null.
        String creator = this.creator;
        if ( creator != null ) {
            writeStringElement( "dc", writer, "creator", creator, false );
        }
        String date = this.date;
        if ( date != null ) {
            writeStringElement( "dc", writer, "date", date, false );
        }
        String dateString = this.dateString;
        if ( dateString != null ) {
            writeStringElement( "meta", writer, "date-string", dateString, false );
        }
        // Entries go out in stored order with the text prefix; the entry name picks the cast, and
        // an entry named neither p nor list is not written.
        ResizableArray.ListEnumerator<ChildEntry> e = children.iterator();
        try {
            while ( e.hasNext() ) {
                ChildEntry childEntry = e.next();
                switch ( attributeNames.indexOf( childEntry.name ) ) {
                    case 3:
                        ((MixedContentElement2) childEntry.value).writeContent("text", writer, childEntry.name );
                        break;
                    case 4:
                        ((ListElement) childEntry.value).writeContent("text", writer, childEntry.name );
                        break;
                    default:
                        break;
                        
                    }
                }
        } finally {
            Disposable.class.isInstance( e );
        }
        writer.writeEndElement(false);
    }

    /**
     * Creates a node without reading XML, calling initialize rather than setDefaults.
     */
    public ShapeNode() {
        initialize();
    }

    @Override
    public void setDefaults() {
        display = -1;
        this.zIndex = 4294967295L;
        tableBackground = -1;
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        children = new ResizableArray<>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    /**
     * Text of the creator, date and date-string children; each stays null when its element is
     * absent.
     */
    public String creator;
    public String date;
    public String dateString;
    /**
     * Paragraph and list children in document order, each tagged with the element name that
     * decides how it is cast and written.
     */
    public ResizableArray<ChildEntry> children;

    /**
     * Three-state value: -1 means absent, 1 means true, and any other value means false.
     */
    public byte display;
    public String captionX;
    public String captionY;
    public String cornerRadius;
    public String posX;
    public String posY;
    public String width;
    public String height;
    /**
     * Unsigned 32-bit value held in a long; 4294967295 means unset.
     */
    public long zIndex;
    public String id;
    public String layer;
    public String styleName;
    public String classNames;
    public String presentationStyle;
    public String presentationClasses;
    public String transform;
    public String name;
    public String endCellAddress;
    public String endX;
    public String endY;
    public byte tableBackground;
    public int anchorType;
    public long anchorPageNumber;
    public String textStyleName;
}
