/*
 * Reads and writes a theme-level element: a name attribute, a themeElements child kept in
 * clrScheme, and an optional object-defaults element, extra color scheme list, custom color list
 * and extension list. The reader constructor sets name to an empty string, wires four handlers,
 * then parses. writeContent always uses the a prefix with its namespace, adds the r namespace
 * declaration when strictToTransitional returns null for the relationships URI, and emits the
 * children in NAMES order. initDefaults supplies an empty clrScheme.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ThemeElements2 extends ElementBase {
	// names
	public static final AttributeNames NAMES = new AttributeNames("themeElements", "objectDefaults", "extraClrSchemeLst", "custClrLst", "extLst", "name");

	// properties
	public ThemeElements clrScheme;
	public NamespacedElement objectDefaults;
	public ColorSchemeList2 extraClrScheme;
	public CustomColors customColorList;
	public ExtensionList2 extList;
	/**
	 * An empty string means no name, and writeContent then leaves the attribute out.
	 */
	public String name;

	// handlers
	public NamespacedElement.Handler2 setObjectDefaults;
	public ColorSchemeList2.ColorSchemeAdder addExtraClrScheme;
	public CustomColors.ColorsBase setCustomColorList;
	public ChainedNode.ParentSetter setExtList;

	// constructors
	public ThemeElements2() {
		initialize();
	}

	public ThemeElements2(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	// methods
	@Override
	public void setDefaults() {
		name = "";
	}

	@Override
	public void readContent(XmlReader reader) {
		// This local shadows the name field, so the field is reached through this.name below.
		String name = reader.getElementName();
		while (reader.moveToNextAttribute()) {
			if (!"xmlns".equals(reader.getAttributeName())) {
				boolean parsed = false;
				switch (NAMES.indexOf(reader.getAttributeLocalName())) {
					case 5: {
						this.name = reader.getAttributeValue();
						parsed = true;
						break;
					}
				}
				if (!parsed) {
					String attrName = resolvePrefixedName(reader);
					switch (NAMES.indexOf(attrName)) {
						case 5: {
							this.name = reader.getAttributeValue();
							break;
						}
						default: {
							break;
						}
					}
				}
			}
		}
		reader.moveToContent();
		if (!reader.isEmptyElement()) {
			// set when the reader already stands on the next node
			boolean isEmpty = false;
			// After a skip or a NamespacedElement read, only isAtEnd is checked, so the node the
			// reader now stands on is still examined.
			while ((isEmpty && !reader.isAtEnd()) || reader.hasNextNode()) {
				isEmpty = false;
				if ((reader.getNodeType() != 15)
						|| !StringUtils.equalsNullSafe(reader.getElementName(), name)) {
					if (reader.getNodeType() == 1) {
						switch (NAMES.indexOf(reader.getElementName())) {
							case 0: {
								// A later themeElements child replaces an earlier one; this is the
								// only place reading fills clrScheme.
								clrScheme = new ThemeElements(reader);
								break;
							}
							case 1: {
								objectDefaults = new NamespacedElement(reader);
								// Constructing NamespacedElement leaves the reader the way a skip
								// does, so the loop must not advance again.
								isEmpty = true;
								break;
							}
							case 2: {
								extraClrScheme = new ColorSchemeList2(reader);
								break;
							}
							case 3: {
								customColorList = new CustomColors(reader);
								break;
							}
							case 4: {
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
		// The element is always written with the a prefix and this namespace URI, whatever prefix
		// the caller passes.
		writer.writeStartElement("a", name, "http://schemas.openxmlformats.org/drawingml/2006/main");
		// The r declaration is added only when strictToTransitional returns null for the
		// relationships URI.
		if (writer.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			writer.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		if (!"".equals(this.name)) {
			writer.writeAttribute("name", this.name);
		}
		// clrScheme is written without a null check, so it must be set, by a themeElements child
		// or by initDefaults, before writing; otherwise this throws NullPointerException.
		clrScheme.writeContent("a", writer, "themeElements");
		NamespacedElement objectDefaultsVal = objectDefaults;
		if (objectDefaultsVal != null) {
			objectDefaultsVal.writeContent("a", writer, "objectDefaults");
		}
		ColorSchemeList2 extraClrSchemeVal = extraClrScheme;
		if (extraClrSchemeVal != null) {
			extraClrSchemeVal.writeContent("a", writer, "extraClrSchemeLst");
		}
		CustomColors customColorListVal = customColorList;
		if (customColorListVal != null) {
			customColorListVal.writeContent("a", writer, "custClrLst");
		}
		ExtensionList2 extListVal = extList;
		if (extListVal != null) {
			extListVal.writeContent("a", writer, "extLst");
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {
		clrScheme = new ThemeElements();
	}

	@Override
	public void initHandlers() {
		// setObjectDefaults stores the element it is given in objectDefaults as is.
		setObjectDefaults = new NamespacedElement.Handler2() {
			@Override
			public void bind(NamespacedElement bd) {
				objectDefaults = bd;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.SetObjectDefaultsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.UnsupportedOuterXmlElementDataParser)";
			}
		};
		addExtraClrScheme = new ColorSchemeList2.ColorSchemeAdder() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.AddExtraClrSchemeLstInternal()";
			}
		};
		setCustomColorList = new CustomColors.ColorsBase() {

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.SetCustClrLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomColorListElementData)";
			}
		};
		// Lets outside code attach an extension list; the node is cast to ExtensionList2, so
		// another node type raises ClassCastException.
		setExtList = new ChainedNode.ParentSetter() {

			@Override
			public void setParent(ChainedNode fj) {
				extList = (ExtensionList2) fj;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.ThemeElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
			}
		};
	}
}
