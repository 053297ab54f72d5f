/*
 * Holds three vertex indices as shorts. fromArray reads triangle i from tris[3i] to tris[3i+2],
 * and the two-index constructor leaves third at 0.
 */
package app.codec2;

public final class Triangle {
	public short first, second, third;

	public Triangle(int first, int second) {
		this.first = (short) first;
		this.second = (short) second;
	}

	public static Triangle fromArray(short[] tris, int index) {
		return new Triangle(tris[(index *= 3)], tris[1 + index], tris[2 + index]);
	}

	public Triangle(short first, short second, short third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
