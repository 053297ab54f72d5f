/*
 * Reads a shade element with an optional "path" attribute, kept as a code in colorIndex, and an
 * optional "fillToRect" child. The path text is looked up in ShapeTypes3.shapeTypeValues, and code
 * 0 stands for absent or unrecognised. Writing emits "path" only for a nonzero code and writes any
 * fillToRect child under prefix "a". fillToRectFactory creates that child at most once.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/// <summary>
/// Represents CT_PathShadePropertiesElementData type.
/// </summary>
public class PathShadeProperties extends ElementBase {
	/**
	 * Index 0 names the child element and index 1 names the attribute; readAttributes uses only 1
	 * and readContent uses only 0.
	 */
	public static final AttributeNames fillToRectAttributes = new AttributeNames("fillToRect", "path");

	public PathShadeProperties(XmlReader reader) {
		setDefaults();
		initHandlers();

		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String endElement = reader.getLocalName();

		readAttributes(reader);
		readContent(reader, endElement);
	}

	private void readAttributes(XmlReader reader) {
		for (; reader.moveNextAttribute(); ) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}

			boolean isParsed = false;

			if (!isParsed && fillToRectAttributes.indexOf(reader.getAttributeLocalName()) == 1) {
				String val = reader.getAttributeValue();
				// Text missing from the table is stored as 0, the same as no attribute at all, so
				// writeContent drops it.
				colorIndex = (ShapeTypes3.shapeTypeValues.containsName(val)) ? ShapeTypes3.shapeTypeValues.indexOf(val) : 0;
				isParsed = true;
			}

			if (!isParsed && fillToRectAttributes.indexOf(resolvePrefixedName(reader)) == 1) {
				String val = reader.getAttributeValue();
				// Same mapping, reached only when the local name was not "path" and the prefixed
				// name is.
				colorIndex = (ShapeTypes3.shapeTypeValues.containsName(val)) ? ShapeTypes3.shapeTypeValues.indexOf(val) : 0;
			}
		}

		reader.moveToContent();
	}

	private void readContent(XmlReader reader, String endElement) {
		if (reader.isEmptyElement()) {
			return;
		}

		// read child nodes until the end tag of this element
		boolean skipped = false;
		while ((skipped && !reader.isEof() || reader.hasNextNode())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), endElement))) {
			skipped = false;

			if (reader.getNodeType() != 1) {
				continue;
			}

			int index = fillToRectAttributes.indexOf(reader.getLocalName());
			switch (index) {
				case 0: {
					// A repeated "fillToRect" child replaces the earlier one, so only the last one
					// read is kept.
					fillToRect = new RelativeRect(reader);
					break;
				}
				default: {
					reader.skipNode();
					skipped = true;
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String xmlNodeName) {
		writer.writeStartElement(prefix, xmlNodeName, null);

		// Code 0 is the default from setDefaults and is never written out.
		if (colorIndex != 0) {
			// The code is turned back into text by subtracting the table's baseIndex, the reverse
			// of the lookup on read.
			writer.writeAttribute("path", ShapeTypes3.shapeTypeValues.names[colorIndex - ShapeTypes3.shapeTypeValues.baseIndex]);
		}

		if (fillToRect != null) {
			fillToRect.writeContent("a", writer, "fillToRect");
		}

		writer.endElement(false);
	}

	/// <summary>
	/// Creates a new instance with default values.
	/// </summary>
	public PathShadeProperties() {
		initialize();
	}

	@Override
	public void setDefaults() {
		colorIndex = 0;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		fillToRectFactory = new RelativeRect.Factory() {
			@Override
			public RelativeRect create() {
				// An existing child, whether read or created here earlier, makes a second create
				// call throw rather than replace it.
				if (fillToRect != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <fillToRect> element can be added.");
				}

				return fillToRect = new RelativeRect();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PathShadePropertiesElementData.AddFillToRectInternal()";
			}
		};
	}

	/// <summary>
	/// Gets or sets the "path" attribute value.
	/// </summary>
	public int colorIndex;

	/// <summary>
	/// The <c>&lt;fillToRect&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public RelativeRect fillToRect;

	/// <summary>
	/// Supplies the <c>&lt;fillToRect&gt;</c> sub-element.
	/// </summary>
	public RelativeRect.Factory fillToRectFactory;
}
