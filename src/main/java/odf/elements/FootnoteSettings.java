package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import app.collections2.ResizableArray;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

/**
 * Note settings: class, styles, numbering and position attributes, plus continuation notices kept
 * as child elements in read order.
 */
public class FootnoteSettings extends ElementBase {
	
	/**
	 * The first two names are matched only as child element local names; the rest are attribute
	 * names. Each name's position is its case number in every switch here.
	 */
	public static final AttributeNames ATTRIBUTE_NAMES = 
			new AttributeNames(
					"note-continuation-notice-forward",
					"note-continuation-notice-backward",
					"text:note-class",
					"text:citation-style-name",
					"text:citation-body-style-name",
					"text:default-style-name",
					"text:master-page-name",
					"text:start-value",
					"style:num-prefix",
					"style:num-suffix",
					"style:num-format",
					"style:num-letter-sync",
					"text:start-numbering-at",
					"text:footnotes-position"
					);
	
	public int noteClass;
	public String citationStyle;
	public String citationBodyStyle;
	public String defaultStyle;
	public String masterPage;
	public long startValue;
	public String numPrefix;
	public String numSuffix;
	public String numFormat;
	public byte numLetterSync;
	public int startNumberingAt;
	public int footnotesPosition;
	
	public ResizableArray<StyleEntry> notices;
	
	public FootnoteSettings(XmlReader reader) {
		// setDefaults runs first so that notices exists and the absent markers are in place before
		// reading.
		setDefaults();
		readContent(reader);
		
	}

	public FootnoteSettings() {
		initialize();
	}
	
	@Override
	public void setDefaults() {
		noteClass = 0;
		// 4294967295 marks startValue as absent; a value equal to it is not written.
		startValue = 4294967295L;
		numLetterSync = -1;
		startNumberingAt = 0;
		footnotesPosition = 0;
		notices = new ResizableArray<>();
	}

	@Override
	public void readContent(XmlReader reader) {
		String localName = reader.getLocalName();
		for (boolean flag = reader.moveToNextAttribute(); flag; flag = reader.moveToNextAttribute()) {
			// Namespace declarations are not attributes of the note settings.
			if ("xmlns".equals(reader.getPrefix())) continue;
			boolean flag2 = true;
			switch(ATTRIBUTE_NAMES.indexOf(reader.getName())) {
				case 2:
				{
					this.noteClass = NoteKind.parse(reader.getValue());
					break;
				}
				case 3:
				{
					this.citationStyle = reader.getValue();
					break;
				}
				case 4:
				{
					this.citationBodyStyle = reader.getValue();
					break;
				}
				case 5:
				{
					this.defaultStyle = reader.getValue();
					break;
				}
				case 6:
				{
					this.masterPage = reader.getValue();
					break;
				}
				case 7:
				{
					// The mask keeps the low 32 bits, so the stored value lies in 0..4294967295.
					// An explicit 4294967295 reads back as absent.
					this.startValue = XmlValues.parseUInt32(reader.getValue()) & 4294967295L;
					break;
				}
				case 8:
				{
					this.numPrefix = reader.getValue();
					break;
				}
				case 9:
				{
					this.numSuffix = reader.getValue();
					break;
				}
				case 10:
				{
					this.numFormat = reader.getValue();
					break;
				}
				case 11:
				{
					this.numLetterSync = parseBoolean(reader.getValue());
					break;
				}
				case 12:
				{
					String startNumberingAtName = reader.getValue();
					// A name that is not in the table maps to 0. Because 0 also means absent, such
					// a value is dropped on write.
					this.startNumberingAt = ChapterLevels.chapterLevelNames.containsName(startNumberingAtName) ?
							ChapterLevels.chapterLevelNames.indexOf(startNumberingAtName) : 0;
							break;
				}
				case 13:
				{
					String footnotePositionName = reader.getValue();
					// The same rule applies here: unknown positions become 0 and are not written.
					this.footnotesPosition = LayoutNode.NAMES.containsName(footnotePositionName) ?
							LayoutNode.NAMES.indexOf(footnotePositionName) : 0;
					break;
				}
				default:
					flag2 = false;
			}
			if (!flag2) {
				// An attribute whose qualified name has no match is retried through
				// resolvePrefixedName.
				switch(ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(reader))) {
					case 2:
					{
						this.noteClass = NoteKind.parse(reader.getValue());
						break;
					}
					case 3:
					{
						this.citationStyle = reader.getValue();
						break;
					}
					case 4:
					{
						this.citationBodyStyle = reader.getValue();
						break;
					}
					case 5:
					{
						this.defaultStyle = reader.getValue();
						break;
					}
					case 6:
					{
						this.masterPage = reader.getValue();
						break;
					}
					case 7:
					{
						this.startValue = XmlValues.parseUInt32(reader.getValue()) & 4294967295L;
						break;
					}
					case 8:
					{
						this.numPrefix = reader.getValue();
						break;
					}
					case 9:
					{
						this.numSuffix = reader.getValue();
						break;
					}
					case 10:
					{
						this.numFormat = reader.getValue();
						break;
					}
					case 11:
					{
						this.numLetterSync = parseBoolean(reader.getValue());
						break;
					}
					case 12:
					{
						String startNumberingAtName = reader.getValue();
						this.startNumberingAt = ChapterLevels.chapterLevelNames.containsName(startNumberingAtName) ?
								ChapterLevels.chapterLevelNames.indexOf(startNumberingAtName) : 0;
								break;
					}
					case 13:
					{
						String footnotePositionName = reader.getValue();
						this.footnotesPosition = LayoutNode.NAMES.containsName(footnotePositionName) ?
								LayoutNode.NAMES.indexOf(footnotePositionName) : 0;
						break;
					}
					default:
				}
			}
		}
		reader.moveToElement();
		if (!reader.isEmptyElement()) {
			// after a skipped element the reader already stands on the next node
			boolean skipped = false;
			while ((skipped && !reader.isEof() || reader.read())
					&& (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
				skipped = false;
				if (reader.getNodeType() == 1) {
					switch(ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
						case 0:
						{
							// The notice text is taken from the node right after the start tag, or is empty
							// for an empty element. skipped stays false, so the loop's next read moves on.
							final String fn = reader.isEmptyElement() || !reader.read() || reader.getNodeType() == 15 ? "" : reader.getValue();
							notices.appendItem(new StyleEntry("note-continuation-notice-forward", fn));
							break;
						}
						case 1:
						{
							final String bn = reader.isEmptyElement() || !reader.read() || reader.getNodeType() == 15 ? "" : reader.getValue();
							notices.appendItem(new StyleEntry("note-continuation-notice-backward", bn));
							break;
						}
						default:
							reader.skip();
							skipped = true;
					}
				}
			}
		}
	}

	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		// note-class is always written, even while noteClass still holds its default 0.
		writer.writeAttributeString("text:note-class", NoteKind.nameOf(this.noteClass));
		if (this.citationStyle != null) {
			writer.writeAttributeString("text:citation-style-name", citationStyle);
		}
		if (this.citationBodyStyle != null) {
			writer.writeAttributeString("text:citation-body-style-name", citationBodyStyle);
		}
		if (defaultStyle != null) {
			writer.writeAttributeString("text:default-style-name", defaultStyle);
		}
		if (masterPage != null) {
			writer.writeAttributeString("text:master-page-name", masterPage);
		}
		if ((startValue & 4294967295L) != 4294967295L) {
			writer.writeAttributeString("text:start-value", XmlValues.formatUInt32(startValue));
		}
		if (numPrefix != null) {
			writer.writeAttributeString("style:num-prefix", numPrefix);			
		}
		if (numSuffix != null) {
			writer.writeAttributeString("style:num-suffix", numSuffix);			
		}
		if (numFormat != null) {
			writer.writeAttributeString("style:num-format", numFormat);			
		}
		if (numLetterSync != -1) {
			writer.writeAttributeString("style:num-letter-sync", (numLetterSync == 1) ? "true" : "false");
		}
		if (startNumberingAt != 0) {
			NameTable2 levelNames = ChapterLevels.chapterLevelNames;
			// Table indexes are offset by firstIndex. For example, index 3 with firstIndex 1 reads
			// names[2].
			writer.writeAttributeString("text:start-numbering-at", levelNames.names[startNumberingAt - levelNames.baseIndex]);
		}
		if (footnotesPosition != 0) {
			NameTable2 positionNames = LayoutNode.NAMES;
			writer.writeAttributeString("text:footnotes-position", positionNames.names[footnotesPosition - positionNames.baseIndex]);
		}
		// Notices are written as child elements after all attributes, in stored order. An entry
		// whose name is neither notice name is not written.
		ResizableArray.ListEnumerator<StyleEntry> iterator = notices.iterator();
		try {
			while (iterator.hasNext()) {
				StyleEntry styleEntry = iterator.next();
				switch(ATTRIBUTE_NAMES.indexOf(styleEntry.name)) {
					case 0:
						writeStringElement("text", writer, "note-continuation-notice-forward", (String) styleEntry.value, false);
						break;
					case 1:
						writeStringElement("text", writer, "note-continuation-notice-backward", (String) styleEntry.value, false);
						break;
					default:
				}
			}
		} finally {
			Callback.class.isInstance(iterator);
		}
		writer.writeEndElement(false);
	}

	@Override
	public void initDefaults() {}

	@Override
	public void initHandlers() {}
}
