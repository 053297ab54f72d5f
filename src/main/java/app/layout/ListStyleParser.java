/*
 * Reads an OpenDocument list or outline style element into a LineBuffer descriptor that holds a
 * new list from the renderer, then registers that descriptor with the importer's style registry.
 * readListStyle scans the element's attributes and walks its level-style children. Number and
 * outline levels go through readNumberFormat and readLevelChildren, while bullet and image levels
 * are handled inline. All methods share one cursor, importer.xmlReader, so each must be called
 * while it sits on the element it expects.
 */
package app.layout;

import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class ListStyleParser {
	/**
	 * The switches match on a name's position in this table, so the order must not change: 0–3 are
	 * the level-style elements, 4 and 5 a level's child elements, and 6–16 attributes, e.g. 9 is
	 * style-name and 14 bullet-char.
	 */
	public static final NameTable ATTRIBUTE_NAMES = new NameTable(
		"outline-level-style",
		"list-level-style-number",
		"list-level-style-bullet",
		"list-level-style-image",
		"list-level-properties",
		"text-properties",
		"level",
		"num-format",
		"display-levels",
		"style-name",
		"start-value",
		"num-suffix", 
		"num-prefix",
		"num-letter-sync",
		"bullet-char",
		"bullet-relative-size",
	   	"binary-data"
	   	);

	public static void readNumberFormat(OdfDocumentImporter importer, LineBuffer descriptor, Font glLevel, String elementName)
	{
		AttributeReader xml = importer.xmlReader;
		
		// Set first so that it holds when no num-format attribute is present.
		glLevel.setCharset(255);

		int glLevelCount = 1;
		String prefix = "";
		String suffix = "";
		int startValue = 1;
		
		while (xml.moveToNextAttribute()) {
			String value = xml.getValue();
			switch (ATTRIBUTE_NAMES.indexOf(xml.getLocalName())) {
				// The level attribute is passed over because readListStyle has already read it to
				// pick glLevel.
				case 6:
					break;
				case 7:
					glLevel.setCharset(NumberingFormats2.parse(value));
					break;
				case 8:
					glLevelCount = xml.getValueAsInt();
					break;
				case 10:
					startValue = xml.getValueAsInt();
					break;
				case 11:
					suffix = value;
					break;
				case 12:
					prefix = value;
					break;
				// The unescaped style name is kept in this level's slot of descriptor.lines, where
				// readListStyle later looks it up to copy paragraph defaults.
				case 9:
					String levelText = value;
					descriptor.lines.set(glLevel.getBaseLevel(), OfficeStyleUtils.unescapeIdentifier(levelText));
					break;
				case 13:
					importer.warnUnsupported(256, false, elementName);
					break;
				default:
					importer.warnUnexpected(elementName, xml.getLocalName());
					break;
			}
		}

		// The start-value, 1 when absent, is applied only after every attribute has been read.
		glLevel.setDirectionChecked(startValue);
		int lastLvl = glLevel.getBaseLevel();
		// Example: base level 2, display-levels 3, prefix "(" and suffix ")" give "(", then chars
		// 0, '.', 1, '.', 2, then ")", seven characters in all; with display-levels 1, only char 2
		// sits between them.
		String levelText = StringUtils2.concat("", prefix);
		// each displayed level is written as the character whose code is that level's index
		for (int i = lastLvl + 1 - glLevelCount; i <= lastLvl; i++) {
			levelText = StringUtils2.concatChar(levelText, (char)i);
			if (i != lastLvl)
				levelText = StringUtils2.concatChar(levelText, '.');
		}
		levelText = StringUtils2.concat(levelText, suffix);
		// A longer text keeps only its first 30 characters after the warning.
		if (levelText.length() > 30) {
			importer.warn(65536, "Aspose.Word model only support 30 symbools or less in NumberFormat. Excessive symbols will be truncated.");
			levelText = StringUtils2.left(levelText, 30);
		}
		glLevel.setNameChecked(levelText);
	}
	
	public static KeyValuePair readListStyle(OdfDocumentImporter importer, String elementName, boolean isInherited)
		throws Exception
	{
		LineBuffer descriptor = new LineBuffer();
		// The descriptor owns a fresh list from the renderer, and every level read below writes
		// into it.
		descriptor.context = importer.importContext.renderer.createList(1);

		StreamReader xml = importer.xmlReader;
		// moveToElement comes first so the scan starts at the element's first attribute; only
		// consecutive-numbering warns, and other attributes that readStyleNames does not take are
		// ignored.
		for (xml.moveToElement(); xml.moveToNextAttribute(); ) {
			if (OdfDocumentImporter.readStyleNames(xml, descriptor))
				continue;
			String name = xml.getLocalName();
			if ("consecutive-numbering".equals(name))
			{
				importer.warnUnsupported(256, false, StringUtils2.format("text:{0}", elementName));
				continue;
			}
		}
		// An outline-style element with no style name is registered under the key Outline.
		if (!StringUtil.hasText(descriptor.key) 
				&& "outline-style".equals(elementName))
			descriptor.key = "Outline"; 
		
		AttributeReader atts = importer.xmlReader;
		// The cursor goes back from the attributes to the element so readNextChild can walk its
		// children.
		atts.moveToElement();
		descriptor.context.getLevels().get(0).setDirectionChecked(1);
		int listLevelCount = 0;
		while (atts.readNextChild(elementName, 0)) {
			String name = atts.getLocalName();
			if ("outline-level-style".equals(name) || "list-level-style-number".equals(name)
					|| "list-level-style-bullet".equals(name) || "list-level-style-image".equals(name)) {
				AttributeReader child = importer.xmlReader;
				// The level attribute is 1-based, so level 3 maps to index 2, and a missing one
				// counts as 1, i.e. index 0.
				int listLevel = NumberFormats.parseInt(child.getAttribute("level", "1")) - 1;
				child.moveToElement();
				// A child whose level is out of range is not read but is still counted in
				// listLevelCount.
				if (Font.isValidLevel(listLevel)) {
					Font glLevel = descriptor.context.getLevels().get(listLevel);
					switch (ATTRIBUTE_NAMES.indexOf(child.getLocalName())) {
						case 0:
							readNumberFormat(importer, descriptor, glLevel, "outline-level-style");
							readLevelChildren(importer, descriptor, glLevel, "outline-level-style");
							break;
						case 1:
							readNumberFormat(importer, descriptor, glLevel, "list-level-style-number");
							readLevelChildren(importer, descriptor, glLevel, "list-level-style-number");
							break;
						case 2:
							{
								AttributeReader liInfo = importer.xmlReader;
								// Bullet attributes are read inline: num-prefix, num-suffix and
								// bullet-relative-size only warn, and a missing bullet-char leaves
								// the level name empty.
								glLevel.setCharset(23);

								String text = "";
								while (liInfo.moveToNextAttribute()) {
									switch (ATTRIBUTE_NAMES.indexOf(liInfo.getLocalName())) {
											case 6:
												break;
											case 9:
												{
													String levelText = liInfo.getValue();
													descriptor.lines.set(glLevel.getBaseLevel(), OfficeStyleUtils.unescapeIdentifier(levelText));
													break;
												}
											case 11:
											case 12:
											case 15:
												importer.warnUnsupported(256, false, "text:list-level-style-bullet");
												break;
											case 14:
												text = liInfo.getValue();
												break;
											default:
												importer.warnUnexpected("list-level-style-bullet", liInfo.getLocalName());
												break;
									}
								}
								glLevel.setNameChecked(text);
								readLevelChildren(importer, descriptor, glLevel, "list-level-style-bullet");
								break;
							}
						case 3:
							{
								AttributeReader ch1 = importer.xmlReader;
								glLevel.setCharset(23);
								// The picture bullet becomes a drawing shape whose data
								// writeObjectData reads from this element; the id that the
								// renderer returns for it becomes the level's style id.
								DrawingShape shape = new DrawingShape(importer.importContext, 75);
								Integer title = 0;
								shape.attributes.set(4097, title);
								ObjectPartWriter.writeObjectData(importer, shape, "list-level-style-image", false);
								glLevel.setNameChecked(StringUtils2.repeat('\uF0B7', 1));
								glLevel.setStyleId(importer.importContext.renderer.addPictureBullet(shape));

								// For an image level only list-level-properties children are read;
								// text-properties and all other children are skipped.
								for (; ch1.readNextChild("list-level-style-image", 0);) {
									switch (ATTRIBUTE_NAMES.indexOf(ch1.getLocalName())) {
										case 4:
											ListLevelConverter.readLevelProperties(importer, glLevel);
											break;
										case 16:
											importer.warnUnsupported(256, true, "text:list-level-style-image");
											break;
										default:
											ch1.skip();
											break;
									}
								}
								break;
						}
						default:
							throw new IllegalStateException(StringUtils2.format("Unknown list level style: '{0}'", child.getLocalName()));
					}

					// When the descriptor carries text properties, they are copied into this
					// level's format runs once the level has been read.
					if (descriptor.textProperties != null)
						descriptor.textProperties.copyTo(glLevel.getFormatRuns(), null);
				}
				listLevelCount++;
			} else {
				atts.skip();
			}
		}
		// With exactly one level-style child, the list definition's index is set to 0.
		if (listLevelCount == 1)
			descriptor.context.getDefinition().index = 0;

		// For each of the nine level slots, the style named in descriptor.lines is looked up; a
		// DrawingState with non-empty chartDefaults has them copied into that level's format runs.
		for (int listLevel = 0; listLevel < 9; listLevel++)
		{
			KeyValuePair entry = importer.styleRegistry.find(descriptor.lines.get(listLevel), null, importer.isPresentation);
			if (entry instanceof DrawingState) {
				DrawingState parentParagraphEntry = (DrawingState)entry;
				if (parentParagraphEntry.chartDefaults != null && parentParagraphEntry.chartDefaults.getCount() > 0) {
					AttributeSet4 defaultAttibutes = descriptor.context.getLevels().get(listLevel).getFormatRuns();
					parentParagraphEntry.chartDefaults.copyTo(defaultAttibutes, null);
				}
			}
		}

		importer.styleRegistry.register(descriptor, importer.isPresentation, isInherited);
		return descriptor;
	}

	public static void readLevelChildren(OdfDocumentImporter importer, LineBuffer descriptor, Font glLevel, String elementName)
	{
		// Children other than text-properties and list-level-properties are skipped so the cursor
		// moves past them; text-properties that yield no attributes are not copied.
		for (AttributeReader xml = importer.xmlReader; xml.readNextChild(elementName, 0);) {
			switch (ATTRIBUTE_NAMES.indexOf(xml.getLocalName())) {
				case 5:
					{
						AttributeSet4 charAtts = TextStyleReader.readTextProperties(importer, descriptor);
						if (charAtts.getCount() > 0)
							charAtts.copyTo(glLevel.getFormatRuns(), null);
						break;
					}
				case 4:
					ListLevelConverter.readLevelProperties(importer, glLevel);
					break;
				default:
					xml.skip();
					break;
			}
		}
	}

	public static KeyValuePair parseListStyle(OdfDocumentImporter importer, String elementName, boolean isInherited)
		throws Exception
	{
		return readListStyle(importer, elementName, isInherited);
	}
}
