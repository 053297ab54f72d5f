/*
 * Reads and writes a signature-setup element made of sixteen text-only child elements plus an
 * optional namespace declaration. readContent first scans the attributes and keeps only the xmlns
 * value. It then walks the children, maps each known child name through ELEMENT_NAMES to one
 * String field and gathers that child's text; unknown children are skipped whole. writeContent
 * emits the namespace attribute and then each non-null field as a child in a fixed order, so the
 * output does not follow the input order and unset fields are left out. Every field starts null,
 * since setDefaults and initDefaults do nothing.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DigitalSignatureSetup extends ElementBase {

    public abstract static class MemberInfo extends MemberInfoBase {
        /* empty */
    }

    /**
     * Indices 0 to 15 are child element names, matched in readContent's element switch; index 16,
     * xmlns, is looked up only among attributes. The order matches the field order and the order
     * writeContent uses.
     */
    public static final AttributeNames ELEMENT_NAMES = new AttributeNames("SetupID", "SignatureText", "SignatureImage", "SignatureComments", "WindowsVersion", "OfficeVersion", "ApplicationVersion", "Monitors", "HorizontalResolution", "VerticalResolution", "ColorDepth", "SignatureProviderId", "SignatureProviderUrl", "SignatureProviderDetails", "SignatureType", "ManifestHashAlgorithm", "xmlns");

    /**
     * Value of the xmlns attribute, written back before any child; null when the input has none.
     */
    public String namespace;
    /**
     * Each of these String fields holds the full text of its same-named child element, or null
     * when that child was absent.
     */
    public String setupId;
    public String signatureText;
    public String signatureImage;
    public String signatureComments;
    public String windowsVersion;
    public String officeVersion;
    public String applicationVersion;
    public String monitors;
    public String horizontalResolution;
    public String verticalResolution;
    public String colorDepth;
    public String signatureProviderId;
    public String signatureProviderUrl;
    public String signatureProviderDetails;
    public String signatureType;
    public String manifestHashAlgorithm;

    /**
     * Parses straight from the reader without calling initialize, so all fields start at Java's
     * default of null.
     */
    public DigitalSignatureSetup(XmlReader reader) {
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
    boolean elementHandled;
    String elementName;
    elementName = xmlReader.getLocalName();
    // Only the namespace declaration is taken from attributes; an attribute named like a child
    // element, for example SetupID, is ignored here.
    while (xmlReader.moveToNextAttribute()) {
        // The plain "xmlns" declaration is stored here directly; other attributes reach namespace
        // only through the two lookups below.
        if ("xmlns".equals(xmlReader.getAttributeName())) {
            namespace = xmlReader.getAttributeValue();
            continue;
        }
        
            elementHandled = false;
            // Index 16 is the xmlns entry. A match on the local name stores the value and marks
            // the attribute handled, so the second lookup is skipped.
            if (ELEMENT_NAMES.indexOf(xmlReader.getAttributeLocalName()) == 16) {
                namespace = xmlReader.getAttributeValue();
                elementHandled = true;
            }
    
            // Fallback for names the local-name lookup misses: resolvePrefixedName supplies
            // another form of the name to test against index 16. Any other index is ignored.
            if (!elementHandled && ELEMENT_NAMES.indexOf(resolvePrefixedName(xmlReader)) == 16)
                namespace = xmlReader.getAttributeValue();
    }
    
    
        // Brings the reader back from the attributes before testing for an empty element, which
        // has no children to read.
        xmlReader.moveToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
    
        // Reset because the attribute loop may have left the flag true; the first pass must call
        // moveToNext.
        elementHandled = false;
    
        // after a skipped element the reader already stands on the next node
        while ((elementHandled && !xmlReader.isEof()) || xmlReader.moveToNext()) {
        if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))
            break;

        // Nodes of any type other than 1 carry nothing to store. They are passed over with the
        // flag cleared, so the next pass advances.
        if (xmlReader.getNodeType() != 1) {
            elementHandled = false;
            continue;
        }
        
            // The child's local name picks the field: SetupID is 0, SignatureText is 1, and so on
            // through ManifestHashAlgorithm at 15.
            switch (ELEMENT_NAMES.indexOf(xmlReader.getLocalName())) {
            case 0: {
                // readValue gives the first piece of text. Because this assigns rather than
                // appends, a repeated SetupID replaces the earlier value instead of extending it.
                setupId = xmlReader.readValue();
    
                // For an empty element the value read so far is final and no further nodes are
                // walked.
                if (xmlReader.isEmptyElement()) {
                    break;
                }
    
                // Steps node by node until a type-15 node, appending each readValue through
                // concatNonNull; text that arrives in pieces such as "12" and "34" becomes "1234".
                // The reader is left on that type-15 node, which the outer loop's next moveToNext
                // passes.
                while (xmlReader.getNodeType() != 15) {
                    xmlReader.moveToNext();
                    setupId = StringUtils.concatNonNull(setupId, xmlReader.readValue());
                }
    
                break;
            }
    
            
                    // Index 1: SignatureText is gathered with the same steps as SetupID, so a
                    // later SignatureText element replaces an earlier one.
                    case 1: {
                    signatureText = xmlReader.readValue();

                    if (xmlReader.isEmptyElement())
                        break;

                    while (xmlReader.getNodeType() != 15) {
                        xmlReader.moveToNext();
                        signatureText = StringUtils.concatNonNull(signatureText, xmlReader.readValue());
                    }

                    break;
                }
            

                case 2: {
                    // Index 2: the image content is kept as the raw element text; nothing here
                    // decodes it.
                    signatureImage = xmlReader.readValue();

                    if (xmlReader.isEmptyElement())
                        break;

                    while (xmlReader.getNodeType() != 15) {
                        xmlReader.moveToNext();
                        signatureImage = StringUtils.concatNonNull(signatureImage, xmlReader.readValue());
                    }

                    break;
                }
            

                        case 3: {
                        // Index 3: an empty SignatureComments element stops after the first
                        // readValue, so the field holds whatever that returned rather than staying
                        // null.
                        signatureComments = xmlReader.readValue();

                        if (xmlReader.isEmptyElement())
                            break;

                        while (xmlReader.getNodeType() != 15) {
                            xmlReader.moveToNext();
                            signatureComments = StringUtils.concatNonNull(signatureComments, xmlReader.readValue());
                        }

                        break;
                    }

                    
                            case 4: {
                            // Index 4: the version is kept as text with no number parsing, so any
                            // text is accepted.
                            windowsVersion = xmlReader.readValue();

                            if (xmlReader.isEmptyElement())
                                break;

                            while (xmlReader.getNodeType() != 15) {
                                xmlReader.moveToNext();
                                windowsVersion = StringUtils.concatNonNull(windowsVersion, xmlReader.readValue());
                            }

                            break;
                        }

                        
                                case 5: {
                                // Indices 5 and 6, OfficeVersion and ApplicationVersion, are
                                // likewise plain strings with no format check.
                                officeVersion = xmlReader.readValue();

                                if (xmlReader.isEmptyElement())
                                    break;

                                while (xmlReader.getNodeType() != 15) {
                                    xmlReader.moveToNext();
                                    officeVersion = StringUtils.concatNonNull(officeVersion, xmlReader.readValue());
                                }

                                break;
                            }

                            
                                    case 6: {
                                    applicationVersion = xmlReader.readValue();

                                    if (xmlReader.isEmptyElement())
                                        break;

                                    while (xmlReader.getNodeType() != 15) {
                                        xmlReader.moveToNext();
                                        applicationVersion = StringUtils.concatNonNull(applicationVersion, xmlReader.readValue());
                                    }

                                    break;
                                }

                                
                                        case 7: {
                                        // Index 7: the monitor count stays a string; nothing here
                                        // checks that it is a number.
                                        monitors = xmlReader.readValue();

                                        if (xmlReader.isEmptyElement())
                                            break;

                                        while (xmlReader.getNodeType() != 15) {
                                            xmlReader.moveToNext();
                                            monitors = StringUtils.concatNonNull(monitors, xmlReader.readValue());
                                        }

                                        break;
                                    }

                                    
                                            case 8: {
                                            // Indices 8 and 9 keep the two resolutions as separate
                                            // strings; the pair is not checked together.
                                            horizontalResolution = xmlReader.readValue();

                                            if (xmlReader.isEmptyElement())
                                                break;

                                            while (xmlReader.getNodeType() != 15) {
                                                xmlReader.moveToNext();
                                                horizontalResolution = StringUtils.concatNonNull(horizontalResolution, xmlReader.readValue());
                                            }

                                            break;
                                        }

                                        
                                                case 9: {
                                                verticalResolution = xmlReader.readValue();

                                                if (xmlReader.isEmptyElement())
                                                    break;

                                                while (xmlReader.getNodeType() != 15) {
                                                    xmlReader.moveToNext();
                                                    verticalResolution = StringUtils.concatNonNull(verticalResolution, xmlReader.readValue());
                                                }

                                                break;
                                            }

                                            
                                                    case 10: {
                                                    // Index 10: the color depth is a string, read the
                                                    // same way as the resolutions.
                                                    colorDepth = xmlReader.readValue();

                                                    if (xmlReader.isEmptyElement())
                                                        break;

                                                    while (xmlReader.getNodeType() != 15) {
                                                        xmlReader.moveToNext();
                                                        colorDepth = StringUtils.concatNonNull(colorDepth, xmlReader.readValue());
                                                    }

                                                    break;
                                                }

                                                
                                                        case 11: {
                                                        // Indices 11 to 13 describe the signature provider
                                                        // and are all read as free text.
                                                        signatureProviderId = xmlReader.readValue();

                                                        if (xmlReader.isEmptyElement())
                                                            break;

                                                        while (xmlReader.getNodeType() != 15) {
                                                            xmlReader.moveToNext();
                                                            signatureProviderId = StringUtils.concatNonNull(signatureProviderId, xmlReader.readValue());
                                                        }

                                                        break;
                                                    }

                                                    
                                                            case 12: {
                                                            signatureProviderUrl = xmlReader.readValue();

                                                            if (xmlReader.isEmptyElement())
                                                                break;

                                                            while (xmlReader.getNodeType() != 15) {
                                                                xmlReader.moveToNext();
                                                                signatureProviderUrl = StringUtils.concatNonNull(signatureProviderUrl, xmlReader.readValue());
                                                            }

                                                            break;
                                                        }

                                                        
                                                                case 13: {
                                                                signatureProviderDetails = xmlReader.readValue();

                                                                if (xmlReader.isEmptyElement())
                                                                    break;

                                                                while (xmlReader.getNodeType() != 15) {
                                                                    xmlReader.moveToNext();
                                                                    signatureProviderDetails = StringUtils.concatNonNull(signatureProviderDetails, xmlReader.readValue());
                                                                }

                                                                break;
                                                            }

                                                            
                                                                    case 14: {
                                                                    // Index 14: the signature type is stored as its text
                                                                    // and is not mapped to a number.
                                                                    signatureType = xmlReader.readValue();

                                                                    if (xmlReader.isEmptyElement())
                                                                        break;

                                                                    while (xmlReader.getNodeType() != 15) {
                                                                        xmlReader.moveToNext();
                                                                        signatureType = StringUtils.concatNonNull(signatureType, xmlReader.readValue());
                                                                    }

                                                                    break;
                                                                }

                                                                case 15: {
                                                                // Index 15 is the last element case. A child named
                                                                // xmlns gets index 16 and so falls to the default
                                                                // skip.
                                                                manifestHashAlgorithm = xmlReader.readValue();

                                                                if (xmlReader.isEmptyElement())
                                                                    break;

                                                                while (xmlReader.getNodeType() != 15) {
                                                                    xmlReader.moveToNext();
                                                                    manifestHashAlgorithm = StringUtils.concatNonNull(manifestHashAlgorithm, xmlReader.readValue());
                                                                }
                                                                
                                                                break;
                                                                }

            
                        default: {
                    
                            // Unknown children, and any child named xmlns, are dropped together
                            // with their content. continue bypasses the flag reset below.
                            xmlReader.skipElement();
                            elementHandled = true;
                            continue;
                        }
            }

            // Reached only after a known child; clearing the flag makes the next pass advance with
            // moveToNext.
            elementHandled = false;
        }
    }

    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter writer, String elementName) {
    // Children are emitted in ELEMENT_NAMES order whatever the input order. Each is written only
    // when non-null, so a field holding an empty string still produces an element.
    writer.writeStartElement(namespaceUri, elementName, null);
    
        // The namespace attribute must go out before any child, because attributes belong to the
        // start tag that writeStartElement opened.
        if (namespace != null)
            writer.writeAttribute("xmlns", namespace);
    
        if (setupId != null)
            writeStringElement("", writer, "SetupID", setupId, false);
    
    
                if (signatureText != null)
                    writeStringElement("", writer, "SignatureText", signatureText, false);

            
                    if (signatureImage != null)
                        writeStringElement("", writer, "SignatureImage", signatureImage, false);

                
                        if (signatureComments != null)
                            writeStringElement("", writer, "SignatureComments", signatureComments, false);

                    
                            if (windowsVersion != null)
                                writeStringElement("", writer, "WindowsVersion", windowsVersion, false);

                        
                                if (officeVersion != null)
                                    writeStringElement("", writer, "OfficeVersion", officeVersion, false);

                            
                                    if (applicationVersion != null)
                                        writeStringElement("", writer, "ApplicationVersion", applicationVersion, false);

                                
                                        if (monitors != null)
                                            writeStringElement("", writer, "Monitors", monitors, false);

                                    
                                            if (horizontalResolution != null)
                                                writeStringElement("", writer, "HorizontalResolution", horizontalResolution, false);

                                        
                                                if (verticalResolution != null)
                                                    writeStringElement("", writer, "VerticalResolution", verticalResolution, false);

                                            
                                                    if (colorDepth != null)
                                                        writeStringElement("", writer, "ColorDepth", colorDepth, false);

                                                
                                                        if (signatureProviderId != null)
                                                            writeStringElement("", writer, "SignatureProviderId", signatureProviderId, false);

                                                    
                                                            if (signatureProviderUrl != null)
                                                                writeStringElement("", writer, "SignatureProviderUrl", signatureProviderUrl, false);

                                                        
                                                                if (signatureProviderDetails != null)
                                                                    writeStringElement("", writer, "SignatureProviderDetails", signatureProviderDetails, false);

                                                            
                                                                    if (signatureType != null)
                                                                        writeStringElement("", writer, "SignatureType", signatureType, false);

                                                                
                                                                        if (manifestHashAlgorithm != null)
                                                                            writeStringElement("", writer, "ManifestHashAlgorithm", manifestHashAlgorithm, false);

    writer.writeEndElement(false);
}

    /**
     * setDefaults, initDefaults and initHandlers are all empty here, so every field stays null
     * until assigned.
     */
    public DigitalSignatureSetup() {
        initialize();
    }

    @Override
    public void setDefaults() {
        /* empty */
    }

    @Override
    public void initDefaults() {
        /* empty */
    }

    @Override
    public void initHandlers() {
        /* empty */
    }
}
