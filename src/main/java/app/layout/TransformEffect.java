/*
 * Applies a weighted, coloured image effect from a CloneableEffect, taking one of two rendering
 * paths depending on renderer.enabled.
 */
package app.layout;

import app.codec2.Brush;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.MathUtil2;

/**
 * Transformation effects on image.
 */
public final class TransformEffect extends RenderContextBase {
	public CloneableEffect source;

	public TransformEffect(CloneableEffect source, RenderContext context) {
		super(context);
		this.source = source;
	}

	@Override
	public final Brush applyEffects(Brush sourceBuffer) throws Exception {
		RenderContext renderer = context;
		// Enabled path: the default rendering is thumbnailed at the weight scaled to int,
		// transformed with the resolved shadow colour and wrapped as a picture.
		if (renderer.enabled) {
			Color2 sunColor = source.shadowFormat.resolveColor(renderer.getPlatform(), null);
			return app.codec2.UnplacedHelpers.buildPicture(context, app.codec2.UnplacedHelpers.applyTransform(app.codec2.UnplacedHelpers.createThumbnail(renderDefault(sourceBuffer), scaleToInt(source.weight), hasNoContent()), sunColor));
		}
		TokenMarker od = renderer.source;
		// With a zero weight the source buffer is returned unchanged.
		if (!MathUtil2.isZero(source.weight)) {
			SheetContext2 ov = (SheetContext2)od;
			int mode = ov.getOptions().depth;
			Color2 sunColor = source.shadowFormat.resolveColor(ov.getFormulaEngine(), null);
			int opacity = sunColor.alpha();
			Color2 c = sunColor;
			// Mode 2 uses the colour at full alpha 0xFF.
			if (mode == 2) {
				c = new Color2(0xFF, c);
			}
			PageStackBuilder buffer1 = new PageStackBuilder(source.weight, c, mode);
			sourceBuffer.render(buffer1);
			// Mode 0 returns the builder's output directly. Other modes first flatten the output
			// to an image at the colour's opacity, unless that opacity is 0xFF. They then apply a
			// second pass with half the weight as line width.
			if (mode == 0) {
				sourceBuffer = buffer1.current();
			} else {
				Brush source2 = opacity == 0xFF ? buffer1.current() : app.codec2.UnplacedHelpers.renderToImage(buffer1.current(), opacity, 12700, ov.workbook);
				CloneableFormat tr = new CloneableFormat();
				tr.settings.lineWidth = scaleToInt(source.weight / 2.0);
				sourceBuffer = new ShortReader(tr, context).applyEffects(source2);
			}
		}
		return sourceBuffer;
	}
}
