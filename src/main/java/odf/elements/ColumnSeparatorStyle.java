/*
 * Holds a column separator style's attributes: it reads them from an XmlReader and writes them
 * back through an OoxmlRelationshipWriter. Reading takes the attributes first, then skips child
 * elements up to the matching end tag, so only attributes are kept. setDefaults seeds line style 0
 * and the left alignment. writeContent leaves out line style and adjustment while they still hold
 * those defaults, and leaves out color and the two distances while they are null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColumnSeparatorStyle extends ElementBase {
	/**
	 * Computed once from "left"; setDefaults assigns it, and writeContent omits style:adjustment
	 * while alignment still equals it.
	 */
	public static final int defaultAlignment = AlignmentOptions.parseAlignment("left");

	/**
	 * A name's position in this list is its case number in both switches of readContent, so
	 * reordering the names would send values to the wrong fields.
	 */
	public static final AttributeNames attrNames = new AttributeNames(
			"style:width", "style:rel-width", "style:color", 
			"style:line-style", "style:adjustment",	"style:distance-before-sep", 
			"style:distance-after-sep");

	// Attribute width
	public String width;

	// Attribute rel-width
	public String relWidth;

	// Attribute color
	public String color;

	// Attribute line-style
	public int lineStyle;

	// Attribute adjustment
	public int alignment;

	// Attribute distance-before-sep
	public String distanceBefore;

	// Attribute distance-after-sep
	public String distanceAfter;

	public ColumnSeparatorStyle(XmlReader reader) {
		// Defaults come first so that attributes missing from the element keep line style 0 and
		// left alignment after reading.
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// Captured while the reader is still on the element, before the loop moves onto
		// attributes; it identifies the end tag that closes this element.
		String startName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			String ns = reader.getPrefix();
			if ("xmlns".equals(ns))
				continue;
			boolean processed = false;
			switch (attrNames.indexOf(reader.getName())) {
			case 0: /* width */
				width = reader.getValue();
				processed = true;
				break;
			case 1: /* rel-width */
				relWidth = reader.getValue();
				processed = true;
				break;
			case 2: /* color */
				color = reader.getValue();
				processed = true;
				break;
			case 3: /* line-style */
				lineStyle = LineStyles.toStyleIndex(reader.getValue());
				processed = true;
				break;
			case 4: /* adjustment */
				alignment = AlignmentOptions.parseAlignment(reader.getValue());
				processed = true;
				break;
			case 5: /* distance-before-sep */
				distanceBefore = reader.getValue();
				processed = true;
				break;
			case 6: /* distance-after-sep */
				distanceAfter = reader.getValue();
				processed = true;
				break;
			}
			if (!processed) {
				// When the qualified name as written finds no entry, the name from
				// resolvePrefixedName gets a second lookup that fills the same fields.
				switch (attrNames.indexOf(resolvePrefixedName(reader))) {
				case 0: /* width */
					width = reader.getValue();
					break;
				case 1: /* rel-width */
					relWidth = reader.getValue();
					break;
				case 2: /* color */
					color = reader.getValue();
					break;
				case 3: /* line-style */
					lineStyle = LineStyles.toStyleIndex(reader.getValue());
					break;
				case 4: /* adjustment */
					alignment = AlignmentOptions.parseAlignment(reader.getValue());
					break;
				case 5: /* distance-before-sep */
					distanceBefore = reader.getValue();
					break;
				case 6: /* distance-after-sep */
					distanceAfter = reader.getValue();
					break;
				}
			}
		}
		// Returns from the last attribute to the element itself before asking whether it is
		// self-closing.
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			/* Empty element */
			return;
		}
		/* Parsing nested elements: node type 1 is an element, 15 an end element */
		nodes: while (true) {
			// The first pass calls read(); after reader.skip() the flag stops another read() and
			// only isEof is checked. A non-element node restarts the outer loop, which resets the
			// flag so the next node is read. Parsing ends at the end tag whose local name equals
			// startName, or when read() returns false.
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
					|| !StringUtils.equalsNullSafe(reader.getLocalName(), startName)); skipped = true) {
				if (reader.getNodeType() != 1)
					continue nodes;
				String name = reader.getLocalName();
				// No case is listed, so every child element reaches default and is skipped.
				switch (attrNames.indexOf(name)) {
				default:
					reader.skip();
					break;
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String ns, 
		OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(ns, name, null);
		writer.writeAttribute("style:width", width);
		writer.writeAttribute("style:rel-width", relWidth);
		if (color != null)
			writer.writeAttribute("style:color", color);
		if (lineStyle != 0)
			writer.writeAttribute("style:line-style",
				LineStyles.toStyleName(lineStyle));
		if (alignment != defaultAlignment)
			writer.writeAttribute("style:adjustment", AlignmentOptions.
				alignments.names[alignment - AlignmentOptions.alignments.baseIndex]);
		if (distanceBefore != null)
			writer.writeAttribute("style:distance-before-sep", distanceBefore);
		if (distanceAfter != null)
			writer.writeAttribute("style:distance-after-sep", distanceAfter);
		writer.endElement(false);
	}

	public ColumnSeparatorStyle() {
		initialize();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void setDefaults() {
		/*
		 * Set default attribute values
		 */
		lineStyle = 0;
		alignment = defaultAlignment;
	}
}
