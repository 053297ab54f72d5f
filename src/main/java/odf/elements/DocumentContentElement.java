/*
 * Holds the parsed top-level content of an OpenDocument document: an optional office:version
 * attribute and four children, scripts, font-face-decls, automatic-styles and body, each built by
 * its own class from the shared reader. readContent walks the children once, constructing each
 * known one in place and skipping the others. writeContent writes them back in a fixed order under
 * the office prefix, after declaring the namespaces the content may use. initDefaults supplies an
 * empty body, and initHandlers installs a factory that creates automaticStyles at most once.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DocumentContentElement extends ElementBase {
	
    // fields

    public AutomaticStyles.AutomaticStylesFactory automaticStylesBuilder;
    
    /**
     * Raw text of the office:version attribute, kept unparsed and written back unchanged.
     */
    public String officeVersion;
	
	public ScriptContainer scripts;
	
	public FontFaceList fontFaceDecls;
	
	public AutomaticStyles automaticStyles;
	
	/**
	 * writeContent writes body without a null check, so it must be set, either from a body child
	 * in readContent or by initDefaults, before saving.
	 */
	public BodyParser body;

	// attributes and child element names
	
    public static final AttributeNames attributes = new AttributeNames(
			"scripts", 
			"font-face-decls", 
			"automatic-styles", 
			"body", 
            "office:version");
    
    // parse methods
    
    public DocumentContentElement(XmlReader r) {
        // Handlers are installed before reading, so automaticStylesBuilder already exists when
        // parsing starts.
        this.initHandlers();
        this.readContent(r);
    }

	@Override
	public void readContent(XmlReader r) {
        
        // Name of this element, kept so the child loop can recognise the closing node that ends
        // it.
        String name0 = r.getLocalName();
        while (r.moveToNextAttribute()) {
            if ("xmlns".equals(r.getPrefix())) {
                continue;
            }
            boolean isAttr = false;
            // A match on the full name sets isAttr and skips the resolvePrefixedName lookup; any
            // attribute other than office:version is dropped.
            switch (attributes.indexOf(r.getName())) {
            case 4:
                officeVersion = r.getValue();
                isAttr = true;
                break;
            }
            if (!isAttr) {
                switch (attributes.indexOf(this.resolvePrefixedName(r))) {
                case 4:
                    officeVersion = r.getValue();
                    break;
                }
            }
        }
        r.moveToElement();

        if (r.isEmptyElement()) {
            return;
        }

        loop: while (true) {
            // set after a skipped element, whose skip already moved the reader on
            boolean isEl = false;
            // When read returns false, the input is exhausted, and the trailing break leaves both
            // loops.
            while (isEl && !r.isEof() || r.read()) {
                switch (r.getNodeType()) {
                case 1:                    
                    switch (attributes.indexOf(r.getLocalName())) {
                    case 0:
                        // Each child constructor receives the reader positioned on the child's
                        // start. It is expected to leave the reader at the child's end, because
                        // the next pass calls read. A repeated child replaces the earlier one.
                        scripts = new ScriptContainer(r);
                        isEl = false;
                        break;
                    case 1:
                        fontFaceDecls = new FontFaceList(r);
                        isEl = false;
                        break;
                    case 2:
                        automaticStyles = new AutomaticStyles(r);
                        isEl = false;
                        break;
                    case 3:
                        body = new BodyParser(r);
                        isEl = false;
                        break;
                    default:
                        r.skip();
                        isEl = true;
                    }
                    break;

                // A type-15 node whose local name equals this element's own name ends parsing; any
                // other type-15 node just continues the scan.
                case 15:
                    if (StringUtils.equalsNullSafe(r.getLocalName(), name0)) {
                        break loop;
                    }
                    isEl = false;
                    break;

                // Any other node type restarts the outer loop, which resets isEl and reads the
                // next node.
                default:
                    isEl = false;
                    continue loop;
                }
            }
            break;
        }
    }
	
	// save methods
	
	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter w, String name0)
    {
        // The office prefix is bound to its namespace on the start tag itself, and the ooo and
        // officeooo prefixes are declared on every write.
        w.writeStartElement("office", name0, "urn:oasis:names:tc:opendocument:xmlns:office:1.0"); // start tag
        w.writeAttributeString("xmlns", "ooo", null, "http://openoffice.org/2004/office");
        w.writeAttributeString("xmlns", "officeooo", null, "http://openoffice.org/2009/office");
        
        // Each of the following blocks declares a namespace under a fixed prefix only when the
        // writer has no prefix in scope for it, so a declaration already made by an enclosing
        // element is not repeated.
        String ns2 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:script:1.0");        
        if (ns2 == null) {
            ns2 = "script";
            w.writeAttributeString("xmlns", ns2, null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        }
        
        String ns03 = w.lookupPrefix("http://www.w3.org/1999/xlink");
        if (ns03 == null) {
            ns03 = "xlink";
            w.writeAttributeString("xmlns", ns03, null, "http://www.w3.org/1999/xlink");
        }
        
        String ns3 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        if (ns3 == null) {
            ns3 = "presentation";
            w.writeAttributeString("xmlns", ns3, null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        }
        
        String ns14 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        if (ns14 == null) {
            ns14 = "style";
            w.writeAttributeString("xmlns", ns14, null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        }
        
        String ns8 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        if (ns8 == null) {
            ns8 = "svg";
            w.writeAttributeString("xmlns", ns8, null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        }
        
        String ns9 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        if (ns9 == null) {
            ns9 = "chart";
            w.writeAttributeString("xmlns", ns9, null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        }
        
        String ns10 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        if (ns10 == null) {
            ns10 = "text";
            w.writeAttributeString("xmlns", ns10, null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }
        
        String ns11 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        if (ns11 == null) {
            ns11 = "draw";
            w.writeAttributeString("xmlns", ns11, null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        }
        
        String ns12 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        if (ns12 == null) {
            ns12 = "fo";
            w.writeAttributeString("xmlns", ns12, null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        }
        
        String ns13 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        if (ns13 == null) {
            ns13 = "dr3d";
            w.writeAttributeString("xmlns", ns13, null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        }
        
        String ns15 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        if (ns15 == null) {
            ns15 = "table";
            w.writeAttributeString("xmlns", ns15, null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        }
        
        String ns16 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        if (ns16 == null) {
            ns16 = "smil";
            w.writeAttributeString("xmlns", ns16, null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        }
        
        String ns17 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        if (ns17 == null) {
            ns17 = "number";
            w.writeAttributeString("xmlns", ns17, null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }
        
        String ns18 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        if (ns18 == null) {
            ns18 = "form";
            w.writeAttributeString("xmlns", ns18, null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        }
        
        String ns19 = w.lookupPrefix("http://www.w3.org/2002/xforms");
        if (ns19 == null) {
            ns19 = "xforms";
            w.writeAttributeString("xmlns", ns19, null, "http://www.w3.org/2002/xforms");
        }
        
        String ns20 = w.lookupPrefix("http://purl.org/dc/elements/1.1/");
        if (ns20 == null) {
            ns20 = "dc";
            w.writeAttributeString("xmlns", ns20, null, "http://purl.org/dc/elements/1.1/");
        }
        
        String ns21 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        if (ns21 == null) {
            ns21 = "meta";
            w.writeAttributeString("xmlns", ns21, null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }
        
        String ns22 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        if (ns22 == null) {
            ns22 = "config";
            w.writeAttributeString("xmlns", ns22, null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }
        
        String ns23 = w.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        if (ns23 == null) {
            ns23 = "anim";
            w.writeAttributeString("xmlns", ns23, null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        }
        
        // office:version has no default; it is written only when it was read or set.
        if (officeVersion != null) {
            w.writeAttribute("office:version", officeVersion);
        }

        // Children are written in the order scripts, font-face-decls, automatic-styles, body, and
        // optional children that are null are left out.
        if (scripts != null)
        {
            scripts.writeContent("office", w, "scripts");
        }
        if (fontFaceDecls != null)
        {
            fontFaceDecls.writeContent("office", w, "font-face-decls");
        }
        if (automaticStyles != null)
        {
            automaticStyles.writeContent("office", w, "automatic-styles");
        }

        body.writeContent("office", w, "body");
        
        w.writeEndElement(false);
    }
    
    // defaults methods
    
    @Override
    public void setDefaults() {}

	@Override
	public void initDefaults() {
        // Gives a newly built element an empty body, so writeContent has one to write.
        body = new BodyParser();
    }
    
    @Override
    public void initHandlers() {
        automaticStylesBuilder = new AutomaticStyles.AutomaticStylesFactory() {

            @Override
            public AutomaticStyles create() {
                // Only one automaticStyles may exist: a second create while one is set throws, and
                // the new instance is both stored in the field and returned.
                if (automaticStyles != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <automatic_styles> element can be added.");
                }
                return automaticStyles = new AutomaticStyles();
            }

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_DocumentContentElementData.AddAutomaticStylesInternal()";
			}
        };
    }
    
    public DocumentContentElement()
    {
        this.init();
    }
}
