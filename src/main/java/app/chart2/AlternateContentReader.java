package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.AlternateContentElement;
import odf.elements.StreamUtil;
import odf.elements.StyleEntry;

/**
 * Reads an mc:AlternateContent of a shape tree: the first mc:Choice holding a shape (sp or graphicFrame, both read
 * by ShapeReader) is taken, else the mc:Fallback's shape.
 */
public final class AlternateContentReader {
	private AlternateContentReader() {
	}

	/** Returns the shape read into the group, or null when neither branch holds one. */
	public static StyledShape readAlternateContent(AlternateContentElement element, GroupShape group, IdRegistry context) {
		if (element.choices != null) {
			for (int i = 0; i < element.choices.count; i++) {
				StreamUtil choice = element.choices.get(i);
				if (choice.choices != null && choice.choices.count > 0)
					return ShapeReader.readShape(choice.choices.get(0), group, context);
			}
		}
		if (element.fallback != null) {
			ResizableArray<StyleEntry> entries = element.fallback.choices;
			if (entries != null && entries.count > 0)
				return ShapeReader.readShape(entries.get(0), group, context);
		}
		return null;
	}

	/**
	 * Writes a shape whose text holds math runs as an mc:AlternateContent: an mc:Choice that
	 * requires the 2010 drawing extensions (a14, where the math is written) holding the shape, and
	 * an mc:Fallback holding the same shape for readers without them.
	 */
	public static void writeFallback(ShapeFrame shape, AlternateContentElement element, ObjectRegistry registry, RevisionHolder revisions) {
		StreamUtil choice = new StreamUtil();
		choice.requires = "a14";
		element.choices.appendItem(choice);
		ShapeReader.writeGroupShape(shape, (odf.elements.AbstractStyleAccessor) choice.choiceFactory.create("sp").value, registry, revisions);
		element.fallback = new odf.elements.FallbackElement();
		ShapeReader.writeGroupShape(shape, (odf.elements.AbstractStyleAccessor) element.fallback.fallbackSetter.create("sp").value, registry, revisions);
	}
}
