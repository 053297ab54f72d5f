/*
 * Reads a diagram drawing root whose only kept child is an spTree, which is parsed into a
 * GroupShapeParser, and writes it back as a dsp element carrying namespace declarations. The
 * reading constructor calls initDefaults() before readContent, so spTree holds an empty parser
 * until an spTree child replaces it; if there are several such children, the last one wins. Other
 * children are skipped. writeContent declares each namespace only when the writer's
 * strictToTransitional lookup returns null for it, then writes the shape tree.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramRootElement2 extends ElementBase {

	/**
	 * A single-entry key table: index 0 is the only case readContent acts on.
	 */
	public static final AttributeNames spTreeKey = new AttributeNames("spTree");

	public GroupShapeParser spTree;

	public DiagramRootElement2(XmlReader reader) {
		super();
		initDefaults();
		readContent(reader);
	}

	public DiagramRootElement2 () {
		super();
		initialize();
	}

	@Override
	public void readContent(XmlReader reader) {
		final String rootName = reader.getLocalName();

		// An empty root leaves spTree as the parser made by initDefaults().
		if (reader.isEmptyElement()) {
			return;
		}

		// set only after a skipped element: hasNext() is then called once atEnd() is reached
		boolean isKnown = false;
		for (; isKnown && !reader.atEnd() || reader.hasNext();) {
			if (reader.getEventType() == 15 /* end element */ && 
					StringUtils.equalsNullSafe(reader.getLocalName(), rootName)) {
				return;
			}
			if (reader.getEventType() != 1) { // not a start element
				isKnown = false;
				continue;
			}

			switch (spTreeKey.indexOf(reader.getLocalName())) {

			// The parser consumes the spTree element, and isKnown is cleared so the next test
			// calls hasNext() to advance.
			case 0:
				this.spTree = new GroupShapeParser(reader);
				isKnown = false;
				continue;

			// Any other child is skipped along with its content.
			default:
				reader.skipElement();
				isKnown = true;
				continue;
			}
		}
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {

		// The prefix argument is not used: the element always gets the dsp prefix and the 2008
		// drawing diagram namespace, while name still sets its local name.
		writer.startElement("dsp", name, "http://schemas.microsoft.com/office/drawing/2008/diagram");
		// declare the namespaces that are not declared yet
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null) { 
			// There are nine checks in all, in the order a, r, m, w, xml, wp, a14, mc, p; each one
			// adds an xmlns declaration for its prefix only when its lookup returns null.
			writer.writeMappedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) { 
			writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");			 
		}
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/math") == null) { 
			writer.writeMappedAttribute("xmlns", "m", null, "http://schemas.openxmlformats.org/officeDocument/2006/math");			 
		}
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/wordprocessingml/2006/main") == null) { 
			writer.writeMappedAttribute("xmlns", "w", null, "http://schemas.openxmlformats.org/wordprocessingml/2006/main");			 
		}
		if (writer.strictToTransitional("http://www.w3.org/XML/1998/namespace") == null) { 
			writer.writeMappedAttribute("xmlns", "xml", null, "http://www.w3.org/XML/1998/namespace");			 
		}
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing") == null) { 
			writer.writeMappedAttribute("xmlns", "wp", null, "http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing");			 
		}
		if (writer.strictToTransitional("http://schemas.microsoft.com/office/drawing/2010/main") == null) { 
			writer.writeMappedAttribute("xmlns", "a14", null, "http://schemas.microsoft.com/office/drawing/2010/main");			 
		}
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/markup-compatibility/2006") == null) { 
			writer.writeMappedAttribute("xmlns", "mc", null, "http://schemas.openxmlformats.org/markup-compatibility/2006");			 
		}
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/presentationml/2006/main") == null) { 
			writer.writeMappedAttribute("xmlns", "p", null, "http://schemas.openxmlformats.org/presentationml/2006/main");			 
		}
		// This is written after the declarations, since namespace attributes must come before
		// child content. There is no null check: both constructors call initDefaults(), which creates an
		// empty GroupShapeParser that is replaced when an spTree child is read.
		spTree.writeContent("dsp", writer, "spTree");
		writer.endElement(false);
	}

	@Override
	public void initDefaults() {
		this.spTree = new GroupShapeParser();
	}

	@Override
	public void initHandlers() {
	}

}
