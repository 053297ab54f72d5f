/*
 * Rewrites namespace URIs, attribute values and element text through a fixed lookup table when
 * strictMode is on, and passes them through unchanged otherwise. The table is filled once in a
 * static block and shared by every instance. Each writing method checks strictMode, skips null or
 * empty input, and substitutes the table entry only when the whole string is a key. strictMode
 * comes from the format given to one constructor or from assigning the public field. Each call
 * reads it at the moment it runs, so set it before writing.
 */
package app.media.chunks;

import app.collections2.LookupMap;
import app.encoding.CodePageEncoding;
import app.io2.ByteStream;
import app.io2.TextWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlWriter;

// XmlWriter that, in strict mode, replaces transitional OOXML namespace and
// relationship URIs with their strict equivalents.
public class OoxmlRelationshipWriter extends XmlWriter {
	// transitional URI -> strict URI
	public static LookupMap<String, String> strictToTransitional = new LookupMap<String, String>();
	/**
	 * False by default; only the three-argument constructor sets it, and callers may assign it
	 * directly.
	 */
	public boolean strictMode;

    static {
    	// Chart relationship types. The chart style, color style and chartEx keys come from office
    	// extension URIs but map into the same strict relationships path as the core types.
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2011/relationships/chartColorStyle", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/chartColorStyle");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/chart");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2011/relationships/chartStyle", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/chartStyle");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2014/relationships/chartEx", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/chartEx");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/diagramColors");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/diagramData");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/diagramLayout");
    	// This key is the diagram markup namespace, not a relationship type, so it maps into the
    	// strict drawing namespace rather than the relationships path.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/drawingml/2006/diagram", 
    		"http://purl.oclc.org/ooxml/drawingml/diagram");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/diagramQuickStyle");
    	// Table style, theme override and theme relationship types. Keys are whole URIs, so the
    	// theme key does not also match the longer themeOverride URI.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/tableStyles");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/theme");
    	// Office extension relationship types for diagram drawings and legacy diagram text, moved
    	// into the common strict relationships path.
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2007/relationships/diagramDrawing", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/diagramDrawing");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/legacyDiagramText");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/vmlDrawing");
    	// Presentation part relationships: comment authors, handout and notes masters, notes
    	// slides, presentation properties, layouts, masters, slides, tags and view properties.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/commentAuthors");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/handoutMaster");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/notesMaster");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/notesSlide");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/presProps");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/slideLayout");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/slideMaster");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/slide");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/tags");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/viewProps");
    	// Office extension relationships for down-revision data, graphic frame documents, picture
    	// and shape XML and ActiveX binaries, all remapped into the common strict path.
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/downRev", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/downRev");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/graphicFrameDoc", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/graphicFrameDoc");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/pictureXml", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/pictureXml");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/shapeXml", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/shapeXml");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/activeXControlBinary");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/control", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/control");
    	// Media and document property relationships: audio, core and custom properties, custom XML
    	// parts and their properties.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/audio");
    	// Package-level metadata keys keep their metadata segment in the strict form, so core
    	// properties and the thumbnail map to a nested path.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/core-properties");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/custom-properties");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/customXml");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps");
    	// The digital-signature origin key loses its digital-signature segment, and the strict
    	// value ends in origin only.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/origin");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/extended-properties");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/font", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/font");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/image");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/package");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/thumbnail");
    	// The VBA project and signature keys come from the office extension namespace but map into
    	// the common strict path like the core types.
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/vbaProject", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProject");
    	strictToTransitional.addEntry("http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProjectSignature");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/video", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/video");
    	// Spreadsheet part relationships from the calculation chain through worksheet, followed by
    	// the hyperlink type.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/connections");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/drawing");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/sheetMetadata");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/usernames");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/styles");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/table");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/volatileDependencies");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/comments");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet");
    	// Both this camel-cased extendedProperties key and the hyphenated extended-properties key
    	// earlier are present, and each maps to its own strict value.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extendedProperties", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink");
    	// This is the base relationships namespace itself. It is matched as a whole string, so the
    	// longer relationship type URIs above never map through this entry.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/officeDocument/2006/relationships", 
    		"http://purl.oclc.org/ooxml/officeDocument/relationships");
    	// The presentation OLE namespace maps to a strict URI that sits outside both the
    	// presentation and the relationships paths.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/presentationml/2006/ole", 
    		"http://purl.oclc.org/ooxml/officeDocument/oleObject");
    	// These are the main presentation and drawing namespaces, so lookupPrefix can find
    	// prefixes declared for their strict forms.
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/presentationml/2006/main", 
    		"http://purl.oclc.org/ooxml/presentationml/main");
    	strictToTransitional.addEntry("http://schemas.openxmlformats.org/drawingml/2006/main", 
    		"http://purl.oclc.org/ooxml/drawingml/main");
    }
    
    // Only the value of an attribute named "uri" is mapped.
    public final void writeAttribute(String name, String value)
    {
    	// Passes an empty prefix and no namespace, so the attribute is unqualified. In strict mode
    	// an attribute named uri whose value is the transitional chart type is written with the
    	// strict chart type, while any other name writes the value unchanged. The null or empty
    	// check runs before containsKey, so a missing value is written as given.
    	// writeAttributeString is not overridden in this class, so calling it directly bypasses
    	// the table.
    	writeAttributeString("", name, null, this.strictMode && "uri".equals(name) && 
        		!StringUtils.isNullOrEmpty(value) && strictToTransitional.containsKey(value) ?
        				strictToTransitional.getEntry(value) : value);
    }

    /**
     * Leaves strictMode false, so output is unmapped until the field is set.
     */
    public OoxmlRelationshipWriter(ByteStream output, CodePageEncoding encoding) {
    	super(output, encoding);
    }

    // A format of 2 turns on strict mode.
    public OoxmlRelationshipWriter(ByteStream output, CodePageEncoding encoding, int format) {
    	super(output, encoding);
    	// Any other format, such as 1, leaves strictMode false.
    	this.strictMode = format == 2;
    }

    public OoxmlRelationshipWriter(TextWriter writer) {
		// Writes through an existing TextWriter with strictMode false.
		super(writer);
	}

	@Override
	public String lookupPrefix(String ns) {
		// In strict mode a transitional namespace is swapped for its strict counterpart before the
		// base lookup, so the prefix returned is the one bound to the strict URI. Unknown or empty
		// namespaces are looked up as given.
		return super.lookupPrefix(this.strictMode && !StringUtils.isNullOrEmpty(ns) && 
        		strictToTransitional.containsKey(ns) ? strictToTransitional.getEntry(ns) : ns);
	}

	// The namespace argument is ignored; the attribute is always written without one.
	public final void writeAttributeMapped(String prefix, String name, String ns, String value)
    {
    	// Unlike writeAttribute, this maps any attribute whose whole value is a table key,
    	// whatever its name, and keeps the caller's prefix. In strict mode a relationship Type
    	// value is rewritten here.
    	super.writeAttributeString(prefix, name, null, this.strictMode && !StringUtils.isNullOrEmpty(value) && strictToTransitional.containsKey(value) ?
    				strictToTransitional.getEntry(value) : value);
    }

	// Callers reach lookupPrefix under this name too.
	public String strictToTransitional(String ns) {
		// Returns a prefix, not a URI, with the same strict-mode namespace translation that
		// lookupPrefix applies.
		return lookupPrefix(ns);
	}

	public final void writeMappedAttribute(String prefix, String name, String ns, String value) {
		// Forwards the same arguments in the same order, so it behaves exactly like
		// writeAttributeMapped.
		writeAttributeMapped(prefix, name, ns, value);
	}

	@Override
	public void writeElementString(String prefix, String name, String value)
    {
    	// Element text is replaced only when it equals a table key as a whole; a URI embedded in
    	// longer text is written unchanged. The prefix and name pass through untouched.
    	super.writeElementString(prefix, name, this.strictMode && !StringUtils.isNullOrEmpty(value) && strictToTransitional.containsKey(value) ?
    				strictToTransitional.getEntry(value) : value);
    }
}
