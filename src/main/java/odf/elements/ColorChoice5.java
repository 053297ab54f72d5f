/*
 * Holds an ordered list of color choices read from one XML element and writes them back. Reading
 * walks the element's children: each child whose local name is in COLOR_NAMES is parsed by its
 * matching class and stored as a StyleEntry pairing that name with the object, and other children
 * are skipped. Writing walks the same list in order and casts each value by its stored name before
 * writing it under the a prefix, so an entry's name and value class must agree.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class ColorChoice5 extends ElementBase {
	/**
	 * A name's position here is the case number in both readContent and writeContent, so
	 * reordering the list changes which class reads and writes each name.
	 */
	public static final AttributeNames COLOR_NAMES = new AttributeNames(
		"scrgbClr",
		"srgbClr",
		"hslClr",
		"sysClr",
		"schemeClr",
		"prstClr");

	public ResizableArray<StyleEntry> colors;
	public ColorChoice5(XmlReader reader) {
		setDefaults();
		readContent(reader);
	}
	@Override
	public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
		writer.writeStart(prefix, localName, null);

		ResizableArray.ListEnumerator<StyleEntry> iterator = colors.iterator();
		try {
			while (iterator.hasNext()) {
				StyleEntry entry = iterator.next();

				switch (COLOR_NAMES.indexOf(entry.name)) {
					case 0:
						{
							((ColorElement2) entry.value).writeContent("a", writer, entry.name);
						}
						break;
					case 1:
						{
							((SRgbColorElement) entry.value).writeContent("a", writer, entry.name);
						}
						break;
					case 2:
						{
							((ColorTransformsElement) entry.value).writeContent("a", writer, entry.name);
						}
						break;
					case 3:
						{
							((SystemColorElement) entry.value).writeContent("a", writer, entry.name);
						}
						break;
					case 4:
						{
							((SchemeColorElement) entry.value).writeContent("a", writer, entry.name);
						}
						break;
					case 5:
						{
							((ColorTransforms) entry.value).writeContent("a", writer, entry.name);
						}
						break;
				}
			}
		} finally {
			Callback.class.isInstance(iterator);
		}

		writer.writeEnd(false);
	}
	@Override
	public void setDefaults() {
		colors = new ResizableArray<StyleEntry>();
	}
	@Override
	public void readContent(XmlReader reader) {
		String elementName = reader.getLocalName();
		// An empty element has no children and no end tag to look for, so the list stays empty.
		if (reader.isEmptyElement()) return;

		outer:
		for (;;) {
			// skipped records that reader.skip() already moved past a child, so the loop test must
			// not call read() again and lose the node that follows it.
			boolean skipped = false;
			// node type 15 closing this element ends the loop; only type 1 (child elements) is parsed
			while ((skipped && !reader.isAtEnd() || reader.read())
				&& (reader.getNodeType() != 15 ||
					!StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
				// Continuing the outer loop resets skipped, so the next test calls read() for a
				// fresh node.
				if (reader.getNodeType() != 1) continue outer;

				StyleEntry item;

				switch (COLOR_NAMES.indexOf(reader.getLocalName())) {
					case 0:
						{
							ColorElement2 scrgbColor = new ColorElement2(reader);
							item = new StyleEntry("scrgbClr", scrgbColor);
							colors.appendItem(item);
						}
						continue outer;
					case 1:
						{
							SRgbColorElement srgbColor = new SRgbColorElement(reader);
							item = new StyleEntry("srgbClr", srgbColor);
							colors.appendItem(item);
						}
						continue outer;
					case 2:
						{
							ColorTransformsElement hslColor = new ColorTransformsElement(reader);
							item = new StyleEntry("hslClr", hslColor);
							colors.appendItem(item);
						}
						continue outer;
					case 3:
						{
							SystemColorElement systemColor = new SystemColorElement(reader);
							item = new StyleEntry("sysClr", systemColor);
							colors.appendItem(item);
						}
						continue outer;
					case 4:
						{
							SchemeColorElement schemeColor = new SchemeColorElement(reader);
							item = new StyleEntry("schemeClr", schemeColor);
							colors.appendItem(item);
						}
						continue outer;
					case 5:
						{
							ColorTransforms presetColor = new ColorTransforms(reader);
							item = new StyleEntry("prstClr", presetColor);
							colors.appendItem(item);
						}
						continue outer;
					default:
						{
							// Unlisted child elements are stepped over whole and never stored, so
							// writeContent does not reproduce them.
							reader.skip();
							skipped = true;
						}
				}
			}
			// Reached when read() finds no more input or the loop meets this element's own end
			// tag.
			return;
		}
	}
	@Override
	public void initDefaults() {
	}
	@Override
	public void initHandlers() {
	}
}
