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
}
