/*
 * Reads and writes a container of chart-drawing anchors, holding relSizeAnchor and absSizeAnchor
 * children in document order. readContent turns each child into a StyleEntry tagged with its
 * element name and wrapping a RelSizeAnchor or ShapeAnchor; writeContent uses that name to cast
 * each entry back. anchorFactory is a second way to add anchors: it builds an empty anchor for a
 * given name and appends it to the same list. Both paths rely on setDefaults having created the
 * anchors list first.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class UserShapesPart extends ElementBase {

	/**
	 * Holds both anchor kinds in the order they were read or added; duplicates are kept.
	 */
	public ResizableArray<StyleEntry> anchors;
	/**
	 * Set by initHandlers; creates an empty anchor for an element name and appends it to anchors.
	 */
	public StyleEntry.StyleFactory anchorFactory;

	/**
	 * The order matters: setDefaults creates anchors, which both readContent and the factory
	 * installed by initHandlers append to.
	 */
	public UserShapesPart(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	/**
	 * Index 0 maps to RelSizeAnchor and index 1 to ShapeAnchor, in readContent, writeContent and
	 * the factory alike.
	 */
	public static final AttributeNames anchorTypes = new AttributeNames(
			"relSizeAnchor",																	//		0
			"absSizeAnchor");																	//		1

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String name) {
		// The ns argument is ignored; this element always carries the "c" prefix and its fixed
		// namespace.
		writer.writeStartElement("c", name, "http://schemas.openxmlformats.org/drawingml/2006/chart");
		// Each of the ten prefixes cdr, a, r, m, w, xml, wp, a14, mc and p is declared here only
		// when writer.strictToTransitional returns null for its namespace URI; a non-null result
		// leaves that prefix undeclared on this element.
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing") == null) {
			writer.writeMappedAttribute("xmlns", "cdr", null, "http://schemas.openxmlformats.org/drawingml/2006/chartDrawing");
		}
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/drawingml/2006/main") == null) {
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
		// Anchors are written under "cdr" in list order; a name matching neither index has no case
		// and is passed over silently.
		ResizableArray.ListEnumerator<StyleEntry> iterator = anchors.iterator();
		try {
			while (iterator.hasNext()) {
				StyleEntry node2 = iterator.next();
				switch (anchorTypes.indexOf(node2.name)) {
				case 0:
					((RelSizeAnchor) node2.value).writeContent("cdr", writer, node2.name);
					break;
				case 1:
					((ShapeAnchor) node2.value).writeContent("cdr", writer, node2.name);
					break;
				}
			}
		} finally {
			Disposable.class.isInstance(iterator);
		}

		writer.writeEndElement(false);
	}

	public UserShapesPart() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// A new list is created on each call, so calling setDefaults again drops any anchors
		// already read.
		anchors = new ResizableArray<StyleEntry>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String endName = reader.localName();
		// An empty element has no anchors to add, so the list is left as it is.
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skip the reader already stands on the next node
		boolean recurse = false;
		// Stops when read() fails or at a type-15 node whose local name equals endName. Unknown
		// children are skipped, and recurse keeps the next pass from reading past the node that
		// skip() left the reader on.
		while ((recurse && !reader.isEof() || reader.read())
				&& (reader.nodeType() != 15 || !StringUtils.equalsNullSafe(reader.localName(), endName))) {
			recurse = false;
			if (reader.nodeType() != 1) {
				continue;
			}
			switch (anchorTypes.indexOf(reader.localName())) {
			case 0:
				anchors.appendItem(new StyleEntry("relSizeAnchor", new RelSizeAnchor(reader)));
				break;
			case 1:
				anchors.appendItem(new StyleEntry("absSizeAnchor", new ShapeAnchor(reader)));
				break;
			default:
				recurse = true;
				reader.skip();
				break;
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		anchorFactory = new StyleEntry.StyleFactory() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.UserShapesElementData.AddAnchorInternal(System.String)";
			}

			@Override
			public StyleEntry create(String name) {
				StyleEntry res;
				// Builds an empty anchor of the named kind ("relSizeAnchor" gives a RelSizeAnchor,
				// "absSizeAnchor" a ShapeAnchor), appends it and returns the same entry for the
				// caller to fill.
				switch (anchorTypes.indexOf(name)) {
				case 0:
					res = new StyleEntry("relSizeAnchor", new RelSizeAnchor());
					break;
				case 1:
					res = new StyleEntry("absSizeAnchor", new ShapeAnchor());
					break;
				default:
					// Any other name throws with "Wrong element: " plus the name, before anything
					// is appended.
					throw new com.aspose.slides.exceptions.Exception(
							StringUtils.concatStrings("Wrong element: ", name));
				}

				anchors.appendItem(res);
				return res;
			}

		};
	}
}
