/*
 * Reads and writes a color element that carries a required w:val string plus optional theme color,
 * tint and shade attributes. readContent fills the fields from the reader's attributes and skips
 * every child element. writeContent writes them back as attributes of a single element with no
 * children. themeColor uses 0 to mean not set, while the tint and shade strings use null.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.logging.DebugLog;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorElement3 extends ElementBase {

	public static final AttributeNames ATTRIBUTES = new AttributeNames("w_Val",
		"w_ThemeColor", "w_ThemeTint", "w_ThemeShade");

	public String value;

	/**
	 * Theme color index from ThemeColors.parseThemeColor; 0 marks it as absent, so it is left out
	 * on write.
	 */
	public int themeColor;

	public String themeTint;

	public String themeShade;

	public ColorElement3(XmlReader reader) {
		// Only themeColor gets its default here; value, themeTint and themeShade stay null until
		// an attribute sets them.
		this.themeColor = 0;

		readContent(reader);
	}

	public ColorElement3() {
		initialize();
	}

	@Override
	public void readContent(final XmlReader reader) {
		String elementName = reader.getLocalName();

		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName())) {
				continue;
			}

			boolean isPropagated = false;

			switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
			case 0:
				this.value = reader.getAttributeValue();
				isPropagated = true;
				break;

			case 1:
				this.themeColor = ThemeColors.parseThemeColor(reader
					.getAttributeValue());

				isPropagated = true;
				break;

			case 2:
				this.themeTint = reader.getAttributeValue();
				isPropagated = true;
				break;

			case 3:
				this.themeShade = reader.getAttributeValue();
				isPropagated = true;
				break;
			}

			if (isPropagated == false) {
				// When the local name matches no entry, the name from resolvePrefixedName is tried
				// against the same table, so both spellings set the same field.
				switch (ATTRIBUTES.indexOf(resolvePrefixedName(reader))) {
				case 0:
					this.value = reader.getAttributeValue();
					break;

				case 1:
					this.themeColor = ThemeColors.parseThemeColor(reader
						.getAttributeValue());

					break;

				case 2:
					this.themeTint = reader.getAttributeValue();
					break;

				case 3:
					this.themeShade = reader.getAttributeValue();
					break;
				}
			}
		}

		reader.finishAttributes();

		if (reader.isEmptyElement()) {
			return;
		}

		boolean isPropagated = false;

		while (true) {
			// after a skip the reader already stands on the next node unless
			// it reached the end
			if (((isPropagated == false) || (reader.atEnd() == true))
				&& (reader.moveNext() == false)) {
				break;
			}

			isPropagated = false;

			if (reader.getNodeType() == 15) { // end element
				if (StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
					break;
				}
			} else {
				switch (reader.getNodeType()) {
				case 1: // element
					// The table holds no child names, so every child element is skipped whole.
					switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
					}

					reader.skip();
					isPropagated = true;
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer,
		String localName) {
		writer.writeStartElement(prefix, localName, null);

		// value must be set before writing, because w:val is written unconditionally.
		DebugLog.checkWithMessage((this.value != null),
			"Required property \"W_Val\" is uninitialized.");

		writer.writeAttribute("w:val", this.value);

		// Zero is the unset marker, so a theme color parsed as 0 is not written back.
		if (this.themeColor != 0) {
			writer.writeAttribute("w:themeColor", ThemeColors
				.formatThemeColor(this.themeColor));
		}

		if (this.themeTint != null) {
			writer.writeAttribute("w:themeTint", this.themeTint);
		}

		if (this.themeShade != null) {
			writer.writeAttribute("w:themeShade", this.themeShade);
		}

		writer.writeEndElement(false);
	}

	@Override
	public void setDefaults() {
		this.themeColor = 0;
	}

	@Override
	public void initDefaults() {

	}

	@Override
	public void initHandlers() {

	}

}
