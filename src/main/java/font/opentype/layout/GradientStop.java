package font.opentype.layout;

/**
 * A point or curve segment of a glyph outline that can be copied and moved.
 */
public interface GradientStop
{
	Object copyAsObject();

	GradientStop copy();

	void translate(double dx, double dy);
}
