/*
 * Reads and writes ten lock flags and an optional extension list. The reader constructor clears
 * every flag, wires the extension-list setter, then parses. Attributes set the flags, the extLst
 * child becomes extList, and other children are skipped. writeContent emits an attribute only for
 * a flag that is true, so a flag read as false has no attribute on output. The extension list
 * follows as a child.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ConnectorLocks extends ElementBase {
	// names
	public static final AttributeNames NAMES = new AttributeNames("extLst", "noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType");

	// properties
	public boolean noGroup;
	public boolean noSelect;
	public boolean noRotate;
	public boolean noChangeAspect;
	public boolean noMove;
	public boolean noResize;
	public boolean noEditPoints;
	public boolean noAdjustHandles;
	public boolean noChangeArrowheads;
	public boolean noChangeShapeType;
	public ExtensionList2 extList;

	// handlers
	public ChainedNode.ParentSetter setExtList;

	// constructors
	public ConnectorLocks() {
		initialize();
	}

	public ConnectorLocks(XmlReader reader) {
		// Defaults come first so that readContent only has to overwrite the flags that actually
		// appear as attributes.
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	// methods
	@Override
	public void setDefaults() {
		noGroup = false;
		noSelect = false;
		noRotate = false;
		noChangeAspect = false;
		noMove = false;
		noResize = false;
		noEditPoints = false;
		noAdjustHandles = false;
		noChangeArrowheads = false;
		noChangeShapeType = false;
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getElementName();
		// Attributes are read before children; for example, an attribute whose local name is noRot
		// gives index 3 and sets noRotate.
		while (reader.moveToNextAttribute()) {
			// An attribute whose full name is xmlns is passed over.
			if (!"xmlns".equals(reader.getAttributeName())) {
				boolean parsed = false;
				// Index 0 has no case here, so an attribute named extLst goes on to the second
				// lookup, which also ignores it.
				switch (NAMES.indexOf(reader.getAttributeLocalName())) {
					case 1: {
						noGroup = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 2: {
						noSelect = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 3: {
						noRotate = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 4: {
						noChangeAspect = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 5: {
						noMove = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 6: {
						noResize = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 7: {
						noEditPoints = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 8: {
						noAdjustHandles = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 9: {
						noChangeArrowheads = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
					case 10: {
						noChangeShapeType = XmlValues.parseBoolean(reader.getAttributeValue());
						parsed = true;
						break;
					}
				}
				// When the local name matched no flag, the name from resolvePrefixedName is tried
				// against the same list with the same mapping.
				if (!parsed) {
					String attrName = resolvePrefixedName(reader);
					switch (NAMES.indexOf(attrName)) {
						case 1: {
							noGroup = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 2: {
							noSelect = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 3: {
							noRotate = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 4: {
							noChangeAspect = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 5: {
							noMove = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 6: {
							noResize = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 7: {
							noEditPoints = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 8: {
							noAdjustHandles = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 9: {
							noChangeArrowheads = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						case 10: {
							noChangeShapeType = XmlValues.parseBoolean(reader.getAttributeValue());
							break;
						}
						default: {
							break;
						}
					}
				}
			}
		}
		// Returns from the attributes to the element itself before checking whether it has
		// children.
		reader.moveToContent();
		if (!reader.isEmptyElement()) {
			// set after a skip, which already leaves the reader on the next node
			boolean isEmpty = false;
			// After a skip, only isAtEnd is checked, so the node that the skip landed on is
			// examined instead of being passed over by hasNextNode.
			while ((isEmpty && !reader.isAtEnd()) || reader.hasNextNode()) {
				isEmpty = false;
				if ((reader.getNodeType() != 15)
						|| !StringUtils.equalsNullSafe(reader.getElementName(), name)) {
					if (reader.getNodeType() == 1) {
						switch (NAMES.indexOf(reader.getElementName())) {
							case 0: {
								// A second extLst child replaces the first.
								extList = new ExtensionList2(reader);
								break;
							}
							default: {
								reader.skipNode();
								isEmpty = true;
								break;
							}
						}
					}
				} else {
					break;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		// Each true flag is written as 1, and false flags are left out, so noGrp="0" on input
		// produces no noGrp attribute on output.
		if (noGroup) {
			writer.writeAttribute("noGrp", noGroup ? "1" : "0");
		}
		if (noSelect) {
			writer.writeAttribute("noSelect", noSelect ? "1" : "0");
		}
		if (noRotate) {
			writer.writeAttribute("noRot", noRotate ? "1" : "0");
		}
		if (noChangeAspect) {
			writer.writeAttribute("noChangeAspect", noChangeAspect ? "1" : "0");
		}
		if (noMove) {
			writer.writeAttribute("noMove", noMove ? "1" : "0");
		}
		if (noResize) {
			writer.writeAttribute("noResize", noResize ? "1" : "0");
		}
		if (noEditPoints) {
			writer.writeAttribute("noEditPoints", noEditPoints ? "1" : "0");
		}
		if (noAdjustHandles) {
			writer.writeAttribute("noAdjustHandles", noAdjustHandles ? "1" : "0");
		}
		if (noChangeArrowheads) {
			writer.writeAttribute("noChangeArrowheads", noChangeArrowheads ? "1" : "0");
		}
		if (noChangeShapeType) {
			writer.writeAttribute("noChangeShapeType", noChangeShapeType ? "1" : "0");
		}
		ExtensionList2 extListVal = extList;
		if (extListVal != null) {
			// The extension list is written after all attributes, under the a prefix.
			extListVal.writeContent("a", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		// Lets outside code attach an extension list; the node is cast to ExtensionList2, so
		// another node type raises ClassCastException.
		setExtList = new ChainedNode.ParentSetter() {

			@Override
			public void setParent(ChainedNode fj) {
				extList = (ExtensionList2) fj;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectorLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}

	public static abstract class Base extends MemberInfoBase {
	}
}
