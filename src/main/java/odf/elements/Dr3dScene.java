/*
 * Holds one 3D scene element: its attributes as typed fields, optional title and description text,
 * light children, and nested scene or shape children. readContent first walks the attributes,
 * matching each one against ATTR_NAMES by its written name and then by a resolved name. It then
 * walks the child elements up to this element's end tag, building a typed object for each known
 * child and skipping the rest. writeContent mirrors this: it writes only the attributes that
 * differ from the unset values installed by setDefaults, then title, desc, the lights and the
 * mixed children in stored order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class Dr3dScene extends ElementBase {

	// childs
	public String title;
	public String description;
	/**
	 * Light children in document order; they are always written before the mixed children.
	 */
	public ResizableArray<LightSourceElement> lights;
	/**
	 * Nested scene and shape children in document order. Each is tagged with the element name it
	 * was read under, and that name later picks both the cast and the written element name.
	 */
	public ResizableArray<StyleEntry> children;
	
	// attrs
	public String vrp;
	public String vpn;
	public String vup;
	/**
	 * 0 means unset; it is the default and is not written. Other values go through
	 * ProjectionModes.
	 */
	public int projection;
	public String distance;
	public String focalLength;
	/**
	 * Unsigned 32-bit value kept in a long. 4294967295 marks it unset, and an unset value is left
	 * out on write.
	 */
	public long shadowSlant;
	/**
	 * 0 means unset and is not written; other values go through ShadeModels.
	 */
	public int shadeMode;
	public String ambientColor;
	/**
	 * Always written as true or false, because a boolean has no unset state.
	 */
	public boolean lightingMode;
	public String svgX;
	public String svgY;
	public String svgWidth;
	public String svgHeight;
	public String drawStyleName;
	public String drawClassNames;
	public String presentationStyleName;
	public String presentationClassNames;
	/**
	 * Uses the same unsigned encoding and unset marker as shadowSlant.
	 */
	public long zIndex;
	public String drawId;
	public String drawLayer;
	public String tableEndCellAddress;
	public String tableEndX;
	public String tableEndY;
	/**
	 * Three states: -1 is unset and not written, 1 is written as true, and any other value is
	 * written as false.
	 */
	public byte tableBackground;
	/**
	 * 0 means unset; other values are written through AnchorTypes.toName.
	 */
	public int anchorType;
	/**
	 * Uses the same unsigned encoding and unset marker as shadowSlant.
	 */
	public long anchorPageNumber;
	public String transform;
	public String captionId;

	/**
	 * setDefaults must run first so the lists exist and the unset markers are in place before
	 * readContent overwrites them.
	 */
	public Dr3dScene(XmlReader xmlReader) {
		setDefaults();
		readContent(xmlReader);
	}

	public Dr3dScene() {
		initialize();
	}

	/**
	 * One table serves both lookups. Indices 0 to 7 are child local names and 8 to 36 are
	 * qualified attribute names, so the case numbers in readContent and writeContent depend on
	 * this exact order.
	 */
	public static final AttributeNames ATTR_NAMES = new AttributeNames(new String[] {"title", "desc", "light", "scene", "extrude", "sphere", "rotate", "cube", "dr3d:vrp", "dr3d:vpn", "dr3d:vup", "dr3d:projection", "dr3d:distance", "dr3d:focal-length", "dr3d:shadow-slant", "dr3d:shade-mode", "dr3d:ambient-color", "dr3d:lighting-mode", "svg:x", "svg:y", "svg:width", "svg:height", "draw:style-name", "draw:class-names", "presentation:style-name", "presentation:class-names", "draw:z-index", "draw:id", "draw:layer", "table:end-cell-address", "table:end-x", "table:end-y", "table:table-background", "text:anchor-type", "text:anchor-page-number", "dr3d:transform", "draw:caption-id"});
	@Override
	public void readContent(XmlReader xmlReader) {
		// Saved before the attribute walk moves the reader, so the child loop can recognise this
		// element's own end tag. A nested scene runs this same method and stops at its own end
		// tag, so the outer loop never sees it.
		String elementName = xmlReader.getLocalName();

		while (xmlReader.moveToNextAttribute()) {
			// Namespace declarations are not data attributes and are passed over.
			if ("xmlns".equals(xmlReader.getPrefix())) continue;
			boolean flag = false;
			// The first lookup uses the name as written, for example dr3d:vrp. Child-name indices
			// 0 to 7 have no case in either switch, so an attribute named title is ignored.
			switch (ATTR_NAMES.indexOf(xmlReader.getName())) {
				case 8: {
					vrp = xmlReader.getValue();
					flag = true;
					break;
				}
				case 9: {
					vpn = xmlReader.getValue();
					flag = true;
					break;
				}
				case 10: {
					vup = xmlReader.getValue();
					flag = true;
					break;
				}
				case 11: {
					projection = ProjectionModes.parseMode(xmlReader.getValue());
					flag = true;
					break;
				}
				case 12: {
					distance = xmlReader.getValue();
					flag = true;
					break;
				}
				case 13: {
					focalLength = xmlReader.getValue();
					flag = true;
					break;
				}
				case 14: {
					// The mask keeps the low 32 bits as a non-negative long, so the result lies in
					// 0 to 4294967295; for example, a parsed "10" gives 10. A value of 4294967295
					// equals the unset marker and is not written back.
					shadowSlant = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					flag = true;
					break;
				}
				case 15: {
					shadeMode = ShadeModels.parseModel(xmlReader.getValue());
					flag = true;
					break;
				}
				case 16: {
					ambientColor = xmlReader.getValue();
					flag = true;
					break;
				}
				case 17: {
					lightingMode = XmlValues.toBoolean(xmlReader.getValue());
					flag = true;
					break;
				}
				case 18: {
					svgX = xmlReader.getValue();
					flag = true;
					break;
				}
				case 19: {
					svgY = xmlReader.getValue();
					flag = true;
					break;
				}
				case 20: {
					svgWidth = xmlReader.getValue();
					flag = true;
					break;
				}
				case 21: {
					svgHeight = xmlReader.getValue();
					flag = true;
					break;
				}
				case 22: {
					drawStyleName = xmlReader.getValue();
					flag = true;
					break;
				}
				case 23: {
					drawClassNames = xmlReader.getValue();
					flag = true;
					break;
				}
				case 24: {
					presentationStyleName = xmlReader.getValue();
					flag = true;
					break;
				}
				case 25: {
					presentationClassNames = xmlReader.getValue();
					flag = true;
					break;
				}
				case 26: {
					zIndex = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					flag = true;
					break;
				}
				case 27: {
					drawId = xmlReader.getValue();
					flag = true;
					break;
				}
				case 28: {
					drawLayer = xmlReader.getValue();
					flag = true;
					break;
				}
				case 29: {
					tableEndCellAddress = xmlReader.getValue();
					flag = true;
					break;
				}
				case 30: {
					tableEndX = xmlReader.getValue();
					flag = true;
					break;
				}
				case 31: {
					tableEndY = xmlReader.getValue();
					flag = true;
					break;
				}
				case 32: {
					tableBackground = parseBoolean(xmlReader.getValue());
					flag = true;
					break;
				}
				case 33: {
					anchorType = AnchorTypes.fromName(xmlReader.getValue());
					flag = true;
					break;
				}
				case 34: {
					anchorPageNumber = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					flag = true;
					break;
				}
				case 35: {
					transform = xmlReader.getValue();
					flag = true;
					break;
				}
				case 36: {
					captionId = xmlReader.getValue();
					flag = true;
					break;
				}
			}
			// Once the written name has matched, flag prevents a second assignment from the
			// resolved-name lookup.
			if (flag) continue;
			// retry with the namespace-resolved attribute name
			switch(ATTR_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
				case 8 : {
					vrp = xmlReader.getValue();
					break;
				}
				case 9 : {
					vpn = xmlReader.getValue();
					break;
				}
				case 10 : {
					vup = xmlReader.getValue();
					break;
				}
				case 11 : {
					projection = ProjectionModes.parseMode(xmlReader.getValue());
					break;
				}
				case 12 : {
					distance = xmlReader.getValue();
					break;
				}
				case 13 : {
					focalLength = xmlReader.getValue();
					break;
				}
				case 14 : {
					shadowSlant = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 15 : {
					shadeMode = ShadeModels.parseModel(xmlReader.getValue());
					break;
				}
				case 16 : {
					ambientColor = xmlReader.getValue();
					break;
				}
				case 17 : {
					lightingMode = XmlValues.toBoolean(xmlReader.getValue());
					break;
				}
				case 18 : {
					svgX = xmlReader.getValue();
					break;
				}
				case 19 : {
					svgY = xmlReader.getValue();
					break;
				}
				case 20 : {
					svgWidth = xmlReader.getValue();
					break;
				}
				case 21 : {
					svgHeight = xmlReader.getValue();
					break;
				}
				case 22 : {
					drawStyleName = xmlReader.getValue();
					break;
				}
				case 23 : {
					drawClassNames = xmlReader.getValue();
					break;
				}
				case 24 : {
					presentationStyleName = xmlReader.getValue();
					break;
				}
				case 25 : {
					presentationClassNames = xmlReader.getValue();
					break;
				}
				case 26 : {
					zIndex = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 27 : {
					drawId = xmlReader.getValue();
					break;
				}
				case 28 : {
					drawLayer = xmlReader.getValue();
					break;
				}
				case 29 : {
					tableEndCellAddress = xmlReader.getValue();
					break;
				}
				case 30 : {
					tableEndX = xmlReader.getValue();
					break;
				}
				case 31 : {
					tableEndY = xmlReader.getValue();
					break;
				}
				case 32 : {
					tableBackground = parseBoolean(xmlReader.getValue());
					break;
				}
				case 33 : {
					anchorType = AnchorTypes.fromName(xmlReader.getValue());
					break;
				}
				case 34 : {
					anchorPageNumber = XmlValues.toUInt32(xmlReader.getValue()) & 0xFFFFFFFFL;
					break;
				}
				case 35 : {
					transform = xmlReader.getValue();
					break;
				}
				case 36 : {
					captionId = xmlReader.getValue();
					break;
				}
			}

		}
		// Returns from the last attribute to the element node, so that isEmptyElement below is
		// asked of the element itself.
		xmlReader.moveToElement();

		// A self-closing scene has no children and no end tag, so nothing remains to read.
		if (xmlReader.isEmptyElement()) return;

		childLoop:
		while (true) {
			boolean skipped = false;
			// after skip() the reader already stands on the next node, so it is not read again
			while ((skipped && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
				// node type 1 is an element start, 15 an element end
				if (xmlReader.getNodeType() != 1) continue childLoop;
				// Children are matched by local name only. The qualified attribute entries contain
				// a colon, so they never match a local name and fall to default.
				switch(ATTR_NAMES.indexOf(xmlReader.getLocalName())) {
					case 0 : {
						// The first readString result seeds the text. A self-closing title ends
						// here with that result.
						title = xmlReader.readString();
						if (xmlReader.isEmptyElement())
							continue childLoop;
						// Otherwise reads go on until an end tag, and each readString result is
						// appended with concatNonNull, so the pieces combine into one string.
						while (xmlReader.getNodeType() != 15) {
							xmlReader.read();
							title = StringUtils.concatNonNull(title, xmlReader.readString());
						}
						continue childLoop;
					}
					case 1 : {
						description = xmlReader.readString();
						if (xmlReader.isEmptyElement())
							continue childLoop;
						while (xmlReader.getNodeType() != 15) {
							xmlReader.read();
							description = StringUtils.concatNonNull(description, xmlReader.readString());
						}
						continue childLoop;
					}
					case 2 : {
						LightSourceElement inner = new LightSourceElement(xmlReader);
						lights.appendItem(inner);
						continue childLoop;
					}
					case 3 : {
						// The nested scene is parsed by this same method. The outer loop resumes
						// after that scene's own end tag.
						Dr3dScene inner = new Dr3dScene(xmlReader);
						// The tag stored with the entry is what writeContent later uses, both to
						// choose the cast and as the element name.
						StyleEntry entry = new StyleEntry("scene", inner);
						children.appendItem(entry);
						continue childLoop;
					}
					case 4 : {
						DrawShape3 inner = new DrawShape3(xmlReader);
						StyleEntry entry = new StyleEntry("extrude", inner);
						children.appendItem(entry);
						continue childLoop;
					}
					case 5 : {
						DrawShapeAttributes inner = new DrawShapeAttributes(xmlReader);
						StyleEntry entry = new StyleEntry("sphere", inner);
						children.appendItem(entry);
						continue childLoop;
					}
					case 6 : {
						DrawShapeProperties inner = new DrawShapeProperties(xmlReader);
						StyleEntry entry = new StyleEntry("rotate", inner);
						children.appendItem(entry);
						continue childLoop;
					}
					case 7 : {
						DrawAttributes inner = new DrawAttributes(xmlReader);
						StyleEntry entry = new StyleEntry("cube", inner);
						children.appendItem(entry);
						continue childLoop;
					}
					default : {
						// Unknown children, such as unmatched elements, are dropped here and never
						// reach writeContent.
						xmlReader.skip();
						skipped = true;
						continue;
					}
				}
			}
			// Reached when read() fails or this element's end tag has been seen.
			return;
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter1, String elementName) {
		xmlWriter1.writeStartElement(prefix, elementName, null);
		String string;
		string = vrp;
		if (string != null) xmlWriter1.writeAttributeString("dr3d:vrp", string);
		string = vpn;
		if (string != null) xmlWriter1.writeAttributeString("dr3d:vpn", string);
		string = vup;
		if (string != null) xmlWriter1.writeAttributeString("dr3d:vup", string);
		int int0 = projection;
		// The int fields are written only when they are not 0, which is their unset value.
		if (int0 != 0) xmlWriter1.writeAttributeString("dr3d:projection", ProjectionModes.formatMode(int0));
		string = distance;
		if (string != null) xmlWriter1.writeAttributeString("dr3d:distance", string);
		string = focalLength;
		if (string != null) xmlWriter1.writeAttributeString("dr3d:focal-length", string);
		long long0 = shadowSlant;
		// Only the low 32 bits are compared with the unset marker. For example, shadowSlant 10 is
		// written as "10", while the default 4294967295 is omitted.
		if ((long0 & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter1.writeAttributeString("dr3d:shadow-slant", XmlValues.formatUInt32(long0));
		int int1 = shadeMode;
		if (int1 != 0) xmlWriter1.writeAttributeString("dr3d:shade-mode", ShadeModels.modelName(int1));
		string = ambientColor;
		if (string != null) xmlWriter1.writeAttributeString("dr3d:ambient-color", string);
		xmlWriter1.writeAttributeString("dr3d:lighting-mode", lightingMode ? "true" : "false");
		string = svgX;
		if (string != null) xmlWriter1.writeAttributeString("svg:x", string);
		string = svgY;
		if (string != null) xmlWriter1.writeAttributeString("svg:y", string);
		string = svgWidth;
		if (string != null) xmlWriter1.writeAttributeString("svg:width", string);
		string = svgHeight;
		if (string != null) xmlWriter1.writeAttributeString("svg:height", string);
		string = drawStyleName;
		if (string != null) xmlWriter1.writeAttributeString("draw:style-name", string);
		string = drawClassNames;
		if (string != null) xmlWriter1.writeAttributeString("draw:class-names", string);
		string = presentationStyleName;
		if (string != null) xmlWriter1.writeAttributeString("presentation:style-name", string);
		string = presentationClassNames;
		if (string != null) xmlWriter1.writeAttributeString("presentation:class-names", string);
		long0 = zIndex;
		if ((long0 & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter1.writeAttributeString("draw:z-index", XmlValues.formatUInt32(long0));
		string = drawId;
		if (string != null) xmlWriter1.writeAttributeString("draw:id", string);
		string = drawLayer;
		if (string != null) xmlWriter1.writeAttributeString("draw:layer", string);
		string = tableEndCellAddress;
		if (string != null) xmlWriter1.writeAttributeString("table:end-cell-address", string);
		string = tableEndX;
		if (string != null) xmlWriter1.writeAttributeString("table:end-x", string);
		string = tableEndY;
		if (string != null) xmlWriter1.writeAttributeString("table:end-y", string);
		byte bool = tableBackground;
		// Only -1 is skipped; 1 becomes true and every other byte becomes false.
		if (bool != -1) xmlWriter1.writeAttributeString("table:table-background", bool == 1 ? "true" : "false");
		int int2 = anchorType;
		if (int2 != 0) xmlWriter1.writeAttributeString("text:anchor-type", AnchorTypes.toName(int2));
		long0 = anchorPageNumber;
		if ((long0 & 0xFFFFFFFFL) != 0xFFFFFFFFL) xmlWriter1.writeAttributeString("text:anchor-page-number", XmlValues.formatUInt32(long0));
		string = transform;
		if (string != null) xmlWriter1.writeAttributeString("dr3d:transform", string);
		string = captionId;
		if (string != null) xmlWriter1.writeAttributeString("draw:caption-id", string);
		// Title and desc are written after every attribute, because attributes must be written
		// before any child content of the start tag. Both use the svg prefix.
		string = title;
		if (string != null)
			writeStringElement("svg", xmlWriter1, "title", string, false);
		string = description;
		if (string != null)
			writeStringElement("svg", xmlWriter1, "desc", string, false);

		ResizableArray.ListEnumerator<LightSourceElement> it = lights.iterator();
		try {
			while (it.hasNext()) {
				LightSourceElement light = it.next();
				light.writeContent("dr3d", xmlWriter1, "light");
			}
		}
		finally {
			Callback.class.isInstance(it);
		}

		// Mixed children keep their read order and all use the dr3d prefix.
		ResizableArray.ListEnumerator<StyleEntry> entries = children.iterator();
		try {
			while (entries.hasNext()) {
				StyleEntry entry = entries.next();

				// The stored name picks the cast. An entry whose name is not among indices 3 to 7
				// is not written at all.
				switch(ATTR_NAMES.indexOf(entry.name)) {
					case 3 : {
						Dr3dScene objectElement0 = (Dr3dScene) entry.value;
						objectElement0.writeContent("dr3d", xmlWriter1, entry.name);
						break;
					}
					case 4 : {
						DrawShape3 objectElement0 = (DrawShape3) entry.value;
						objectElement0.writeContent("dr3d", xmlWriter1, entry.name);
						break;
					}
					case 5 : {
						DrawShapeAttributes objectElement0 = (DrawShapeAttributes) entry.value;
						objectElement0.writeContent("dr3d", xmlWriter1, entry.name);
						break;
					}
					case 6 : {
						DrawShapeProperties objectElement0 = (DrawShapeProperties) entry.value;
						objectElement0.writeContent("dr3d", xmlWriter1, entry.name);
						break;
					}
					case 7 : {
						DrawAttributes objectElement0 = (DrawAttributes) entry.value;
						objectElement0.writeContent("dr3d", xmlWriter1, entry.name);
						break;
					}
				}

			}
		}
		finally {
			Callback.class.isInstance(entries);
		}
		xmlWriter1.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		// Installs the unset markers that writeContent checks: 0 for the enumerated ints,
		// 4294967295 for the unsigned fields and -1 for tableBackground. String fields are not
		// touched here, so on a new object they stay null. The lists are replaced by new empty
		// ones.
		projection = 0;
		shadowSlant = 4294967295L;
		shadeMode = 0;
		zIndex = 4294967295L;
		tableBackground = -1;
		anchorType = 0;
		anchorPageNumber = 4294967295L;
		lights = new ResizableArray<LightSourceElement>();
		children = new ResizableArray<StyleEntry>();
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
