/*
 * Reads an element's optional text:fixed flag and joins its text nodes, then writes both back. The
 * flag is a byte with three states: -1 when the attribute is absent, otherwise whatever
 * parseBoolean returns. writeContent emits the attribute only when the flag is not -1, as "true"
 * for 1 and "false" for any other value. Child elements are skipped, so only text lying directly
 * under the element is kept.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/**
 * Element with an optional text:fixed attribute and text content.
 */
public class TextFixed extends ElementBase {
	public static final AttributeNames fixedAttr = new AttributeNames("text:fixed");
	
	/**
	 * -1 means the attribute is not set; 1 writes true, and any other value writes false.
	 */
	public byte fixed;
	/**
	 * Null until the first text-like node is read; later nodes are appended in document order.
	 */
	public String text;

	public TextFixed() {
		super();
		initialize();
	}
	public TextFixed(XmlReader reader) {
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
		// Each attribute is checked by its plain name and then by its resolved prefixed name, and
		// atbWasUsed_ stops a second parse.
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
			// Ends when read() fails, at EOF after a skip, or at a type 15 node with this
			// element's local name.
			while ((outerElementEnded_ && !pvhReader_.isEof() || pvhReader_.read())
					&& (pvhReader_.getNodeType() != 15 || !StringUtils.equalsNullSafe(pvhReader_.getLocalName(), tagName))) {
				switch (pvhReader_.getNodeType()) {
					case 3:
					case 13:
					case 14:
						// Text split across several nodes of types 3, 13 and 14 accumulates into
						// one string. continue carry then makes the next step call read().
						text = StringUtils.concatNonNull(text, pvhReader_.getValue());
						continue carry;
					case 1:
						// The indexOf result is discarded; the child is skipped, and the flag
						// makes the loop test isEof instead of calling read() again.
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
