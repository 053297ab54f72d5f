/*
 * Reads and writes a scale-animation behavior element. Two attributes give a zoom flag and a
 * bounce end, and child elements give the common behavior plus optional by, from and to points.
 * readContent fills the fields from a reader standing on the start tag, and writeContent emits
 * them in a fixed order under the p prefix. Sentinel values mark absent attributes, -1 for the
 * flag and NaN for the bounce end, so writing can leave them out.
 */
package odf.elements;

import app.helpers.Calculations;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class AnimateScaleBehavior extends ElementBase {
	public CommonBehavior behavior;
	/**
	 * Tri-state: -1 means absent and is not written, 1 writes "1", and any other value writes "0".
	 */
	public byte zoomMode;
	/**
	 * NaN means the attribute was absent, and then it is not written back.
	 */
	public float bounceEnd;
	public PointElement by;
	public PointElement from;
	public PointElement to;

	public PointElement.PointFactory byFactory;
	public PointElement.PointFactory fromFactory;
	public PointElement.PointFactory toFactory;

	public static final AttributeNames animateScaleAttrs;

	public AnimateScaleBehavior(XmlReader reader) {
		// Defaults are set first so that attributes missing from the input keep their sentinels.
		// initDefaults is not called here, so behavior stays null unless a cBhvr child is read.
		setDefaults();
		initHandlers();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		// Each attribute is matched by local name first. Only when no case matches is it matched
		// again by the name resolvePrefixedName returns. xmlns declarations are passed over.
		boolean attrsRecognized = false;
		String startElemName = reader.getName();
		while (reader.hasNextAttribute()) {
			attrsRecognized = false;
			String attrPrefix = reader.getAttributePrefix();
			if ("xmlns".equals(attrPrefix)) {
				continue;
			}
			String attrName = reader.getAttributeLocalName();
			switch (animateScaleAttrs.indexOf(attrName)) {
				case 4:
					zoomMode = parseBoolean(reader.getValue());
					attrsRecognized = true;
					break;
				case 5:
					// A value ending in '%' is decoded from its field as it stands. Any other
					// value is parsed and divided by 1000, so a value parsing to 50000 is stored
					// as 50.
					bounceEnd = (
						(Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
							((float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)) :
							(XmlValues.parseValue(reader.getValue()) / 1000f)
					);
					attrsRecognized = true;
					break;
			}
			if (attrsRecognized) continue;
			attrName = resolvePrefixedName(reader);
			switch (animateScaleAttrs.indexOf(attrName)) {
				case 4:
					zoomMode = parseBoolean(reader.getValue());
					break;
				case 5:
					bounceEnd = (
						(Calculations.charFromFieldEnd(reader, 1, reader.getValue()) == '%') ?
							((float) Calculations.decodeSubstringField(reader, 1, reader.getValue(), 0)) :
							(XmlValues.parseValue(reader.getValue()) / 1000f)
					);
					break;
			}
		}
		reader.finishStartElement();
		boolean elementSkipped = false;
		if (reader.isEmptyElement()) {
			return;
		}
		// after a skipped element the reader already stands on the next node
		while ((elementSkipped && !reader.isEndOfElement() || reader.advance())
				&& !((reader.getNodeType() == 15) && StringUtils.equalsNullSafe(reader.getName(), startElemName))) {
			if (reader.getNodeType() != 1) {
				elementSkipped = false;
				continue;
			}
			elementSkipped = false;
			String elemName = reader.getName();
			// Children share the attribute table, and only indexes 0 to 3 name child elements. Any
			// other child is skipped whole.
			switch (animateScaleAttrs.indexOf(elemName)) {
			case 0:
				behavior = new CommonBehavior(reader);
				break;
			case 1:
				by = new PointElement(reader);
				break;
			case 2:
				from = new PointElement(reader);
				break;
			case 3:
				to = new PointElement(reader);
				break;
			default:
				reader.skipElement();
				elementSkipped = true;
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String elemName) {
		writer.writeStartElement(ns, elemName, null);
		if (zoomMode != -1) {
			writer.writeAttribute("zoomContents", zoomMode == 1 ? "1" : "0");
		}
		// Strict output appends a percent sign to the formatted number. Otherwise the number is
		// multiplied back by 1000 before encoding, so 50 goes out as an encoded 50000.
		if (!ValueConverter.isFloatNaN(bounceEnd)) {
			writer.writeAttribute("p14:bounceEnd",
					writer.strictMode ? StringUtils.concatStrings(XmlValues.formatValue(bounceEnd), "%")
							: Calculations.formatEncodedValue(bounceEnd * 1000f, 14));
		}
		// There is no null check here, so behavior must be set before writing, either by a cBhvr
		// child or by initDefaults.
		behavior.writeContent("p", writer, "cBhvr");
		if (by != null) {
			by.writeContent("p", writer, "by");
		}
		if (from != null) {
			from.writeContent("p", writer, "from");
		}
		if (to != null) {
			to.writeContent("p", writer, "to");
		}
		writer.writeEndElement(false);
	}

	public AnimateScaleBehavior() {
		initialize();
	}

	@Override
	public void setDefaults() {
		zoomMode = -1;
		bounceEnd = Float.NaN;
	}

	@Override
	public void initDefaults() {
		behavior = new CommonBehavior();
	}

	@Override
	public void initHandlers() {
		// Each factory creates its point only while the field is null and stores it there, so a
		// second call for the same point throws instead of replacing it. getText returns a fixed
		// identifying string.
		byFactory = new PointElement.PointFactory() {
			@Override
			public PointElement create() {
				if (by != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <by> element can be added.");
				}
				return by = new PointElement();
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.AddByInternal()";
			}
		};
		fromFactory = new PointElement.PointFactory() {
			@Override
			public PointElement create() {
				if (from != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <from> element can be added.");
				}
				return from = new PointElement();
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.AddFromInternal()";
			}
		};
		toFactory = new PointElement.PointFactory() {
			@Override
			public PointElement create() {
				if (to != null) {
					throw new com.aspose.slides.exceptions.Exception("Only one <to> element can be added.");
				}
				return to = new PointElement();
			}
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_TLAnimateScaleBehaviorElementData.AddToInternal()";
			}
		};
	}

	static {
		animateScaleAttrs = new AttributeNames("cBhvr", "by", "from", "to",
				"zoomContents", "p14:bounceEnd");
	}
}
