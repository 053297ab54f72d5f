/*
 * Parses an element with an optional text:fixed flag and text content, and serialises it again.
 * fixed is -1 when the attribute is missing and otherwise holds parseBoolean's result. On output
 * the attribute appears only for values other than -1: 1 gives "true", and anything else gives
 * "false". Nested elements are skipped, so text inside them is dropped.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with an optional text:fixed attribute and text content.
 */
public class TextFixedVariant extends ElementBase {
	public static final AttributeNames fixedAttr = new AttributeNames("text:fixed");
	
	/**
	 * Three-state flag: -1 means unset, 1 means true, and any other value is written as false.
	 */
	public byte fixed;
	/**
	 * Starts null and collects every text-like node directly inside the element, in order.
	 */
	public String text;

	public TextFixedVariant() {
		super();
		initialize();
	}
	public TextFixedVariant(XmlReader reader) {
		super();
		fixed = -1;
		readContent(reader);
	}

	@Override
	public void setDefaults() {
		fixed = -1;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}

	@Override
	public void readContent(XmlReader pvhReader_) {
		String tagName = pvhReader_.getLocalName();
		// Declarations with the xmlns prefix are ignored; other names are tried as written and
		// then through resolvePrefixedName.
		for (; pvhReader_.moveToNextAttribute(); ) {
			if ("xmlns".equals(pvhReader_.getPrefix()))
				continue;

			boolean atbWasUsed_ = false;
			if (fixedAttr.indexOf(pvhReader_.getName()) == 0) {
				fixed = parseBoolean(pvhReader_.getValue());
				atbWasUsed_ = true;
			}
			if (!atbWasUsed_ && fixedAttr.indexOf(resolvePrefixedName(pvhReader_)) == 0)
				fixed = parseBoolean(pvhReader_.getValue());
		}
		pvhReader_.moveToElement();
		if (pvhReader_.isEmptyElement())
			return;
		carry: while (true) {
			// after a skip the reader already stands on the next node, so it is not read again
			boolean outerElementEnded_ = false;
			// The loop stops when read() returns false, at EOF after a skip, or on a type 15 node
			// whose local name matches tagName.
			while ((outerElementEnded_ && !pvhReader_.isEof() || pvhReader_.read())
					&& (pvhReader_.getNodeType() != 15 || !StringUtils.equalsNullSafe(pvhReader_.getLocalName(), tagName))) {
				switch (pvhReader_.getNodeType()) {
					case 3:
					case 13:
					case 14:
						// Appends the value so that adjacent text and whitespace nodes form one
						// string; continue carry makes the next node come from read().
						text = StringUtils.concatNonNull(text, pvhReader_.getValue());
						continue carry;
					case 1:
						// Nested elements are discarded whole, and outerElementEnded_ makes the
						// next test use isEof rather than read().
						fixedAttr.indexOf(pvhReader_.getLocalName());
						pvhReader_.skip();
						outerElementEnded_ = true;
						continue;
					default:
						continue carry;
				}
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix_, OoxmlRelationshipWriter w_, String tagName) {
		w_.writeStartElement(prefix_, tagName, null);

		if (fixed != -1)
			w_.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		
		if (text != null)
			w_.writeString(text);
		w_.writeEndElement(false);
	}
}
