/*
 * GlyphTransformer that only forwards its handler to the base constructor.
 */
package font.opentype.layout;

public class ContextRule extends GlyphTransformer
{
	public ContextRule(Handler2 handler)
	{
		super(handler);
	}
};
