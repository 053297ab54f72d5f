/*
 * Measures and draws one run of text as a layout element. The constructor measures the run once to
 * set the element's width and height, and draw later turns the same run into a text label added to
 * the first container node. createStyle builds the font measure that both steps use, so size
 * scaling and style flags match between measuring and drawing. measureLabel also stores the font
 * descent on the element as a side effect.
 */
package app.chart;

import f.g.a.mc.draw.DpiHolder;
import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.FontMeasure;
import f.g.a.mc.draw.TextLabel;
import f.g.a.mc.draw.TiledNode;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;

public class LabelRenderer extends LayoutElement {

	public RichTextRun label;
	public float size;
	public double[] dpires;


	public LabelRenderer(RichTextRun label,ElementVisitor gs, float size, double[] dpires) throws Exception {
		super();
		this.size = size;
		this.dpires = dpires;
		this.label = label;

		// a bare line break is measured as "I" for its height, with no width
		Vector2F pf;
		// line aliases this.label, so the run's own text becomes "I" for measuring and is then
		// cleared to empty; draw skips empty text, so a bare break takes up height but draws
		// nothing.
		if ("\n".equals(label.text)) {
			RichTextRun line = this.label;
			line.text = "I";
			pf = this.measureLabel(line);
			this.label.text = "";
			pf.x = 0;
		} else {
			pf = this.measureLabel(label);
		}
		this.height =pf.y;
		this.width = pf.x;
	}

	@Override
	public void draw(TiledNode[] container, FloatPoint position) throws Exception {
		float x = position.x;
		float y = position.y;

		RichTextRun text = this.label;

		FontMeasure fc = createStyle(text);

		if (text.text.length() > 0) {
			FloatPoint textp = new FloatPoint(x,y);
			Color2 dc = Color2.fromArgb(255,
					text.font.getColor().redComponent() & 0xFF,
					text.font.getColor().greenComponent() & 0xFF,
					text.font.getColor().blueComponent() & 0xFF
					);
			// Carriage returns are replaced in the stored run itself, before the label is built
			// from it.
			text.text = text.text.replace('\r',' ');
			TextLabel label = new TextLabel(fc, dc, textp, 
					text.text, 
					text.font.getTextStyle(),
					text.font.getTextOptions() );
			label.kind = text.font.getOutline();
			container[0].add(label);
		}
	}

	/**
	 * The scaled size is clamped to at least 0.1, and the style flags combine bold 1, italic 2,
	 * outline 4 and underline 8, so bold italic gives 3.
	 */
	public final FontMeasure createStyle(RichTextRun text)
			throws Exception {
		float size = Units.scaledSize(text.font.getSize(), this.size);
		Color2.withAlpha(255, text.font.getColor());

		FontMeasure fs = FontMeasure.forFont(
				text.font.getName(), 
				Math.max(0.1f,size),
				(text.font.isBold() ? 1 : 0) |
				(text.font.isItalic() ? 2 : 0) |

				(text.font.isUnderline() ? 8 : 0) |
				(text.font.getOutline() != 0 ? 4 : 0 )
				);

		return fs;
	}

	public final Vector2F measureLabel(RichTextRun t) throws Exception {
		RichTextRun text = t;

		FontMeasure fc = createStyle(text);
		Color2 cx = Color2.black();

		String textStart = text.text;
		text.font.getTextStyle();
		text.font.getTextOptions();

		this.descent = fc.descent;
		// Width comes from the font metrics, while height is the measured height of "|" converted
		// by 72 / DPI and scaled by dpires[1]: a height of 16 at 96 DPI with dpires[1] of 1 gives
		// 12.
		return new Vector2F(fc.metrics.measureWidth(text.text, fc.size) 
				,FontInfo.measure(
						text.font.getName(),
						(float)text.font.getSize(),
						"|",
						fc.flags)
				.height * 72f / DpiHolder.getDpi() *(float)this.dpires[1]	
				);
	}
}
