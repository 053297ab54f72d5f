/*
 * Packs a line or cell format's settings into small bit fields of one int, formatBits, and keeps a
 * separate size in fontSize. Each getter shifts and masks out its field, then maps the stored code
 * to a public value through a switch. Each setter maps the other way, clears only its own field,
 * ORs in the new code and calls markChanged so that changedMask records which setting was touched.
 * The line accessors reuse these same fields, and copyFrom carries the bits, the size and, when
 * allowed, the change mask.
 */
package app.chart;

public class CellFormat3 extends FillFormat3 {
	/**
	 * fontSize starts at 9525, which getSizePoints converts to points. extraFlags is reset after
	 * the superclass constructor has run.
	 */
	public CellFormat3(FormatContainer theme) {
		super(theme);
		extraFlags = 0;
		fontSize = 9525;
	}

	public int getDirection() {
		// Reads bits 30-31, which setRotationType writes: setRotationType(0) stores 1 and this
		// returns 0, a stored 2 returns 2, and a stored 0 or 3 returns 1.
		int model = (formatBits >> 30) & 0x03;
		switch (model) {
		case 1:
			return 0;
		case 2:
			return 2;
		case 3:
			return 1;
		default:
			return 1;
		}
	}

	public int getDiagonalStyle() {
		// Reads bits 24-27. Stored codes 2, 3 and 5 are swapped against the public values (stored
		// 3 returns 5, stored 5 returns 2), and codes 6-15 fall back to 0.
		int model = (formatBits >> 24) & 15;
		switch (model) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 3;
		case 3:
			return 5;
		case 4:
			return 4;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	public int getHorizontalMode() {
		int model = (formatBits >> 22) & 0x03;
		switch (model) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 2;
		case 3:
			return 1;
		default:
			return 1;
		}
	}

	public int getLeftBorderStyle() {
		int model = (formatBits >> 16) & 15;
		switch (model) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 3;
		case 3:
			return 5;
		case 4:
			return 4;
		case 5:
			return 2;
		default:
			return 0;
		}
	}

	public int getLineStyle() {
		// Reads bits 8-11: stored 1 returns 3, 2 returns 1 and 3 returns 0, while 0 or any code
		// above 3 returns 2.
		int model = (formatBits >> 8) & 15;
		switch (model) {
		case 1:
			return 3;
		case 2:
			return 1;
		case 3:
			return 0;
		default:
			return 2;
		}
	}

	public int getLineWeight() {
		// Reads bits 0-3, the same field setPatternType writes and getCapStyle reads. Codes 0-4
		// pass through unchanged and anything higher reads as 0.
		int model = (formatBits >> 0) & 15;
		switch (model) {
		case 0:
			return 0;
		case 1:
			return 1;
		case 2:
			return 2;
		case 3:
			return 3;
		case 4:
			return 4;
		default:
			return 0;
		}
	}

	public int getShrinkMode() {
		int model = (formatBits >> 28) & 0x03;
		switch (model) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 2;
		case 3:
			return 1;
		default:
			return 1;
		}
	}

	public int getVerticalAlignment() {
		// Reads bits 4-7: codes 1-6 map to 0-5, code 7 maps to 7, and code 0 or 8-15 maps to 6.
		int model = (formatBits >> 4) & 15;
		switch (model) {
		case 1:
			return 0;
		case 2:
			return 1;
		case 3:
			return 2;
		case 4:
			return 3;
		case 5:
			return 4;
		case 6:
			return 5;
		case 7:
			return 7;
		default:
			return 6;
		}
	}

	public int getVerticalMode() {
		int model = (formatBits >> 20) & 0x03;
		switch (model) {
		case 0:
			return 1;
		case 1:
			return 0;
		case 2:
			return 2;
		case 3:
			return 1;
		default:
			return 1;
		}
	}

	public int getWrapMode() {
		// Reads bits 12-15: stored 0 returns 0, 1 returns 3 and 2 returns 1, while any other code
		// returns 2, including the 4 that setWrapMode(2) stores.
		int model = (formatBits >> 12) & 15;
		switch (model) {
		case 0:
			return 0;
		case 1:
			return 3;
		case 2:
			return 1;
		default:
			return 2;
		}
	}

	public void setDiagonalStyle(int theme) {
		int model;
		// Inverts getDiagonalStyle's mapping, so 2 stores 5 and reads back as 2. Out-of-range
		// values store 0.
		switch (theme) {
		case 0:
			model = 0;
			break;
		case 1:
			model = 1;
			break;
		case 2:
			model = 5;
			break;
		case 3:
			model = 2;
			break;
		case 4:
			model = 4;
			break;
		case 5:
			model = 3;
			break;
		default:
			model = 0;
			break;
		}
		formatBits &= 0xF0FFFFFF;
		formatBits |= (model << 24);
		markChanged(8);
	}

	public void setHorizontalMode(int theme) {
		int model;
		switch (theme) {
		case 0:
			model = 1;
			break;
		case 1:
			model = 0;
			break;
		case 2:
			model = 2;
			break;
		default:
			model = 0;
			break;
		}
		formatBits &= 0xFF3FFFFF;
		formatBits |= (model << 22);
		markChanged(6);
	}

	public void setLeftBorderStyle(int theme) {
		int model;
		switch (theme) {
		case 0:
			model = 0;
			break;
		case 1:
			model = 1;
			break;
		case 2:
			model = 5;
			break;
		case 3:
			model = 2;
			break;
		case 4:
			model = 4;
			break;
		case 5:
			model = 3;
			break;
		default:
			model = 0;
			break;
		}
		formatBits &= 0xFFF0FFFF;
		formatBits |= (model << 16);
		markChanged(5);
	}

	public void setLineStyle(int theme) {
		int model;
		switch (theme) {
		case 0:
			// Codes are already shifted into bits 8-11, so no shift follows: 0 stores 0x300, which
			// getLineStyle reads back as 0.
			model = 0x300;
			break;
		case 1:
			model = 0x200;
			break;
		case 2:
			model = 0x0000;
			break;
		case 3:
			model = 0x100;
			break;
		default:
			model = 0x0000;
			break;
		}
		formatBits &= 0xFFFFF0FF;
		formatBits |= model;
		markChanged(3);
	}

	public void setPatternType(int theme) {
		int model;
		switch (theme) {
		case 0:
			model = 0;
			break;
		case 1:
			model = 1;
			break;
		case 2:
			model = 2;
			break;
		case 3:
			model = 3;
			break;
		case 4:
			model = 4;
			break;
		default:
			model = 0;
			break;
		}
		// Writes the bits 0-3 that getLineWeight and getCapStyle return, so setPatternType(3)
		// makes both return 3.
		formatBits &= 0xfffffff0;
		formatBits |= model;
		markChanged(1);
	}

	public void setRotationType(int theme) {
		int model;
		switch (theme) {
		case 0:
			model = 1;
			break;
		case 1:
			model = 0;
			break;
		case 2:
			model = 2;
			break;
		default:
			model = 0;
			break;
		}
		// Clears bits 30-31, which getDirection and getEndArrowWidth read. This setter and
		// setShrinkMode both flag change position 9.
		formatBits &= 0x3fffffff;
		formatBits |= (model << 30);
		markChanged(9);
	}

	public void setShrinkMode(int theme) {
		int model;
		switch (theme) {
		case 0:
			model = 1;
			break;
		case 1:
			model = 0;
			break;
		case 2:
			model = 2;
			break;
		default:
			model = 0;
			break;
		}
		formatBits &= 0xCFFFFFFF;
		formatBits |= (model << 28);
		markChanged(9);
	}

	public void setVerticalAlignment(int theme) {
		int model;
		switch (theme) {
		case 0:
			// Codes are already shifted into bits 4-7. Public 6 stores 0x00 because
			// getVerticalAlignment returns 6 for a zero field.
			model = 0x10;
			break;
		case 1:
			model = 0x20;
			break;
		case 2:
			model = 0x30;
			break;
		case 3:
			model = 0x40;
			break;
		case 4:
			model = 0x50;
			break;
		case 5:
			model = 0x60;
			break;
		case 6:
			model = 0x00;
			break;
		case 7:
			model = 0x70;
			break;
		default:
			model = 0;
			break;
		}
		formatBits &= 0xFFFFFF0F;
		formatBits |= model;
		markChanged(2);
	}

	public void setVerticalMode(int theme) {
		int model;
		switch (theme) {
		case 0:
			model = 1;
			break;
		case 1:
			model = 0;
			break;
		case 2:
			model = 2;
			break;
		default:
			model = 0;
			break;
		}
		formatBits &= 0xFFCFFFFF;
		formatBits |= (model << 20);
		markChanged(6);
	}

	public void setWrapMode(int theme) {
		int model;
		switch (theme) {
		case 0:
			model = 0x0000;
			break;
		case 1:
			model = 0x2000;
			break;
		case 2:
			model = 0x4000;
			break;
		case 3:
			model = 0x1000;
			break;
		default:
			model = 0;
			break;
		}
		formatBits &= 0xFFFF0FFF;
		formatBits |= model;
		markChanged(4);
	}

	// The line's settings under the names the shape converter reads (dash 4-7, compound 0-3,
	// start arrow 16-19 with length 20-21 and width 22-23, end arrow 24-27 with length 28-29 and
	// width 30-31); a line fill of type 1 draws no line.
	public int getLineType() { return getFillType(); }
	public void setType(int type) { setFillType(type); }
	public void setDashStyle(int style) { setVerticalAlignment(style); }
	public void setWidth(double points) { setWeight(points); }
	public int getDashStyle() { return getVerticalAlignment(); }
	public int getCapStyle() { return getLineWeight(); }
	public double getWidth() { return getSizePoints(); }
	public int getStartArrowType() { return getLeftBorderStyle(); }
	public int getStartArrowLength() { return getVerticalMode(); }
	public int getStartArrowWidth() { return getHorizontalMode(); }
	public int getEndArrowType() { return getDiagonalStyle(); }
	public int getEndArrowLength() { return getShrinkMode(); }
	public int getEndArrowWidth() { return getDirection(); }

	/** The line weight in points. */
	public double getWeight() {
		return getSizePoints();
	}

	public void setWeight(double points) {
		setSizePoints(points);
	}

	public double getSizePoints() {
		// getWeight and getWidth both return this point value, derived from the raw fontSize by
		// MathUtil.toPoints.
		return MathUtil.toPoints(fontSize);
	}

	public void setSizePoints(double pixels) {
		fontSize = MathUtil.fromPoints(pixels);
		markChanged(0);
	}

	public int formatBits;

	public int fontSize;

	/**
	 * Holds one bit per position passed to markChanged: 0 size, 1 pattern, 2 vertical alignment, 3
	 * line style, 4 wrap, 5 left border, 6 horizontal and vertical mode, 8 diagonal, and 9
	 * rotation and shrink.
	 */
	public int changedMask;

	public PlaceholderShape fillInfo;
	public int extraFlags = 0;

	public void copyFrom(CellFormat3 cellFormat, SheetMapper converter) {
		fontSize = cellFormat.fontSize;
		formatBits = cellFormat.formatBits;
		// When the converter is dirty, this format keeps its own changedMask and only the values
		// are copied. The fields here are set before super.copyFrom copies the inherited state.
		if (converter == null || !converter.dirty) {
			changedMask = cellFormat.changedMask;
		}
		super.copyFrom(cellFormat, converter);
	}

	public void markChanged(int position) {
		changedMask |= 1 << position;
	}

	public boolean isChanged(int position) {
		return (changedMask >> position & 1) != 0;
	}

	@Override
	public Color2 createColor() {
		return Color2.black();
	}

	public boolean hasDefaultFormat() {
		return getFillType() != 1;
	}

}
