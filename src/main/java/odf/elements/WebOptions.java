/*
 * Reads and writes web publishing options: six flags, an image size index, an encoding string, a
 * color scheme index and an optional extension list. Attributes are matched by local name and, if
 * that misses, again by the name from resolvePrefixedName. extLst is the only child that is read;
 * the rest are skipped. Writing omits every value equal to its default, so an object left at its
 * defaults with no extension list writes an element with only its tag.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;

public class WebOptions extends ElementBase {
	public boolean showAnimation;
	public boolean resizeGraphics;
	public boolean allowPng;
	public boolean relyOnVml;
	public boolean organizeInFolders;
	public boolean useLongFilenames;
	public int imageSize;
	public String encoding;
	public int colorMode;
	public ExtensionList4 extensions;

	/**
	 * Defaults are looked up once from fixed names and compared against on output to decide
	 * whether imgSz and clr are written.
	 */
	public static final int DEFAULT_IMAGE_SIZE = ScreenSizeParser.indexOfSize("800x600");
	public static final int DEFAULT_COLOR_MODE = ColorSchemeValues.parse("whiteTextOnBlack");
	/**
	 * Index 0 is the extLst child; indices 1 to 9 are attributes, handled by both switches in
	 * readContent.
	 */
	public static final AttributeNames KEYS = new AttributeNames(new String[]
	{
		"extLst", "showAnimation", "resizeGraphics", "allowPng", "relyOnVml",
		"organizeInFolders", "useLongFilenames", "imgSz", "encoding", "clr"
	});

	/**
	 * setDefaults runs first so any attribute missing from the source keeps its default.
	 */
	public WebOptions(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}

	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		boolean read = false;
		while (true) {
			if (!reader.nextAttribute()) {
				break;
			}
			read = false;
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}
			// Example: imgSz gives index 7, so imageSize is set through
			// ScreenSizeParser.indexOfSize and read is set, which skips the second lookup. An
			// unknown name, or extLst used as an attribute, matches neither switch and is ignored.
			switch (KEYS.indexOf(reader.getAttributeLocalName())) {
			case 1:
				read = true;
				showAnimation = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 2:
				read = true;
				resizeGraphics = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 3:
				read = true;
				allowPng = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 4:
				read = true;
				relyOnVml = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 5:
				read = true;
				organizeInFolders = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 6:
				read = true;
				useLongFilenames = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 7:
				read = true;
				imageSize = ScreenSizeParser.indexOfSize(reader.getAttributeValue());
				break;

			case 8:
				read = true;
				encoding = reader.getAttributeValue();
				break;

			case 9:
				read = true;
				colorMode = ColorSchemeValues.parse(reader.getAttributeValue());
				break;

			}
			if (read) {
				continue;
			}
			int index = KEYS.indexOf(resolvePrefixedName(reader));
			switch (index) {
			case 1:
				showAnimation = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 2:
				resizeGraphics = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 3:
				allowPng = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 4:
				relyOnVml = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 5:
				organizeInFolders = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 6:
				useLongFilenames = XmlValues.parseBoolean(reader.getAttributeValue());
				break;

			case 7:
				imageSize = ScreenSizeParser.indexOfSize(reader.getAttributeValue());
				break;

			case 8:
				encoding = reader.getAttributeValue();
				break;

			case 9:
				colorMode = ColorSchemeValues.parse(reader.getAttributeValue());
				break;

			}
		}
		reader.finishAttributes();
		if (reader.isEmpty()) {
			return;
		}
		read = false;
		while (true) {
			if ((!read || reader.isAtEnd()) && !reader.next()) {
				return;
			}
			read = false;
			if (reader.getNodeType() != 15) {
				if (reader.getNodeType() != 1) {
					continue;
				}
				int index = KEYS.indexOf(reader.getLocalName());
				if (index == 0) {
					// A repeated extLst child replaces the earlier one.
					extensions = new ExtensionList4(reader);
				}
				else {
					reader.skip();
					read = true;
				}
			}
			else if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
				return;
			}
		}
	}

	@Override
	public void writeContent(String ns, OoxmlRelationshipWriter writer, String tag) {
		writer.writeStartElement(ns, tag, null);
		// Each flag is written only when it differs from setDefaults. showAnimation, allowPng and
		// relyOnVml are written only when true, so their value is always 1; resizeGraphics,
		// organizeInFolders and useLongFilenames only when false, so theirs is always 0.
		if (this.showAnimation) {
			writer.writeAttribute("showAnimation", this.showAnimation ? "1" : "0");
		}
		if (!this.resizeGraphics) {
			writer.writeAttribute("resizeGraphics", this.resizeGraphics ? "1" : "0");
		}
		if (this.allowPng) {
			writer.writeAttribute("allowPng", this.allowPng ? "1" : "0");
		}
		if (this.relyOnVml) {
			writer.writeAttribute("relyOnVml", this.relyOnVml ? "1" : "0");
		}
		if (!this.organizeInFolders) {
			writer.writeAttribute("organizeInFolders", this.organizeInFolders ? "1" : "0");
		}
		if (!this.useLongFilenames) {
			writer.writeAttribute("useLongFilenames", this.useLongFilenames ? "1" : "0");
		}
		if (this.imageSize != DEFAULT_IMAGE_SIZE) {
			// The index is converted back to its name by subtracting the table's baseIndex before
			// indexing names.
			writer.writeAttribute("imgSz", ScreenSizeParser.SIZES.names[this.imageSize - ScreenSizeParser.SIZES.baseIndex]);
		}
		// The empty default encoding is not written.
		if (!"".equals(encoding)) {
			writer.writeAttribute("encoding", encoding);
		}
		if (colorMode != DEFAULT_COLOR_MODE) {
			writer.writeAttribute("clr", ColorSchemeValues.VALUES.names[colorMode - ColorSchemeValues.VALUES.baseIndex]);
		}
		if (extensions != null) {
			// Written with the p prefix whatever ns is, and only when an extLst child was read or
			// the field was set.
			extensions.writeContent("p", writer, "extLst");
		}
		writer.closeElement(false);
	}

	public WebOptions() {
		initialize();
	}

	@Override
	public void setDefaults() {
		showAnimation = false;
		resizeGraphics = true;
		allowPng = false;
		relyOnVml = false;
		organizeInFolders = true;
		useLongFilenames = true;
		imageSize = DEFAULT_IMAGE_SIZE;
		encoding = "";
		colorMode = DEFAULT_COLOR_MODE;
	}

	@Override
	public void initDefaults() {
	}

	@Override
	public void initHandlers() {
	}
}
