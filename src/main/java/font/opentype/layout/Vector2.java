/*
 * Implements EffectsHandler, and its constructor ignores both coordinates.
 */
package font.opentype.layout;

public class Vector2 implements EffectsHandler
{
	public Vector2(double x, double y)
	{
	}
}
