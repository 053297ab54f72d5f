/*
 * Holds a single color chosen from six named kinds and converts it between XML and objects. The
 * reader constructor wires the addColor factory, then reads the child elements. Each recognized
 * child becomes a StyleEntry whose name is the element name and whose value is the parsed element.
 * writeContent looks up that stored name in NAMES to cast the value back and write it. addColor
 * builds an empty choice of a given name for code that builds the model by hand, and refuses to
 * make a second one.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorChoice4 extends ElementBase {
	// names
	public static final AttributeNames NAMES = new AttributeNames("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr");

	// properties
	public StyleEntry color;

	// handlers
	public StyleEntry.StyleFactory addColor;

	// constructors
	public ColorChoice4(XmlReader reader) {
		initHandlers();
		readContent(reader);
	}

	// methods
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);
		if (color != null) {
			// A name missing from NAMES gives index -1 and reaches the default branch, so only the
			// empty wrapper element is written.
			switch (NAMES.indexOf(color.name)) {
				case 0:
					((ColorElement2)color.value).writeContent("a", writer, color.name);
					break;
				case 1:
					((SRgbColorElement)color.value).writeContent("a", writer, color.name);
					break;
				case 2:
					((ColorTransformsElement)color.value).writeContent("a", writer, color.name);
					break;
				case 3:
					((SystemColorElement)color.value).writeContent("a", writer, color.name);
					break;
				case 4:
					((SchemeColorElement)color.value).writeContent("a", writer, color.name);
					break;
				case 5:
					((ColorTransforms)color.value).writeContent("a", writer, color.name);
					break;
				default:
					break;
			}
		}
		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
	}

	@Override
	public void readContent(XmlReader reader) {
		String name = reader.getElementName();
		if (!reader.isEmptyElement()) {
			// set after a skip, which already leaves the reader on the next node
			boolean isEmpty = false;
			// hasNextNode is consulted only when the previous pass did not skip; right after a
			// skip, the loop only requires that the reader is not at the end, so the node the skip
			// landed on is examined.
			while ((isEmpty && !reader.isAtEnd()) || reader.hasNextNode()) {
				isEmpty = false;
				// The loop stops on a node of type 15 whose name equals the element this call
				// started on; other nodes pass through, and only type 1 nodes are inspected.
				if ((reader.getNodeType() != 15)
						|| !StringUtils.equalsNullSafe(reader.getElementName(), name)) {
					if (reader.getNodeType() == 1) {
						String currentName = reader.getElementName();
						StyleEntry choice;
						// Each recognized child replaces color, so when several are present the
						// last one wins: srgbClr followed by schemeClr leaves a schemeClr entry.
						switch (NAMES.indexOf(currentName)) {
							case 0:
								choice = new StyleEntry("scrgbClr", new ColorElement2(reader));
								break;
							case 1:
								choice = new StyleEntry("srgbClr", new SRgbColorElement(reader));
								break;
							case 2:
								choice = new StyleEntry("hslClr", new ColorTransformsElement(reader));
								break;
							case 3:
								choice = new StyleEntry("sysClr", new SystemColorElement(reader));
								break;
							case 4:
								choice = new StyleEntry("schemeClr", new SchemeColorElement(reader));
								break;
							case 5:
								choice = new StyleEntry("prstClr", new ColorTransforms(reader));
								break;
							default:
								// continue bypasses the assignment below, so an unknown child
								// leaves color as it was.
								reader.skipNode();
								isEmpty = true;
								continue;
						}
						color = choice;
					}
				} else {
					break;
				}
			}
		}
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
		addColor = new StyleEntry.StyleFactory() {
			@Override
			public StyleEntry create(String name) {
				// Only one color may exist, so a second call throws even for a valid name.
				if (color != null) {
					throw new com.aspose.slides.exceptions.Exception("Color already is initialized.");
				}
				StyleEntry el;
				switch (NAMES.indexOf(name)) {
					case 0:
						el = new StyleEntry("scrgbClr", new ColorElement2());
						break;
					case 1:
						el = new StyleEntry("srgbClr", new SRgbColorElement());
						break;
					case 2:
						el = new StyleEntry("hslClr", new ColorTransformsElement());
						break;
					case 3:
						el = new StyleEntry("sysClr", new SystemColorElement());
						break;
					case 4:
						el = new StyleEntry("schemeClr", new SchemeColorElement());
						break;
					case 5:
						el = new StyleEntry("prstClr", new ColorTransforms());
						break;
					default:
						// An unknown name throws before color is assigned, so a failed call leaves
						// the object unchanged.
						throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Wrong element: ", name));
				}
				color = el;
				return el;
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ColorElementData.AddColorInternal(System.String)";
			}
		};
	}

	public ColorChoice4() {
		initialize();
	}

	/**
	 * Abstract hook for members that produce a ColorChoice4.
	 */
	public static abstract class Base extends MemberInfoBase {
		public abstract ColorChoice4 createColor();
	}
}
