/*
 * Font face that holds two integer-keyed maps of variants, with empty base and concrete classes
 * for glyphs and variants.
 */
package font.opentype.layout;

import app.collections2.LookupMap;

public class GlyphSetMap extends FontFace
{
	public static abstract class GlyphBase
	{
	}

	public static class Glyph extends GlyphBase
	{
	}

	public static abstract class VariantBase
	{
	}

	public static class Variant extends VariantBase
	{
	}

	public LookupMap<Integer, VariantBase> variants = new LookupMap<Integer, VariantBase>();

	public LookupMap<Integer, VariantBase> glyphs = new LookupMap<Integer, VariantBase>();

	public GlyphSetMap()
	{
		// Built with id 0 and no table source.
		super(0, (TableSource) null);
	}

	@Override
	public String getName()
	{
		// Asking for the name always throws NullPointerException, so callers must not rely on
		// getName here.
		throw new NullPointerException();
	}

}
