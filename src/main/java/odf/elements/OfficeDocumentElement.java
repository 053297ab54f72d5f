/*
 * Reads and writes the root of an OpenDocument file: two attributes, the mime type and the
 * version, and up to eight top-level parts from meta through body. readContent takes the
 * attributes from the start tag, then hands each known child element to its own class's reader
 * constructor and skips the rest. writeContent declares the namespaces the parts use, writes the
 * attributes, and then writes each part that is present in the fixed order of CHILD_ELEMENTS. Only
 * body gets a default, from initDefaults; the other parts stay null unless they are read or set.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OfficeDocumentElement extends ElementBase
{
	/**
	 * One table serves both lookups. Indices 0 to 7 are child element names and 8 and 9 are the
	 * prefixed attribute names, so the attribute switch and the child switch use separate index
	 * ranges of the same table.
	 */
	public static final AttributeNames CHILD_ELEMENTS;
    public DocumentPropertiesElement meta;
    public ConfigItemSetListElement settings;
    public ScriptContainer scripts;
    public FontFaceList fontFaceDecls;
    public StylesContainer styles;
    public AutomaticStyles automaticStyles;
    public MasterStyles masterStyles;
    public BodyParser body;
    /**
     * Written on every call, unlike version, which is written only when it is set.
     */
    public String mimetype;
    public String version;

    public OfficeDocumentElement(XmlReader reader)
	{
		// Only the reader is used here; initialize and initDefaults are not called, so body stays
		// null unless the document contains one.
		readContent(reader);
	}

	public OfficeDocumentElement()
	{
		initialize();
	}

	@Override
	public void setDefaults()
	{
		
	}

	@Override
	public void initHandlers()
	{
		
	}

	@Override
	public void initDefaults()
	{
		this.body = new BodyParser();
	}

    @Override
    public void readContent(XmlReader reader)

    {
        // The local name is kept so the child loop stops at this element's end tag whatever prefix
        // it carries.
        String elementName = reader.getLocalName();
        while (true)
       {
            boolean processed;
            processed = false;
            if (reader.hasNextAttribute())
            {
                // Namespace declarations from the input are passed over; writeContent declares its
                // own.
                if (!"xmlns".equals(reader.getAttributePrefix()))
                {
                    switch (CHILD_ELEMENTS.indexOf(reader.getAttributeLocalName()))
                   {
                        case 8:
                            mimetype = reader.getAttributeValue();
                            processed = true;
                            break;
                        case 9:
                            version = reader.getAttributeValue();
                            processed = true;
                            break;
                        default:
                            break;
                   }
                    // The attribute entries are prefixed, so a bare local name may miss. The retry
                    // uses the form resolvePrefixedName returns, and a name that resolves to
                    // office:version lands on index 9.
                    if (!processed)
                   {
                        switch (CHILD_ELEMENTS.indexOf(resolvePrefixedName(reader)))
                       {
                            case 8:
                                mimetype = reader.getAttributeValue();
                                break;
                            case 9:
                                version = reader.getAttributeValue();
                                break;
                            default:
                                break;
                       }
                   }
                }
           }
            else
           {
            reader.finishStartTag();
            break;
           }
       }
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean reuseElement = false;
        // reuseElement makes the loop test the node that skipElement leaves current instead of
        // advancing past it first.
        while ((reuseElement && !reader.isEof()) || reader.advance())
       {
            // event type 15 is an end element, 1 a start element
            if (reader.getEventType() == 15)
           {
            if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            break;
           }
            reuseElement = false;
            if (reader.getEventType() != 1) continue;
            // Each known child is parsed in full by its own class from the current position, and a
            // repeated child replaces the earlier one. Any other element is skipped.
            switch (CHILD_ELEMENTS.indexOf(reader.getLocalName()))
           {
                case 0:
                    meta = new DocumentPropertiesElement(reader);
                    break;
                case 1:
                    settings = new ConfigItemSetListElement(reader);
                    break;
                case 2:
                    scripts = new ScriptContainer(reader);
                    break;
                case 3:
                    fontFaceDecls = new FontFaceList(reader);
                    break;
                case 4:
                    styles = new StylesContainer(reader);
                    break;
                case 5:
                    automaticStyles = new AutomaticStyles(reader);
                    break;
                case 6:
                    masterStyles = new MasterStyles(reader);
                    break;
                case 7:
                    body = new BodyParser(reader);
                    break;
                default:
                    reader.skipElement();
                    reuseElement = true;
                    break;
           }
       }
	}

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName)
    {

        // The root always carries the office prefix and its namespace URI, whatever prefix the
        // caller passes.
        writer.writeStartElement("office", elementName, "urn:oasis:names:tc:opendocument:xmlns:office:1.0");

        // These two declarations are written on every call, with no check against the writer's
        // current mappings.
        writer.writeMappedAttribute("xmlns", "ooo", null, "http://openoffice.org/2004/office");

        writer.writeMappedAttribute("xmlns", "officeooo", null, "http://openoffice.org/2009/office");

        // Each block from here on asks strictToTransitional for the URI's prefix and declares the
        // listed prefix only when none is returned, so a URI the writer already maps gets no
        // second declaration.
        String prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "meta", null, "urn:oasis:names:tc:opendocument:xmlns:meta:1.0");
        }

        prefix0 = writer.strictToTransitional("http://purl.org/dc/elements/1.1/");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        }

        prefix0 = writer.strictToTransitional("http://www.w3.org/1999/xlink");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "xlink", null, "http://www.w3.org/1999/xlink");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "text", null, "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "config", null, "urn:oasis:names:tc:opendocument:xmlns:config:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "script", null, "urn:oasis:names:tc:opendocument:xmlns:script:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "presentation", null, "urn:oasis:names:tc:opendocument:xmlns:presentation:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "style", null, "urn:oasis:names:tc:opendocument:xmlns:style:1.0");
        }

        // The svg prefix is bound here to the ODF svg-compatible URI.
        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "svg", null, "urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "chart", null, "urn:oasis:names:tc:opendocument:xmlns:chart:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "draw", null, "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "fo", null, "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "dr3d", null, "urn:oasis:names:tc:opendocument:xmlns:dr3d:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "table", null, "urn:oasis:names:tc:opendocument:xmlns:table:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "smil", null, "urn:oasis:names:tc:opendocument:xmlns:smil-compatible:1.0");
        }

        // This number prefix is the one that number:style and number:calendar use in the data
        // style elements.
        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "form", null, "urn:oasis:names:tc:opendocument:xmlns:form:1.0");
        }

        prefix0 = writer.strictToTransitional("http://www.w3.org/2002/xforms");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "xforms", null, "http://www.w3.org/2002/xforms");
        }

        prefix0 = writer.strictToTransitional("urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        if (prefix0 == null)
        {
            writer.writeMappedAttribute("xmlns", "anim", null, "urn:oasis:names:tc:opendocument:xmlns:animation:1.0");
        }

        // The mime type is written with no null check, so it should be set before writing.
        writer.writeAttribute("office:mimetype", this.mimetype);
        if (this.version != null)
        {
            writer.writeAttribute("office:version", this.version);
        }
        // Parts are written in CHILD_ELEMENTS order, each under the office prefix with its element
        // name; null parts are left out.
        if (meta != null) meta.writeContent("office", writer, "meta");
        if (settings != null) settings.writeContent("office", writer, "settings");
        if (scripts != null) scripts.writeContent("office", writer, "scripts");
        if (fontFaceDecls != null) fontFaceDecls.writeContent("office", writer, "font-face-decls");
        if (styles != null) styles.writeContent("office", writer, "styles");
        if (automaticStyles != null) automaticStyles.writeContent("office", writer, "automatic-styles");
        if (masterStyles != null) masterStyles.writeContent("office", writer, "master-styles");
        // body is written every time; initDefaults supplies an empty one for documents built
        // without a reader, and an empty one is written for a read document that has none.
        (body != null ? body : new BodyParser()).writeContent("office", writer, "body");
        writer.endElement(false);
    }

    static
    {
        // The positions matter: both switches in readContent depend on them, and inserting a name
        // before office:mimetype would shift indices 8 and 9.
        CHILD_ELEMENTS = new AttributeNames("meta", "settings", "scripts", "font-face-decls", "styles", "automatic-styles", "master-styles", "body", "office:mimetype", "office:version");
    }
}
