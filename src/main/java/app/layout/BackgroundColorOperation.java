/*
 * Applies a CSS background-color value to a style, a document, a shape or a table; only values of
 * type 2 carry a colour and have any effect. For styles and table cells, the colour goes into an
 * InheritableStyle kept under key 3170, with level 0. matches accepts colours and the initial
 * value.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.ColorUtil;

public final class BackgroundColorOperation extends MediaFeature {
	public BackgroundColorOperation() {
		super("background-color", false, CssValue.INITIAL);
	}

	public static void applyBackground(CssValue namedColor, InheritableStyle style) {
		if (namedColor.type == 2) {
			// resolveInherited runs before each of the two field writes.
			style.resolveInherited();
			style.level = 0;
			Color2 c = ((ColorValue) namedColor).color;
			style.resolveInherited();
			style.charProps = c;
		}
	}

	@Override
	public final void applyToStyle(ObjectSequence values, PropertySet3 styles) {
		values.size();
		CssValue c = values.first();
		InheritableStyle style = (InheritableStyle) styles.getObject(3170);
		// A style under key 3170 is created and stored on first use, so later values update the
		// same object.
		if (style == null) {
			style = new InheritableStyle(styles, 3170);
			styles.setValue(3170, style);
		}

		applyBackground(c, style);
	}

	@Override
	public final void applyToDocument(ObjectSequence values, Document document) {
		values.size();
		CssValue c = values.first();
		if (c.type == 2) {
			Color2 col = ((ColorValue) c).color;
			// The colour is turned into a packed ARGB int for the document background.
			document.setBackgroundType(ColorUtil.toArgb(col));
		}
	}

	@Override
	public final void applyToShape(ObjectSequence values, DrawingShape shape) {
		values.size();
		CssValue c = values.first();
		if (c.type == 2) {
			// On a shape the color goes to the fill colour (385) of the shape's fill.
			StatsDelegate lineFormat = shape.getLineFormat();
			Color2 col = ((ColorValue) c).color;
			lineFormat.current().setBounds(col);
		}
	}

	@Override
	public final void writeToDocument(ObjectSequence values, TableElement table) {
		values.size();
		CssValue c = values.first();
		// The colour goes into a standalone style first; rows and cells are touched only if it
		// ends with a valid level.
		InheritableStyle style = new InheritableStyle();
		applyBackground(c, style);
		if (style.hasValidLevel()) {
			ParagraphList2 rows = table.getRows();
			ElementIterator<DocumentElement> rowIterator = new ElementIterator<>(rows);

			ItemCollection cells;
			ElementIterator<ContentNode2> cellIterator;
			while (rowIterator.hasNext()) {
				DocumentElement row = rowIterator.next();
				// Each row gets its own copy under key 4330.
				row.properties.setAttribute(4330, style.copyStyle());
				cells = row.getLocator();
				cellIterator = new ElementIterator<>(cells);

				while (cellIterator.hasNext()) {
					ContentNode2 cell = cellIterator.next();
					// Cells that already have their own key 3170 keep it; the others each receive
					// a separate copy.
					if (!cell.properties.containsOwnKey(3170)) {
						cell.properties.setAttribute(3170, style.copyStyle());
					}
				}
			}
		}
	}

	@Override
	public final boolean matches(CssValue c) {
		return c.type == 2 || c.isEqualTo(CssValue.INITIAL);
	}
}
