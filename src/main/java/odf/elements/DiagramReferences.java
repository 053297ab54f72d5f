/*
 * Reads and writes an element holding four relationship-id attributes, r:dm, r:lo, r:qs and r:cs.
 * readContent stores each attribute it recognizes in the matching field and skips every child
 * element until the element's own end tag. writeContent writes the element in the dgm diagram
 * namespace, declares the r prefix when the writer has none for the relationships namespace, and
 * then writes the four ids in table order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramReferences extends ElementBase {
	
	
	public abstract static class ReferenceBase extends MemberInfoBase {
		
	}
	
	
	/**
	 * The table order fixes the switch indices in readContent: 0 data, 1 layout, 2 quick style, 3
	 * colors; reordering the names would send values to the wrong fields.
	 */
	public static final AttributeNames referenceNames = new AttributeNames("r:dm",  "r:lo",  "r:qs",  "r:cs");
	
	public String dataRef;  // "r:dm"
	public String layoutRef;  // "r:lo"
	public String quickStyleRef; // "r:qs"
	public String colorsRef; // "r:cs"
	
	
	/**
	 * Parses at once, so the reader must stand on the element's start tag; its local name becomes
	 * the end tag the child loop stops at.
	 */
	public DiagramReferences(XmlReader reader) {
		this.readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String depthElementName;
		// Taken before moving onto the attributes, so the end-tag test later compares against the
		// element's name and not an attribute's.
		depthElementName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			boolean b = true;
			String name = reader.getPrefix();
			// Namespace declarations are passed over so they are never matched as data.
			if ("xmlns".equals(name)) {
				continue;
			}
			String localName = reader.getName();
			// First tries the name exactly as written, e.g. "r:dm" gives 0; a hit leaves b true,
			// so the fallback lookup below is skipped.
			int i = referenceNames.indexOf(localName);
			switch (i) {
			default:
				b = false; break;			
			case 0: // "r:dm"
				this.dataRef = reader.getValue();
				break;
			case 1: // "r:lo"
				this.layoutRef = reader.getValue();
				break;
			case 2: // "r:qs"
				this.quickStyleRef = reader.getValue();
				break;
			case 3: // "r:cs"
				this.colorsRef = reader.getValue();
				break;	
			}
			if (b) {
				continue;
			}
			// A name that misses the table as written is retried with the name resolvePrefixedName
			// returns; a name that still misses is ignored.
			String prefixedName = this.resolvePrefixedName(reader);
			i = referenceNames.indexOf(prefixedName);
			switch (i) {
			case 0: // "r:dm"
				this.dataRef = reader.getValue();
				break;
			case 1: // "r:lo"
				this.layoutRef = reader.getValue();
				break;
			case 2: // "r:qs"
				this.quickStyleRef = reader.getValue();
				break;
			case 3: // "r:cs"
				this.colorsRef = reader.getValue();
				break;	
			}
			
		}
		// Returns from the last attribute to the element node, so isEmptyElement and read act on
		// the element itself.
		reader.moveToElement();
		String localName2;
		if (!reader.isEmptyElement()) {
			boolean b2 = false;
			// node types: 1 = start element, 15 = end element; after a skip the reader already stands on the next node
			while ((b2 && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), depthElementName))) {
				b2 = false;
				if (reader.getNodeType() != 1) {
					continue;
				}
				localName2 = reader.getLocalName();
				referenceNames.indexOf(localName2);
				b2 = true;
				// Each child start element is skipped whole and nothing is kept; b2 marks that
				// skip has already advanced the reader.
				reader.skip();
			}
		}
	}

	@Override
	public void writeContent(String p, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement("dgm", name, "http://schemas.openxmlformats.org/drawingml/2006/diagram");
		// Declares xmlns:r only when the writer has no prefix bound to the relationships
		// namespace, so the r: attributes below resolve.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:dm", this.dataRef);
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:lo", this.layoutRef);
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:qs", this.quickStyleRef);
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:cs", this.colorsRef);		
		writer.writeEndElement(false);
	}

	@Override
	public void initHandlers() {
		
	}

	/**
	 * Builds an empty instance through the base class's initialize; all four references stay null
	 * until set.
	 */
	public DiagramReferences() {
		this.initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void setDefaults() {
	}

}
