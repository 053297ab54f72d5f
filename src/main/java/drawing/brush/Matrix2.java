/*
 * Wraps an AffineTransform and applies rotation, scaling, skew, translation, multiplication and
 * point mapping to it in place. Some operations call AffineTransform methods directly; others
 * reach its inner matrix field for pre- or post-operations. copy gives a separate wrapper around a
 * new AffineTransform.
 */
package drawing.brush;

import f.g.a.nc.geom.AffineTransform;
import app.layout.model.FloatPoint;

public class Matrix2 implements Cloneable {
	public AffineTransform matrix;
	static {
		new AffineTransform();
	}

	public Matrix2(float m11, float m12, float m21, float m22, float dx, float dy) {

		AffineTransform transform = new AffineTransform(m11, m12, m21, m22, dx, dy);
		this.matrix = transform;
	}

	public Matrix2() {
		this.matrix = new AffineTransform();
	}

	public Matrix2(AffineTransform transform) {
		this.matrix = transform;
	}

	/**
	 * The degrees-to-radians-and-back conversion leaves the value in degrees, as passed to
	 * preRotate.
	 */
	public void rotate(float angle) {
		AffineTransform transform = matrix;
		float angle1 = (float) Math.toDegrees(Math.toRadians(angle));
		transform.matrix.preRotate(angle1);
	}

	public void scaleBy(float scaleX, float scaleY) {
		matrix.scale(scaleX, scaleY);
	}

	public void translateBy(float x, float y) {
		matrix.translate(x, y);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof Matrix2) {
			Matrix2 matrix1 = (Matrix2) obj;
			return matrix1.matrix.equals(matrix);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return matrix.hashCode();
	}

	public boolean isInvertible() {
		return this.matrix.isIdentity();
	}

	public float[] getElements() {
		// [m11, m12 ]
		// [m21, m22 ]
		// [dx, dy ]
		return new float[] { (float) matrix.getScaleX(), (float) matrix.getShearX(), (float) matrix.getShearY(),
				(float) matrix.getScaleY(), (float) matrix.getTranslateX(), (float) matrix.getTranslateY() };// m11, m12, m21, m22, dx, dy
	}

	/**
	 * If createInverse throws, the current transform is kept.
	 */
	public void invert() {
		try {
			this.matrix = matrix.createInverse();
		} catch (Exception ex) {
			// a matrix that cannot be inverted is left unchanged
		}
	}

	public void rotateAt(float angle, FloatPoint point) {
		AffineTransform transform = matrix;
		transform.matrix.preRotate(angle, point.x, point.y);
	}

	/**
	 * Type 0 uses AffineTransform.scale, type 1 post-scales the inner matrix, and other types do
	 * nothing.
	 */
	public void scale(float x1, float y1, int type) {
		if (type == 0) {
			matrix.scale(x1, y1);
		} else if (type == 1) {
			matrix.matrix.postScale(x1, y1);
		}

	}

	public void skew(float alpha, float beta) {
		AffineTransform transform = matrix;
		transform.matrix.preSkew(alpha, beta);
	}

	/**
	 * Same type rule as scale: 0 uses translate, 1 post-translates, and anything else is ignored.
	 */
	public void translate(float x1, float y1, int type) {
		if (type == 0) {
			matrix.translate(x1, y1);
		} else if (type == 1) {
			matrix.matrix.postTranslate(x1, y1);
		}
	}

	/**
	 * Writes this transform into the target's existing AffineTransform rather than sharing this
	 * object.
	 */
	public void copyTo(Matrix2 matrix) {
		AffineTransform transform = matrix.matrix;
		transform.setTransform(this.matrix);
	}

	/**
	 * Throws NullPointerException when there is no matrix.
	 */
	public Matrix2 copy() {
		if (matrix != null) {
			return new Matrix2(new AffineTransform(matrix));
		}
		throw null;
	}
	/**
	 * Only order 0 pre-concatenates; any other value post-concatenates.
	 */
	public void multiply(Matrix2 matrix, int order) {
		AffineTransform m = matrix.matrix;
		AffineTransform mm = this.matrix;

		if (order == 0) {
			// [M]' = [M][m]
			mm.matrix.preConcat(m.matrix);
		} else {
			// [M]' = [m][M]
			mm.matrix.postConcat(m.matrix);

		}

	}

	/**
	 * Points are packed as interleaved x,y pairs, so (1,2),(3,4) becomes [1,2,3,4]. After mapping,
	 * the results are written back into the same FloatPoint objects. A null or empty array does
	 * nothing.
	 */
	public void transformPoints(FloatPoint[] point) {
		if (point != null && point.length > 0) {
			float[] ps = new float[point.length * 2];
			for (int i = 0; i < point.length; i++) {
				ps[i * 2] = point[i].x;
				ps[(i * 2) + 1] = point[i].y;
			}
			this.matrix.matrix.mapPoints(ps);

			for (int i = 0; i < point.length; i++) {
				point[i].x = ps[i * 2];
				point[i].y = ps[(i * 2) + 1];
			}
		}
	}
}
