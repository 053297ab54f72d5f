/*
 * Converts ODF page-layout properties, read from the importer's XML reader, into a
 * LayoutSettings2. applyPageLayout first reads attributes and lets OdfDocumentImporter's border,
 * margin and padding readers claim theirs into SectionState. It then applies the four borders
 * through applyBorder and walks child elements, sending columns to applyColumns and background
 * images to the document. Unknown or unsupported names only raise importer warnings, and the
 * settings become the section's root only if at least one value was set.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.Color2;
import app.codec2.ColorUtil;
import app.codec2.FontUtils;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.NumberFormats;

public final class PageLayoutConverter {
	/**
	 * Set in the static block from 31 points through pointsToCentimeters. Margins and paddings are
	 * compared against it in applyBorder and isFirstPageOverflow.
	 */
	public static double defaultMargin;
	/**
	 * The positions in this table drive every switch below: "column" is 0, "rel-width" 2,
	 * "columns" 12, "num-format" 15 and "table-centering" 49. Inserting or reordering names
	 * changes which case handles an attribute.
	 */
	public final static NameTable sectionAttributes;

	static {
		defaultMargin = 31;
		defaultMargin = FontUtils.pointsToCentimeters(defaultMargin);
		sectionAttributes = new NameTable("column", "column-sep", "rel-width",
				"start-indent", "end-indent", "space-before", "space-after",
				"style", "width", "height", "vertical-align", "color",
				"columns", "background-image", "footnote-sep", "num-format",
				"page-width", "page-height", "print-orientation",
				"writing-mode", "shadow", "background-color",
				"border-line-width", "border-line-width-bottom",
				"border-line-width-left", "border-line-width-right",
				"border-line-width-top", "first-page-number",
				"footnote-max-height", "layout-grid-base-height",
				"layout-grid-base-width", "layout-grid-color",
				"layout-grid-display", "layout-grid-lines",
				"layout-grid-mode", "layout-grid-print",
				"layout-grid-ruby-below", "layout-grid-ruby-height",
				"layout-grid-snap-to", "layout-grid-standard-mode",
				"num-letter-sync", "num-prefix", "num-suffix",
				"paper-tray-name", "print", "print-page-order",
				"register-truth-ref-style-name", "scale-to", "scale-to-pages",
				"table-centering");
	}

	/**
	 * Builds one border line from the stroke, or leaves it at defaults when the stroke is null. It
	 * decides how the margin and padding split between the line's distance from text and the
	 * written extent. The line goes under borderKey, and when useOffset is true the summed
	 * distance goes under distanceKey.
	 */
	public static void applyBorder(LayoutSettings2 settings, SectionState state,
			int borderKey, int distanceKey, StrokeStyle stroke, double margin,
			double offset, boolean useOffset) {
		LineAttributes line = new LineAttributes();
		if (stroke != null) {
			line.setLineType(stroke.style);
			Color2 color = stroke.color;
			line.detachFromParent();
			line.color = color;
			line.widthEighths = OfficeStyleUtils.convertLineWidth(line, stroke.width);
		}
		double extent;
		// Once 2240 is 1, every later side takes this branch even if its margin is small, which is
		// why applyPageLayout sets 2240 before any border.
		if (margin > defaultMargin
				|| ((Integer) settings.getProperty(2240)).intValue() == 1) {
			// For example, with margin above defaultMargin, padding at or below it and useOffset
			// true, 2240 becomes 1, the padding becomes the text distance and the margin becomes
			// the extent. Otherwise the margin is clamped to defaultMargin and the padding is the
			// extent.
			if (offset <= defaultMargin && useOffset) {
				settings.setProperty(2240, 1);
				extent = margin;
				margin = offset;
			} else {
				margin = defaultMargin;
				extent = offset;
			}
		} else {
			extent = offset;
		}
		// The margin is in centimetres here, and 28.34645669291339 points per centimetre turns it
		// into rounded points.
		line.setDistanceFromText(MathUtil2.round(28.34645669291339 * margin),
				true);
		// state.modified comes from the "shadow" attribute in applyPageLayout, so it must be read
		// before the borders are applied.
		boolean shadow = state.modified;
		line.detachFromParent();
		line.shadow = shadow;
		if (line.isEqualTo(LineAttributes.defaultInstance))
			line.explicit = true;
		settings.setProperty(borderKey, line);
		// A stroke adds round(lineWidth × 2.5) to the distance, so a line width of 4 adds 10.
		if (useOffset)
			settings.setValueAt(distanceKey, (FontUtils.toTwipsPerCm(extent + margin)
					+ (stroke == null ? 0 : MathUtil2.round(line.getLineWidth() * 2.5))));
	}

	/**
	 * Reads the column layout of a section in two passes. The first pass takes column-count and
	 * column-gap attributes. The second collects child column elements into the settings' column
	 * list and then rescales each column's width. A column-sep child only sets 2060 and warns
	 * about its attributes.
	 */
	public static void applyColumns(OdfDocumentImporter importer, LayoutSettings2 settings) {
		IntStack2 spacesBefore = new IntStack2();
		AttributeReader reader = importer.xmlReader;
		int endIndent = 0;
		int totalWidth = 0;
		// Reset first so a missing column-gap leaves 0 and false, while a present one sets both.
		settings.setMaxLines(0);
		settings.setFitToPage(false);
		while (reader.hasMore()) {
			if ("column-count".equals(reader.getName()))
				settings.setCurrentColumn(reader.getInt());
			else if ("column-gap".equals(reader.getName())) {
				settings.setMaxLines(LengthUnits.toTwipsInt(reader.getValue()));
				settings.setFitToPage(true);
			}
		}
		reader = importer.xmlReader;
		// A fresh list is installed, so spacesBefore indexes line up with column indexes only
		// while the column list starts empty.
		settings.setProperty(2380, new GlyphRunList());
		while (reader.isAt("columns", 0)) {
			switch (sectionAttributes.indexOf(reader.getName())) {
			case 0: {
				AttributeReader columnReader = importer.xmlReader;
				Dimension column = new Dimension();
				int spaceBefore = 0;
				while (columnReader.hasMore()) {
					String value = columnReader.getValue();
					switch (sectionAttributes.indexOf(columnReader.getName())) {
					case 2:
						// A '*' only triggers an unsupported-value warning. It is then stripped,
						// so "3000*" parses as 3000.
						if (value.indexOf('*') != -1)
							importer.warnUnsupportedValue("style:column",
									"style:rel-width",
									"number followed by a '*' character");
						column.twips = (NumberFormats.parseIntValue(value
								.replace("*", "")));
						break;
					// start-indent is added to the spacing of the column before it and also
					// remembered per column in spacesBefore.
					case 3:
						spaceBefore = LengthUnits.toTwipsInt(value);
						if (settings.getFootnotes().size() > 0)
							settings.getFootnotes().getItem(
									(settings.getFootnotes().size() - 1)).spacing += spaceBefore;
						break;
					// Only the last end-indent seen survives in endIndent, and it is subtracted
					// from the final column after the loop.
					case 4:
						endIndent = LengthUnits.toTwipsInt(value);
						column.spacing += LengthUnits.toTwipsInt(value);
						break;
					case 5:
					case 6:
						importer.warnUnsupported(256, false, "style:column");
						break;
					default:
						importer.warnUnexpected("style:column", columnReader.getName());
					}
				}
				spacesBefore.push(spaceBefore);
				ByteUtil.addItem(settings.getFootnotes().items, column);
				totalWidth += column.twips;
				break;
			}
			case 1: {
				settings.setProperty(2060, Boolean.TRUE);
				AttributeReader separatorReader = importer.xmlReader;
				while (separatorReader.hasMore()) {
					switch (sectionAttributes.indexOf(separatorReader.getName())) {
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
						importer.warnUnsupported(256, false, "style:column-sep");
						break;
					default:
						importer.warnUnexpected("style:column-sep", separatorReader.getName());
					}
				}
				break;
			}
			default:
				reader.skip();
				break;
			}
		}
		GlyphRunList columns = settings.getFootnotes();
		int count = columns.size();
		if (count > 0)
			columns.getItem(count - 1).spacing -= endIndent;
		// A ratio that is not positive falls back to 1, which leaves the relative widths unscaled.
		double ratio = (totalWidth / (settings.getPageHeight() - settings.getLeftMargin() - settings
				.getTopMargin()));
		ratio = 0 < ratio ? ratio : 1;
		for (int index = 0; index < count; index++) {
			Dimension column = columns.getItem(index);
			int width = (int) (column.twips / ratio);
			int gap = 0;
			// The last column has no gap. For example, width 5000, spaceBefore 100, spacing 300
			// and a next spaceBefore of 100 give a gap of 200 and 5000 − 100 − 200 = 4700.
			if (index < count - 1)
				gap = column.spacing - spacesBefore.get(index + 1);
			column.twips = width - spacesBefore.get(index) - gap;
		}
	}

	/**
	 * The order of steps matters. Attributes are read first, then the shadow flag and 2240 are
	 * settled, then the four borders are applied, and only then are child elements walked.
	 */
	public static void applyPageLayout(OdfDocumentImporter importer, SectionState state)
			throws Exception {
		LayoutSettings2 settings = new LayoutSettings2();
		StreamReader reader = importer.xmlReader;
		while (reader.hasMore()) {
			String name = reader.getName();
			// Each attribute is offered to the border, margin and padding readers in that order,
			// and only one none of them claims reaches the switch.
			if (!OdfDocumentImporter.readBorders(reader, state.graphicsState)
					&& !OdfDocumentImporter.readMargins(reader, state.styles)
					&& !OdfDocumentImporter.readPadding(reader, state.pageState)) {
				String value = reader.getValue();
				switch (sectionAttributes.indexOf(name)) {
				case 15:
					// A num-format of "1" leaves 2010 unset, and any other value is parsed into a
					// format id.
					if (!"1".equals(value))
						settings
								.setProperty(2010, NumberingFormats2
										.parseFormatId(value));
					break;
				case 16:
					settings.setValueAt(2260, LengthUnits.toTwipsInt(value));
					break;
				case 17:
					settings.setValueAt(2270, LengthUnits.toTwipsInt(value));
					break;
				case 18:
					settings.setValueAt(2210,
							OdtMappings.pageOrientations.valueOf(value, 1));
					break;
				case 19:
					// Vertical modes set 2440 to 1, right-to-left sets 2440 to 0 and 2450 to true,
					// and left-to-right sets 2450 to false. "page" warns, and any other value is
					// ignored.
					if ("page".equals(value))
						importer.warnUnsupportedValue("style:page-layout-properties",
								"style:writing-mode", "page");
					else if ("tb-rl".equals(value)
							|| "tb".equals(value)
							|| "tb-lr".equals(value))
						settings.setValueAt(2440, 1);
					else if ("rl-tb".equals(value)
							|| "rl".equals(value)) {
						settings.setValueAt(2440, 0);
						settings.setValueAt(2450, Boolean.TRUE);
					} else if ("lr-tb".equals(value)
							|| "lr".equals(value))
						settings.setValueAt(2450, Boolean.FALSE);
					break;
				case 20:
					state.modified = OfficeStyleUtils.hasVisibleBorder(value);
					break;
				case 21:
					importer.importContext.setBackgroundType(ColorUtil
							.toArgb(OfficeStyleUtils.parseColor(value)));
					break;
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 30:
				case 31:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 44:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
					importer.warnUnsupported(256, false, "style:page-layout-properties");
					break;
				default:
					importer.warnUnexpected("style:page-layout-properties", name);
				}
			}
		}
		ToggleValue pageNumbering = importer.odfPackage;
		// Applies only when onValue is "true". 2120 starts at 1 and is replaced by the parsed name
		// when it has text, the label is read as a length into 2400, and an offValue of "true"
		// sets 2110 to 0.
		if (pageNumbering != null && "true".equals(pageNumbering.onValue)) {
			settings.setProperty(2120, 1);
			if (app.codec2.StringUtil.hasText(pageNumbering.name))
				settings.setProperty(2120, NumberFormats.parseIntValue(pageNumbering.name));
			if (app.codec2.StringUtil.hasText(pageNumbering.label))
				settings.setProperty(2400, LengthUnits.toTwipsInt(pageNumbering.label));
			if ("true".equals(pageNumbering.offValue))
				settings.setProperty(2110, 0);
		}
		BorderSet2 borders = state.graphicsState;
		Bounds2 margins = state.pageState;
		DocumentContext2 padding = (state.styles);
		// Checked across all four sides before any border is written, so one qualifying side
		// switches every side into applyBorder's swap branch. It uses the same test as that
		// branch.
		if ((isFirstPageOverflow(margins.left, padding.settings.getStart(),
				padding.settings.hasStart())
				|| (isFirstPageOverflow(margins.top, padding.settings.getEnd(),
						padding.settings.hasEnd()))
				|| (isFirstPageOverflow(margins.right, padding.styles.getStart(),
						padding.styles.hasStart()))
				|| (isFirstPageOverflow(margins.bottom, padding.styles.getEnd(),
						padding.styles.hasEnd())))) {
			settings.setProperty(2240, 1);
		}
		applyBorder(settings, state, 2130, 2300, borders.topBorder, margins.left,
				padding.settings.getStart(), padding.settings.hasStart());
		applyBorder(settings, state, 2150, 2310, borders.leftBorder, margins.top,
				padding.settings.getEnd(), padding.settings.hasEnd());
		applyBorder(settings, state, 2140, 2280, borders.bottomBorder, margins.right,
				padding.styles.getStart(), padding.styles.hasStart());
		applyBorder(settings, state, 2160, 2290, borders.rightBorder, margins.bottom,
				padding.styles.getEnd(), padding.styles.hasEnd());
		// A background image becomes the document background only when its shape's cropping holds
		// bytes, and embedded binary-data warns. footnote-sep warns, and other children are
		// skipped.
		AttributeReader layoutReader = importer.xmlReader;
		while (layoutReader.isAt("page-layout-properties", 0)) {
			switch (sectionAttributes.indexOf(layoutReader.getName())) {
			case 13: {
				DrawingShape shape = new DrawingShape(importer.importContext, 75);
				ObjectPartWriter.writeObjectData(importer, shape, "background-image",
						false);
				AttributeReader imageReader = importer.xmlReader;
				while (imageReader.isAt("background-image", 0)) {
					if ("binary-data".equals(importer.xmlReader.getName()))
						importer.warnUnsupported(1, true, "style:background-image");
					else
						imageReader.skip();
				}
				if (shape.getCropping().hasBytes()) {
					Document2 document = importer.importContext;
					document.background = shape;
					document.environment.borderOptions.showBackgroundShape = true;
				}
				break;
			}
			case 12:
				applyColumns(importer, settings);
				break;
			case 14:
				importer.warnUnsupported(256, true, "style:page-layout-properties");
				break;
			default:
				layoutReader.skip();
			}
		}
		// Settings that received no values leave state.root unchanged.
		if (settings.getCount() > 0)
			state.root = settings;
	}

	public static boolean isFirstPageOverflow(double margin, double offset,
			boolean useOffset) {
		return margin > defaultMargin && offset <= defaultMargin && useOffset;
	}
}
