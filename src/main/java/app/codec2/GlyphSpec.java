/*
 * Holds a font request and lazily builds a TextMeasurer for it, caching the run together with the
 * page scale it was built for.
 */
package app.codec2;

public final class GlyphSpec {
	public int kind;
	public float scale;
	public int style;
	public FontFace face;
	public TextMeasurer cachedRun;
	public String text;
	public float cachedScale;
	public PipelineContext context;
	
	public GlyphSpec(float scale, int kind, int flags, String text, PipelineContext ctx) {
		this.scale = scale;
		this.kind = kind;
		this.text = text;
		context = ctx;
		// The bit with value 4 in flags becomes outlined and is cleared from style, so flags 5
		// give outlined true and style 1.
		outlined = (flags & 4) != 0;
		style = flags & ~4;
	}
	
	public boolean outlined;
	
	public TextMeasurer resolveRun(PipelineContext ctx)
		throws Exception {
		float contentScale = ctx.writer.painter.pageScale;
		// the cached run stays valid while the content scale is unchanged
		if (cachedRun != null
			&& (kind == 2
			|| MathUtil2.approxEquals(contentScale,
			cachedScale))) {
			return cachedRun;
		}
		// For kind 2 the scale is used as is; otherwise it is converted by units and divided by
		// the page scale, so 16 from convertValue at page scale 2 gives 8.
		float worldScale = kind == 2
			? scale
			: (float)ctx.units.convertValue(scale, kind)
			/ ctx.writer.painter.pageScale;
		int flags = style;
		if (face == null) {
			// The face is looked up once through the constructor's context and is reused by later
			// runs.
			face = context.sink.fonts.findFont(text, flags);
		}
		TextMeasurer run = cachedRun =
			new TextMeasurer(worldScale, flags, face);
		cachedScale = contentScale;
		return run;
	}
}
