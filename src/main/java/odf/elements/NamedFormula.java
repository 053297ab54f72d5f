/*
 * Keeps a name and a formula string read from the name and fmla attributes, ignores child
 * elements, and writes both back as attributes of one element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class NamedFormula extends ElementBase {

	public static final AttributeNames attrNames = new AttributeNames("name",
			"fmla");

	// Attribute name
	public String name;

	// Attribute fmla
	public String formula;

	public NamedFormula(XmlReader reader) {
		// Fields start null and stay null when their attribute is missing.
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String startName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			String ns = reader.getPrefix();
			if ("xmlns".equals(ns))
				continue;
			boolean processed = false;
			// A name is matched as written first; an unmatched name is looked up again through
			// resolvePrefixedName.
			switch (attrNames.indexOf(reader.getName())) {
			case 0: /* name */
				name = reader.getValue();
				processed = true;
				break;
			case 1: /* fmla */
				formula = reader.getValue();
				processed = true;
				break;
			}
			if (!processed) {
				switch (attrNames.indexOf(resolvePrefixedName(reader))) {
				case 0: /* name */
					name = reader.getValue();
					break;
				case 1: /* fmla */
					formula = reader.getValue();
					break;
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			/* Empty element */
			return;
		}
		/* Parsing nested elements: node type 1 is an element, 15 an end element */
		nodes: while (true) {
			// Each child element is skipped until the end tag named startName is reached.
			for (boolean skipped = false; (skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
					|| !StringUtils.equalsNullSafe(reader.getLocalName(), startName)); skipped = true) {
				if (reader.getNodeType() != 1)
					continue nodes;
				// This local shadows the name field only inside the loop; the field was already
				// filled during the attribute pass above.
				String name = reader.getLocalName();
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
	public void writeContent(String ns, OoxmlRelationshipWriter writer,
			String name) {
		writer.writeStartElement(ns, name, null);
		// this.name is needed because the parameter name shadows the field; both attributes are
		// passed to the writer even when null.
		writer.writeAttribute("name", this.name);
		writer.writeAttribute("fmla", formula);
		writer.endElement(false);
	}

	public NamedFormula() {
		initialize();
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	public static abstract class NamedFormulaFactory extends MemberInfoBase {
	}
}
