/*
 * Models a page layout style element with a style name, a page-usage code, and up to three
 * optional children: page layout properties, header style and footer style. Reading takes the
 * attributes first, then builds one object for each known child; a later child with the same name
 * replaces an earlier one, and unknown children are skipped. Writing emits the name, emits the
 * page usage only when it differs from the default, then emits each child that is present.
 * pageLayoutPropertiesFactory is a guarded way to create the properties child.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

/// <summary>
/// Represents CT_PageLayoutElementData type.
/// </summary>
public class PageLayout3 extends ElementBase {
	/**
	 * The code for "all". It is both the starting value of pageUsage and the value for which
	 * writeContent leaves the attribute out.
	 */
	public static final int defaultPageUsage = SlideMirrorModes.parseMode("all");
	/**
	 * Positions 0 to 2 are child element names and positions 3 and 4 are attribute names.
	 * readAttributes acts only on 3 and 4 and readContent only on 0 to 2, so a single table serves
	 * both.
	 */
	public static final AttributeNames pageLayoutAttributes = new AttributeNames("page-layout-properties", "header-style", "footer-style", "style:name", "style:page-usage");

	public PageLayout3(XmlReader reader) {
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

			if (!isParsed) {
				int index = pageLayoutAttributes.indexOf(reader.getAttributeLocalName());
				switch (index) {
					case 3: {
						styleName = reader.getAttributeValue();
						isParsed = true;
						break;
					}
					case 4: {
						// The text is stored as a code. writeContent turns it back into text
						// through SlideMirrorModes.MODES.
						pageUsage = SlideMirrorModes.parseMode(reader.getAttributeValue());
						isParsed = true;
						break;
					}
				}
			}

			if (!isParsed) {
				// Fallback lookup by prefixed name, reached only when the local name matched
				// neither attribute.
				int index = pageLayoutAttributes.indexOf(resolvePrefixedName(reader));
				switch (index) {
					case 3: {
						styleName = reader.getAttributeValue();
						break;
					}
					case 4: {
						pageUsage = SlideMirrorModes.parseMode(reader.getAttributeValue());
						break;
					}
				}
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

			int index = pageLayoutAttributes.indexOf(reader.getLocalName());
			switch (index) {
				case 0: {
					// A second "page-layout-properties" child replaces the first; only the last
					// one read is kept.
					pageLayoutProperties = new PageLayout(reader);
					break;
				}
				case 1: {
					headerStyle = new HeaderFooterData(reader);
					break;
				}
				case 2: {
					footerStyle = new HeaderFooterProperties2(reader);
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
		// style:name is written on every call, with whatever value styleName holds.
		writer.writeAttribute("style:name", styleName);

		if (pageUsage != defaultPageUsage) {
			// The code is turned back into its text by subtracting MODES.baseIndex and indexing
			// the names array.
			writer.writeAttribute("style:page-usage", SlideMirrorModes.MODES.names[pageUsage - SlideMirrorModes.MODES.baseIndex]);
		}

		if (pageLayoutProperties != null) {
			pageLayoutProperties.writeContent("style", writer, "page-layout-properties");
		}

		if (headerStyle != null) {
			// The wrapper element is written here, and only the header's styleProps goes inside
			// it, as "header-footer-properties". If styleProps is null, the wrapper is written
			// empty.
			writer.writeStartElement("style", "header-style", null);

			StyleProperties headerProps = headerStyle.styleProps;
			if (headerProps != null) {
				headerProps.writeContent("style", writer, "header-footer-properties");
			}

			writer.endElement(false);
		}

		if (footerStyle != null) {
			writer.writeStartElement("style", "footer-style", null);

			// The footer object is a different type, so its properties come from the
			// styleProperties field rather than styleProps. Otherwise the output has the same
			// shape as the header.
			StyleProperties footerProps = footerStyle.styleProperties;
			if (footerProps != null) {
				footerProps.writeContent("style", writer, "header-footer-properties");
			}

			writer.endElement(false);
		}

		writer.endElement(false);
	}

	/// <summary>
	/// Creates a new instance with default values.
	/// </summary>
	public PageLayout3() {
		initialize();
	}

	@Override
	public void setDefaults() {
		// Without this, pageUsage would start at 0 instead of the "all" code, and writeContent
		// would then emit the attribute.
		pageUsage = defaultPageUsage;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		pageLayoutPropertiesFactory = new PageLayout.PageLayoutFactory() {
			@Override
			public PageLayout create() {
				// This throws whenever the child already exists, including one created by reading,
				// so the factory can add the properties at most once per instance.
				if (pageLayoutProperties != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <page_layout_properties> element can be added.");
				}

				return pageLayoutProperties = new PageLayout();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_PageLayoutElementData.AddPageLayoutPropertiesInternal()";
			}
		};
	}

	/// <summary>
	/// Gets or sets the "style:name" attribute value.
	/// </summary>
	public String styleName;

	/// <summary>
	/// Gets or sets the "style:page-usage" attribute value.
	/// </summary>
	public int pageUsage;

	/// <summary>
	/// The <c>&lt;page-layout-properties&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public PageLayout pageLayoutProperties;

	/// <summary>
	/// The <c>&lt;header-style&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public HeaderFooterData headerStyle;

	/// <summary>
	/// The <c>&lt;footer-style&gt;</c> sub-element, or <c>null</c> if the element does not exist.
	/// </summary>
	public HeaderFooterProperties2 footerStyle;

	/// <summary>
	/// Supplies the <c>&lt;page-layout-properties&gt;</c> sub-element.
	/// </summary>
	public PageLayout.PageLayoutFactory pageLayoutPropertiesFactory;
}
