/*
 * Reads and writes an element with two attributes, a byte track and an unsigned 32-bit time.
 * Parsing matches each attribute by its written name and then by its resolved prefixed name, and
 * skips every child element, so nothing inside the element survives a round trip. Writing always
 * emits track and emits time only when it is not 0.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TrackTiming extends ElementBase {

    /**
     * Index 0 is track and index 1 is time, the case numbers in both attribute switches.
     */
    public static final AttributeNames attributeNames = new AttributeNames( "track", "time" );



    /**
     * Sets time to 0 instead of calling setDefaults, which reaches the same state because
     * setDefaults only resets time; track starts at the byte default 0.
     */
    public TrackTiming( XmlReader reader ) {
        time = 0L;
        readContent(reader);
    }

    @Override
    public void readContent( XmlReader reader ) {
        String names = reader.getLocalName();
        boolean attribIsKnown;
        while ( reader.moveToNextAttribute() ) {
            if ( !"xmlns".equals( reader.getPrefix() ) ) {
                attribIsKnown = true;
                switch ( attributeNames.indexOf( reader.getName() ) ) {
                    case 0:
                        // parseByte yields a signed byte, which formatByte writes back.
                        track = XmlValues.parseByte( reader.getValue() );
                        
                        break;
                    case 1:
                        // Masked to the low 32 bits so the value stays unsigned in the long; for
                        // example "90000" is stored as 90000L.
                        time = XmlValues.parseUInt32( reader.getValue() ) & 0xFFFFFFFFL;
                        
                        break;
                    default:
                        attribIsKnown = false;
                        break;
                         
                    }
                // not matched by its plain name: retry with the resolved prefixed name
                if ( !attribIsKnown ) {
                    switch ( attributeNames.indexOf( resolvePrefixedName( reader ) ) ) {
                        case 0:
                            track = XmlValues.parseByte( reader.getValue() );
                            
                            break;
                        case 1:
                            time = XmlValues.parseUInt32( reader.getValue() ) & 0xFFFFFFFFL;
                            
                            break;
                        default:
                            break;
                            
                        }
                    }
                }
            }
        reader.moveToElement();
        if ( reader.isEmptyElement() ) {
            return;
        }
        // no child elements are kept; every one is skipped
        boolean skipped = false;
        while ( ( skipped && !reader.isEof() || reader.read() )
                && ( reader.getNodeType() != 15 || !StringUtils.equalsNullSafe( reader.getLocalName(), names ) ) ) {
            skipped = false;
            if ( reader.getNodeType() != 1 ) {
                continue;
            }
            attributeNames.indexOf( reader.getLocalName() );
            // skipped stops the next pass from calling read, because skip has already moved to the
            // following node.
            reader.skip();
            skipped = true;
        }
    }

    @Override
    public void writeContent( String prefix, OoxmlRelationshipWriter writer, String elementName ) {
        writer.writeStartElement(prefix, elementName, (String)null);
        // track has no absent marker, so it is always written, 0 included.
        writer.writeAttribute( "track", XmlValues.formatByte( track ) );
        long time = this.time;
        // A time of 0 is the default and is left out; reading an element without a time attribute
        // gives 0 again, so the round trip matches.
        if ((time & 0xFFFFFFFFL) != 0L) {
            writer.writeAttribute( "time", XmlValues.formatUInt32( time ) );
        }
        writer.writeEndElement(false);
    }

    public TrackTiming() {
        initialize();
    }

    @Override
    public void setDefaults() {
        this.time = 0L;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public byte track;
    public long time;
}
