/*
 * Models a signature-properties element with Id and Target attributes and up to two children,
 * SignatureTime and SignatureInfoV1, each parsed into its own object. One name table serves both
 * passes: indexes 2 and 3 are attributes, 0 and 1 are child elements. The reader constructor sets
 * up the two getText callbacks before parsing; writeContent writes Id when set, Target always,
 * then whichever children exist.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignatureInfo2 extends ElementBase
{
    /**
     * Positions 0 and 1 name child elements and 2 and 3 name attributes; each switch in
     * readContent handles only its own pair.
     */
    public static final AttributeNames SIGNATURE_ATTRS;
    public String id;
    public String target;
    public SignatureInfo signatureTime;
    public DigitalSignatureSetup signatureInfo;
    /**
     * Anonymous callback objects built by initHandlers; each one's getText returns a fixed
     * method-path string.
     */
    public SignatureInfo.SignatureInfoFactory signatureTimeCallback;
    public DigitalSignatureSetup.MemberInfo signatureInfoCallback;
    
    public SignatureInfo2(final XmlReader reader) {
        // Sets the two callbacks directly before parsing, where the no-arg constructor goes
        // through initialize instead.
        this.initHandlers();
        this.readContent(reader);
    }
    
    @Override
    public void readContent(final XmlReader reader) {
        final String startName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            final String name = reader.getName();
            boolean handled = true;
            // Only cases 2 (Id) and 3 (Target) exist here, so an attribute that happens to share a
            // child element's name is ignored.
            switch (SignatureInfo2.SIGNATURE_ATTRS.indexOf(name)) {
                case 2: {
                    this.id = reader.getValue();
                    break;
                }
                case 3: {
                    this.target = reader.getValue();
                    break;
                }
                default: {
                    handled = false;
                    break;
                }
            }
            if (!handled) {
                final String name2 = this.resolvePrefixedName(reader);
                switch (SignatureInfo2.SIGNATURE_ATTRS.indexOf(name2)) {
                    case 2: {
                        this.id = reader.getValue();
                        break;
                    }
                    case 3: {
                        this.target = reader.getValue();
                        break;
                    }
                }
            }
        }
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // true right after skip(), which already moved the reader on
        boolean found = false;
    readLoop:
        while ((found && !reader.isEof()) || reader.read()) {
            // node type 15 is an end element, 1 a start element
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName)) {
                return;
            }
            if (reader.getNodeType() != 1) {
                found = false;
                continue;
            }
            final String nodeName = reader.getLocalName();
            final int handlerId = SignatureInfo2.SIGNATURE_ATTRS.indexOf(nodeName);
            // A recognised child is given the reader and reads itself; a second SignatureTime or
            // SignatureInfoV1 replaces the first one read.
            switch (handlerId) {
                case 1: {
                    this.signatureInfo = new DigitalSignatureSetup(reader);
                    found = false;
                    continue;
                }
                case 0: {
                    this.signatureTime = new SignatureInfo(reader);
                    found = false;
                    continue;
                }
                default: {
                    found = true;
                    reader.skip();
                    continue readLoop;
                }
            }
        }
    }

    @Override
    public void writeContent(final String ns, final OoxmlRelationshipWriter writer, final String tag) {
        writer.writeStartElement(ns, tag, null);
        if (this.id != null) {
            // Id is optional, while Target is passed to the writer unconditionally.
            writer.writeAttribute("Id", this.id);
        }
        writer.writeAttribute("Target", this.target);
        if (this.signatureTime != null) {
            // Children use an empty namespace and fixed tags, and are written in this order
            // whatever order they were read in.
            this.signatureTime.writeContent("", writer, "SignatureTime");
        }
        if (this.signatureInfo != null) {
            this.signatureInfo.writeContent("", writer, "SignatureInfoV1");
        }
        writer.writeEndElement(false);
    }

    public SignatureInfo2() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        this.signatureTimeCallback = new SignatureInfo.SignatureInfoFactory() {
            @Override
            public String getText() {
                return "Acme.Decks.PptxSerialization.PartParser.XmlParser.dsig_CT_SignaturePropertyElementData.AddSignatureTimeInternal()";
            }
        };
        this.signatureInfoCallback = new DigitalSignatureSetup.MemberInfo() {
            @Override
            public String getText() {
                return "Acme.Decks.PptxSerialization.PartParser.XmlParser.dsig_CT_SignaturePropertyElementData.AddSignatureInfoV1Internal()";
            }
        };
    }
    
    public abstract static class SignatureParser extends MemberInfoBase
    {
    }
    
    static {
        SIGNATURE_ATTRS = new AttributeNames(new String[] { "SignatureTime", "SignatureInfoV1", "Id", "Target" });
    }
}
