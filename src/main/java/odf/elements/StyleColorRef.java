/*
 * Reads and writes a style matrix reference: an unsigned idx attribute and at most one color child
 * of six kinds, stored in color as a name and object pair. readContent parses idx and then keeps
 * the last recognised color child. writeContent always writes idx, and writes the color child when
 * it is set, choosing its type from the stored name. colorFactory is a second way to fill color:
 * it creates one empty color of a named kind.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class StyleColorRef extends ElementBase {
	/**
	 * Indexes 0 to 5 are the color child kinds and index 6 is the idx attribute; the read, write
	 * and factory switches all rely on these positions.
	 */
	public static final AttributeNames colorNames = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr", "idx");

	// Fields
	//--------------------------------------------------------------------------------
	public long index;
	public StyleEntry color;
	public StyleEntry.StyleFactory colorFactory;

	// Methods
	//--------------------------------------------------------------------------------
	public StyleColorRef(XmlReader reader) {
		// initHandlers runs before reading so that colorFactory exists; no defaults are set, so
		// index stays 0 when there is no idx attribute.
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getLocalName();
		for (;;) {
			boolean flag;
			if (!reader.moveToNextAttribute()) break;
			if (!"xmlns".equals(reader.getPrefix())) {
				flag = false;
				// idx is looked up by qualified name first, and through resolvePrefixedName only
				// if that misses.
				if (colorNames.indexOf(reader.getName()) == 6) {
					index = XmlValues.parseUnsignedInt(reader.getValue());
					flag = true;
				}
				if (!flag && colorNames.indexOf(resolvePrefixedName(reader)) == 6) {
					index = XmlValues.parseUnsignedInt(reader.getValue());
				}
			}
		}
		reader.moveToElement();
		if (reader.isEmptyElement()) {
			return;
		}
		// After a skipped element the reader already stands on the next node
		for (boolean flag = false; (flag && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), name)); ) {
			flag = false;
			if (reader.getNodeType() != 1)
				continue;

			StyleEntry colRef;
			// An idx child element gives index 6, which falls to default and is skipped, as are
			// unknown names.
			switch (colorNames.indexOf(reader.getLocalName())) {
				case 0:
					colRef = new StyleEntry("scrgbClr",
											new ColorElement2(reader));
					break;
				case 1:
					colRef = new StyleEntry("srgbClr",
											new SRgbColorElement(reader));
					break;
				case 2:
					colRef = new StyleEntry("hslClr",
						new ColorTransformsElement(reader));
					break;
				case 3:
					colRef = new StyleEntry("sysClr",
						new SystemColorElement(reader));
					break;
				case 4:
					colRef = new StyleEntry("schemeClr",
						new SchemeColorElement(reader));
					break;

				case 5:
					colRef = new StyleEntry("prstClr",
											new ColorTransforms(reader));
					break;
				default:
					reader.skip();
					flag = true;
					continue;
			}

			// Each recognised child replaces color, so the last color child wins.
			this.color = colRef;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		// Write element start
		writer.startElement(prefix, localName,
				"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")) ? null
				: "http://schemas.openxmlformats.org/drawingml/2006/main");

		// Write attributes
		writer.writeAttribute("idx", XmlValues.formatUnsignedInt(this.index));

		// Write content
		if (this.color != null) {
			// The stored name chooses the cast, so a name outside these six kinds writes nothing
			// for color.
			switch (colorNames.indexOf(this.color.name)) {
				case 0:
					((ColorElement2)(this.color.value)).writeContent("a", writer, this.color.name);
					break;
				case 1:
					((SRgbColorElement)(this.color.value)).writeContent("a", writer, this.color.name);
					break;
				case 2:
					((ColorTransformsElement)(this.color.value)).writeContent("a", writer, this.color.name);
					break;
				case 3:
					((SystemColorElement)(this.color.value)).writeContent("a", writer, this.color.name);
					break;
				case 4:
					((SchemeColorElement)(this.color.value)).writeContent("a", writer, this.color.name);
					break;

				case 5:
					((ColorTransforms)(this.color.value)).writeContent("a", writer, this.color.name);
					break;
			}
		}

		// Write element end
		writer.endElement(false);
	}

	public StyleColorRef() {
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
		colorFactory = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String name) {
				// The factory works at most once: if color already holds a value, from reading or
				// an earlier call, it throws.
				if (StyleColorRef.this.color != null) {
					throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
				}
				else {
					StyleEntry styleVal;
					// For example, create("srgbClr") gives index 1 and stores and returns an entry
					// holding an empty SRgbColorElement; "idx" gives 6 and, like any unknown name,
					// throws with the name in the message.
					switch (colorNames.indexOf(name)) {
						case 0:
							styleVal = new StyleEntry("scrgbClr",
									new ColorElement2());
							break;
						case 1:
							styleVal = new StyleEntry("srgbClr",
									new SRgbColorElement());
							break;
						case 2:
							styleVal = new StyleEntry("hslClr",
									new ColorTransformsElement());
							break;
						case 3:
							styleVal = new StyleEntry("sysClr",
									new SystemColorElement());
							break;
						case 4:
							styleVal = new StyleEntry("schemeClr",
									new SchemeColorElement());
							break;

						case 5:
							styleVal = new StyleEntry("prstClr",
									new ColorTransforms());
							break;
						default:
							throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
					}
					// color is set before the entry is returned, so the caller and this object
					// share the same entry.
					StyleColorRef.this.color = styleVal;
					return styleVal;
				}
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_StyleMatrixReferenceElementData.AddColorInternal(System.String)";
			}
		};
	}
}
