/*
 * Describes one SVG transform whose kind is set by type: 0 none, 1 translate, 2 scale, 3 rotate, 4
 * general matrix. It keeps the matrix and, for rotations, the angle and centre. toCssString writes
 * it as an SVG transform function and toKey as a compact token string. Both read the same matrix
 * elements and return nothing for an identity transform.
 */
package app.chart2;

import app.text.StringUtils;
import app.graphics.brush.AffineMatrix;
import app.drawing3.FloatPoint;
import xml.namespace.writer.XmlValues;

public final class SvgTransform {
	public int type;
	public AffineMatrix matrix;
	public float angle;
	public float centerX;
	public float centerY;

	public SvgTransform(AffineMatrix matrix, int type) {
		this.matrix = matrix;
		this.type = this.matrix.isIdentity() ? 0 : 4;
		this.type = type;
	}

	public static SvgTransform create(float angle, float cx, float cy) {
		// The angle is normalised into [0, 360): -90 becomes 270 and 720 becomes 0, and a zero
		// result gives a type-0 transform with no matrix.
		float r = angle % 360;

		if (r < 0) {
			r += 360;
		}

		if (r == 0) {
			return new SvgTransform(0, null, 0, 0, 0);
		}

		AffineMatrix matrix = new AffineMatrix();
		// The matrix rotates about the given centre; the angle and centre are also kept so
		// rotate() can be written directly.
		matrix.rotateAt(r, new FloatPoint(cx, cy));

		return new SvgTransform(3, matrix, r, cx, cy);
	}

	public SvgTransform(int type, AffineMatrix m, float angle, float cx, float cy) {
		this.type = type;
		this.matrix = m;
		this.angle = angle;
		this.centerX = cx;
		this.centerY = cy;
	}

	public final String toCssString() {
		if (this.isIdentity()) {
			return null;
		}

		switch (this.type) {
		case 1: {
			// Elements 4 and 5 hold the x and y offsets, and y is omitted when it is zero, e.g.
			// translate(10).
			if (this.matrix.getElements()[5] != 0) {
				return StringUtils.format("translate({0}, {1})",
						XmlValues.formatNumber(this.matrix.getElements()[4]),
						XmlValues.formatNumber(this.matrix.getElements()[5]));
			} else {
				return StringUtils.format("translate({0})", XmlValues.formatNumber(this.matrix.getElements()[4]));
			}
		}
		case 2: {
			// Elements 0 and 3 hold the x and y scale, and a uniform scale writes a single value.
			if (this.matrix.getElements()[3] != this.matrix.getElements()[0]) {
				return StringUtils.format("scale({0}, {1})", XmlValues.formatNumber(this.matrix.getElements()[0]),
						XmlValues.formatNumber(this.matrix.getElements()[3]));
			} else {
				return StringUtils.format("scale({0})", XmlValues.formatNumber(this.matrix.getElements()[0]));
			}
		}
		case 3: {
			// The centre is omitted only when both coordinates are zero, e.g. rotate(45) versus
			// rotate(45, 10, 20).
			if (this.centerY == 0) {
				if (this.centerX == 0) {
					return StringUtils.format("rotate({0})", XmlValues.formatNumber(this.angle));
				} else {
					return StringUtils.format("rotate({0}, {1}, {2})", XmlValues.formatNumber(this.angle),
							XmlValues.formatNumber(this.centerX), XmlValues.formatNumber(this.centerY));
				}
			} else {
				return StringUtils.format("rotate({0}, {1}, {2})", XmlValues.formatNumber(this.angle),
						XmlValues.formatNumber(this.centerX), XmlValues.formatNumber(this.centerY));
			}
		}
		case 4: {
			return StringUtils.format("matrix({0}, {1}, {2}, {3}, {4}, {5})",
					XmlValues.formatNumber(this.matrix.getElements()[0]),
					XmlValues.formatNumber(this.matrix.getElements()[1]),
					XmlValues.formatNumber(this.matrix.getElements()[2]),
					XmlValues.formatNumber(this.matrix.getElements()[3]),
					XmlValues.formatNumber(this.matrix.getElements()[4]),
					XmlValues.formatNumber(this.matrix.getElements()[5]));
		}
		default:
			return null;
		}
	}

	/**
	 * Keys carry the same values as toCssString behind a t plus a kind letter, with underscores
	 * between numbers, e.g. tt{x}_{y}e; identity gives the empty string.
	 */
	public final String toKey() {
		if (this.isIdentity()) {
			return StringUtils.EMPTY;
		}

		switch (this.type) {
		case 1:
			return StringUtils.format("tt{0}_{1}e", XmlValues.formatNumber(this.matrix.getElements()[4]),
					XmlValues.formatNumber(this.matrix.getElements()[5]));
		case 2:
			return StringUtils.format("ts{0}_{1}e", XmlValues.formatNumber(this.matrix.getElements()[0]),
					XmlValues.formatNumber(this.matrix.getElements()[3]));
		case 3:
			return StringUtils.format("tr{0}_{1}_{2}e", XmlValues.formatNumber(this.angle),
					XmlValues.formatNumber(this.centerX), XmlValues.formatNumber(this.centerY));
		case 4:
			return StringUtils.format("tm{0}_{1}_{2}_{3}_{4}_{5})",
					XmlValues.formatNumber(this.matrix.getElements()[0]),
					XmlValues.formatNumber(this.matrix.getElements()[1]),
					XmlValues.formatNumber(this.matrix.getElements()[2]),
					XmlValues.formatNumber(this.matrix.getElements()[3]),
					XmlValues.formatNumber(this.matrix.getElements()[4]),
					XmlValues.formatNumber(this.matrix.getElements()[5]));
		default:
			return StringUtils.EMPTY;
		}
	}

	/**
	 * Type 0 is checked first because create leaves its matrix null; any other type counts as
	 * identity only when its matrix does.
	 */
	public final boolean isIdentity() {
		if (this.type == 0) {
			return true;
		}

		return this.matrix.isIdentity();
	}
}
