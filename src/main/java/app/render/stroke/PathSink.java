/*
 * Receives a figure's segments as moves, lines and curves, then finish and close calls.
 */
package app.render.stroke;

public interface PathSink {
	void finish();

	void close();

	void curveTo(float x1, float y1, float x2, float y2);

	void moveTo(float x, float y);

	void lineTo(float x, float y);

	void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3);
}
