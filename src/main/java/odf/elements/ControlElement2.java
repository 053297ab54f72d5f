/*
 * Reads and writes a control element with six attributes and two optional children, extLst and
 * pic. Attribute and child names share one ATTR_NAMES table, so the attribute switch uses indexes
 * 2 to 7 and the child switch uses 0 and 1. Unset values are marked by null strings, an empty
 * name, NaN sizes or a false flag, and writeContent leaves each such attribute out. Output order
 * is fixed as attributes, then extLst, then pic, whatever order the input had.
 */
package odf.elements;

import app.helpers.Calculations;
import app.helpers.RuntimeCalculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ControlElement2 extends ElementBase {
	public static abstract class ControlElementFactory extends MemberInfoBase {
		public abstract ControlElement2 create();

	}

	public ControlElement2(XmlReader reader) {
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String parentName = reader.getLocalName();
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributePrefix())) {
				continue;
			}
			// The local name is matched first; when it gives no attribute case, the name from
			// resolvePrefixedName is tried, which is how the prefixed "r:id" entry can match.
			switch (ATTR_NAMES.indexOf(reader.getAttributeLocalName())) {
			case 2:
				spid = reader.getAttributeValue();
				break;
			case 3:
				name = reader.getAttributeValue();
				break;
			case 4:
				showAsIcon = XmlValues.parseBoolean(reader.getAttributeValue());
				break;
			case 5:
				relId = reader.getAttributeValue();
				break;
			case 6:
				// The 12700.0 factor passed here must match the one writeContent passes to
				// storeProductEncoded for imgW, or the size changes scale on a round trip.
				imgWidth = Calculations.divideEncodedField(reader, 12700.0);
				break;
			case 7:
				imgHeight = Calculations.divideEncodedField(reader, 12700.0);
				break;
			default:
				switch (ATTR_NAMES.indexOf(resolvePrefixedName(reader))) {
				case 2:
					spid = reader.getAttributeValue();
					break;
				case 3:
					name = reader.getAttributeValue();
					break;
				case 4:
					showAsIcon = XmlValues.parseBoolean(reader.getAttributeValue());
					break;
				case 5:
					relId = reader.getAttributeValue();
					break;
				case 6:
					imgWidth = Calculations.divideEncodedField(reader, 12700.0);
					break;
				case 7:
					imgHeight = Calculations.divideEncodedField(reader, 12700.0);
					break;

				}
			}
		}
		reader.moveToContent();
		if (reader.isEmptyElement()) {
			return;
		}
		// skip() already advances the reader, so no read() follows it
		boolean skipped = false;
		while ((skipped && !reader.isEndOfElement()
				|| reader.hasMoreChildren())
				&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), parentName))) {
			skipped = false;
			if (reader.getNodeType() != 1) {
				continue;
			}
			switch (ATTR_NAMES.indexOf(reader.getLocalName()))

			{
			case 0:
				extLst = new ExtensionList4(reader);
				break;
			case 1:
				// A second pic child read here replaces the first; only picFactory refuses a
				// second one.
				pic =  new AlternateContent(reader);
				break;
			default:
				reader.skip();
				skipped = true;
				break;
			}
		}
	}

	@Override
	public void setDefaults() {
		name = "";
		showAsIcon = false;
		imgWidth = Double.NaN;
		imgHeight = Double.NaN;
	}

	@Override
	public void initHandlers() {
		picFactory = new AlternateContent.ElementFactory() {
			@Override
			public AlternateContent create() {
				// Refuses a second pic, so an existing one is never replaced through the factory.
				if (pic != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <pic> element can be added.");
				}
				return pic = new AlternateContent();
			}

			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlElementData.AddPicInternal()";
			}
		};
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void writeContent(String scope, OoxmlRelationshipWriter writer, String name) {
		writer.startElement(scope, name, null);
		if (spid != null) {
			writer.writeAttribute("spid", spid);
		}
		if (!"".equals(this.name)) {
			writer.writeAttribute("name", this.name);
		}
		if (showAsIcon) {
			// Written only when true, so the value written is "1"; false is the default and is
			// omitted.
			writer.writeAttribute("showAsIcon", (showAsIcon ? "1" : "0"));
		}
		if (relId != null) {
			// The relationships namespace is declared with prefix r only when the writer has no
			// prefix for it yet, so the r:id attribute below has a declared prefix.
			if (writer.lookupPrefix(
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
				writer.writeMappedAttribute("xmlns", "r", null,
						"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
			}
			writer.writeAttribute("r:id", relId);
		}
		if (!Double.isNaN(imgWidth)) {
			RuntimeCalculations.storeProductEncoded(imgWidth, 12700.0, 14, writer, "imgW");
		}
		if (!Double.isNaN(imgHeight)) {
			RuntimeCalculations.storeProductEncoded(imgHeight, 12700.0, 14, writer, "imgH");
		}
		if (extLst != null) {
			extLst.writeContent("p", writer, "extLst");
		}
		if (pic != null) {
			pic.writeContent("p", writer, "pic");
		}
		writer.closeElement(false);
	}

	public ControlElement2() {
		initialize();
	}

	public String spid;
	public String name;
	public boolean showAsIcon;
	public String relId;
	public double imgWidth;
	public double imgHeight;
	public ExtensionList4 extLst;
	public AlternateContent pic;
	public AlternateContent.ElementFactory picFactory;

	public static final AttributeNames ATTR_NAMES = new AttributeNames("extLst", "pic", "spid", "name", "showAsIcon",
			"r:id", "imgW", "imgH");
}
