package app.image.model;

/**
 This class represents a matrix structure used to
 manipulate image color attributes.
#### Matrix to perform changes on image color components
It is filled from a 5 x 5 matrix; the last column is not stored.

 */
public final class ColorMatrix {
	// x			y			z			a(alpha component)
	public float m03, m02, m01, m00; // x
	public float m13, m12, m11, m10; // y
	public float m23, m22, m21, m20; // z
	public float m33, m32, m31, m30; // a (alpha or opacity component)
	public float m43, m42, m41, m40; // w (translate color representation)

	// Initializes a new instance (identity matrix)
	public ColorMatrix() {
		m03 = m02 = m01 = m13 = m12 = m10 = m23 = m21 = m20 = m32 = m31 = m30
				= m43 = m42 = m41 = m40 = 0.0f;
		m33 = m22 = m11 = m00 = 1.0f;
	}

	// Initializes a new instance
	// param matrix A 5 x 5 matrix content
	public ColorMatrix(float[][] matrix) {
		m00 = matrix[0][0];
		m01 = matrix[0][1];
		m02 = matrix[0][2];
		m03 = matrix[0][3];
		float m04 = matrix[0][4];

		m10 = matrix[1][0];
		m11 = matrix[1][1];
		m12 = matrix[1][2];
		m13 = matrix[1][3];
		float m14 = matrix[1][4];

		m20 = matrix[2][0];
		m21 = matrix[2][1];
		m22 = matrix[2][2];
		m23 = matrix[2][3];
		float m24 = matrix[2][4];

		m30 = matrix[3][0];
		m31 = matrix[3][1];
		m32 = matrix[3][2];
		m33 = matrix[3][3];
		float m34 = matrix[3][4];

		m40 = matrix[4][0];
		m41 = matrix[4][1];
		m42 = matrix[4][2];
		m43 = matrix[4][3];
		float m44 = matrix[4][4];
	}
}
