/*
 * Reads and writes a shape's non-visual properties: a txBox flag taken from its attributes, plus
 * one locking child and one extension-list child. readContent sets the flag, builds ShapeLocking
 * or ExtensionList2 from the matching children and skips every other child. writeContent emits the
 * flag only when it is true, then writes spLocks before extLst under prefix a. The handlers set up
 * by initHandlers offer a second way to attach these two children.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeNonVisualProps extends ElementBase {
	/**
	 * spLocks and extLst, at 0 and 1, name child elements, while txBox at 2 is read only as an
	 * attribute; a child element named txBox is skipped.
	 */
	public static final AttributeNames lockAttrs = new AttributeNames(
			"spLocks", "extLst", "txBox");

	public boolean txBox;
	public ShapeLocking locks_;
	public ExtensionList2 extList_;

	public ShapeNonVisualProps() {
		initialize();
	}

	/**
	 * txBox is cleared before reading so that an absent attribute leaves it false.
	 */
	public ShapeNonVisualProps(XmlReader reader) {
		txBox = false;
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {

		String localName = reader.getLocalName();

		for (; reader.moveToNextAttribute(); ) {

			if (!"xmlns".equals(reader.getPrefix())) {
				boolean parsed = false;
				int attr = lockAttrs.indexOf(reader.getName());
				if (attr == 2) {
					parsed = true;
					txBox = XmlValues.toBoolean(reader.getValue());
				}
				// Falls back to the name from resolvePrefixedName only when the raw name did not
				// match.
				if (!parsed && lockAttrs.indexOf(resolvePrefixedName(reader)) == 2) {
					txBox = XmlValues.toBoolean(reader.getValue());
				}
			}
		}

		reader.moveToElement();

		if (reader.isEmptyElement())
			return;

		nodes: while (true) {
			// after a skip the reader already stands on the following node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15
							|| !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				if (reader.getNodeType() != 1)
					continue nodes;

				int node = lockAttrs.indexOf(reader.getLocalName());

				switch (node) {
				case 0:
					// A repeated spLocks child replaces the earlier one, so the last one wins,
					// whereas the factory refuses a second one.
					locks_ = new ShapeLocking(reader);
					break;
				case 1:
					extList_ = new ExtensionList2(reader);
					break;

				default:
					reader.skip();

					skipped = true;
					continue;
				}

				continue nodes;
			}
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
			String localName) {
		writer.writeStartElement(prefix, localName, null);

		// Only true is written, so false is expressed by leaving the attribute out; inside this
		// branch the value written is always 1.
		if (txBox)
			writer.writeAttribute("txBox", (txBox ? "1" : "0"));

		// Children are written in a fixed order, locks first and then the extension list, whatever
		// order they were read in.
		if (locks_ != null)
			locks_.writeContent("a", writer, "spLocks");

		if (extList_ != null)
			extList_.writeContent("a", writer, "extLst");

		writer.writeEndElement(false);

	}

	@Override
	public void setDefaults() {
		txBox = false;
	}

	@Override
	public void initDefaults() {

	}

	public ShapeLocking.ShapeLockingFactory locksFactory_;
	public ChainedNode.ParentSetter        extListFactory_;

	@Override
	public void initHandlers() {

		// create() throws when locks_ is already set, so this path attaches at most one
		// ShapeLocking; the new object is stored in locks_ and returned.
		locksFactory_ = new ShapeLocking.ShapeLockingFactory() {
			@Override
			public ShapeLocking create() {
				if (locks_ != null)
					throw new com.aspose.slides.exceptions.Exception(
							"Only one <spLocks> element can be added.");

				return locks_ = new ShapeLocking();
			}

			@Override
			public String getText() {
				return "Northwind.Decks.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingShapePropsElementData.AddSpLocksInternal()";
			}
		};

		// setParent casts the node to ExtensionList2 and replaces any existing list without
		// checking for one.
		extListFactory_ = new ChainedNode.ParentSetter() {
			@Override
			public void setParent(ChainedNode node) {
				extList_ = (ExtensionList2) node;
			}

			@Override
			public String getText() {
				return "Northwind.Decks.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingShapePropsElementData.SetExtLstInternal(Northwind.Decks.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

}
