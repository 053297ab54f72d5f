/*
 * Holds a markup-compatibility alternate-content block: the Ignorable, MustUnderstand and
 * ProcessContent attributes, a list of Choice children and at most one Fallback child. The reader
 * constructor runs setDefaults, initHandlers and readContent in that order, so the choices list
 * exists before readContent appends to it. readContent first scans the attributes, then walks
 * child elements until the closing tag whose local name matches. writeContent emits the non-null
 * attributes with the mc prefix, then each choice, then the fallback.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AlternateContentElement extends ElementBase {
	/**
	 * Indices 0 and 1 name child elements and 2 to 4 name attributes, and the switches in
	 * readContent depend on this order.
	 */
	public static final AttributeNames CHILD_TYPES = new AttributeNames(
			"Choice", "Fallback",
			"Ignorable", "MustUnderstand", "ProcessContent");
	public StreamUtil.ChoiceBase choiceFactory;
	public FallbackElement.FallbackHandler fallbackFactory;
	public String ignorable;
	public String mustUnderstand;
	public String processContent;
	public ResizableArray<StreamUtil> choices;
	/**
	 * Only one fallback is kept, so a second Fallback element replaces the first.
	 */
	public FallbackElement fallback;

	public AlternateContentElement() {
		initialize();
	}

	public AlternateContentElement(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void setDefaults() {
		choices = new ResizableArray();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		choiceFactory = new StreamUtil.ChoiceBase() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.mc_CT_AlternateContentElementData.AddChoiceInternal()";
			}
		};
		fallbackFactory = new FallbackElement.FallbackHandler() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.mc_CT_AlternateContentElementData.AddFallbackInternal()";
			}
		};
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		for (;;) {
			boolean handled;
			if (!reader.moveToNextAttribute()) {
				break;
			}
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			handled = false;
			// The bare local name is tried first, and if it hits no attribute slot the name from
			// resolvePrefixedName gets a second lookup.
			switch (CHILD_TYPES.indexOf(reader.getAttributeLocalName())) {
			case 2:
				this.ignorable = reader.getValue();
				handled = true;
				break;
			case 3:
				this.mustUnderstand = reader.getValue();
				handled = true;
				break;
			case 4:
				this.processContent = reader.getValue();
				handled = true;
			}

			if (!handled) {
				switch (CHILD_TYPES.indexOf(resolvePrefixedName(reader))) {
				case 2:
					this.ignorable = reader.getValue();
					break;
				case 3:
					this.mustUnderstand = reader.getValue();
					break;
				case 4:
					this.processContent = reader.getValue();
				}
			}
		}
		reader.moveToElementContent();
		if (reader.isEmptyElement()) {
			return;
		}
		// After reader.skip() the reader already sits past the skipped subtree, so the next pass
		// examines the current node without calling read() again, unless the reader is at its end.
		boolean skipRead = false;
		for (;;) {
			if (skipRead && !reader.isAtEnd() || reader.read()) {
				skipRead = false;
				// stop at the closing tag of this element
				if (reader.getNodeType() == 15
						&& StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
				if (reader.getNodeType() != 1) {
					continue;
				}
				// Choice and Fallback children are built straight from the reader, and any other
				// child element is skipped whole.
				switch (CHILD_TYPES.indexOf(reader.getLocalName())) {
				case 1:
					this.fallback = new FallbackElement(reader);
					break;
				case 0:
					this.choices.appendItem(new StreamUtil(reader));
					break;
				default:
					reader.skip();
					skipRead = true;
				}
			} else {
				// If read() fails before the closing tag is reached, the method returns with
				// whatever was parsed so far.
				return;
			}
		}
	}

	@Override
	public void writeContent(String prefix,
			OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// Null attributes are left out, so a block read without them is written back without them.
		if (this.ignorable != null) {
			writer.writeAttribute("mc:Ignorable", this.ignorable);
		}
		if (this.mustUnderstand != null) {
			writer.writeAttribute("mc:MustUnderstand", this.mustUnderstand);
		}
		if (this.processContent != null) {
			writer.writeAttribute("mc:ProcessContent", this.processContent);
		}
		ResizableArray.ListEnumerator<StreamUtil> choiceIterator = this.choices.iterator();
		try {
			while (choiceIterator.hasNext()) {
				choiceIterator.next().writeContent("mc",
						writer, "Choice");
			}
		} finally {
			if (Callback.class.isInstance(choiceIterator))
				;
		}
		if (this.fallback != null) {
			this.fallback.writeContent("mc", writer, "Fallback");
		}
		writer.writeEndElement(false);
	}
}
