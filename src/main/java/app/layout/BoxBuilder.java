package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.FloatRect;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.helpers.Calculations;

/**
 * A utility class for laying out boxes when drawing a shape.
 */
public final class BoxBuilder {
	public Brush add;
	/**
	 * The bounds of the box.
	 */
	public FloatRect bounds;
	public BoxBuilder(Brush add, FloatRect bounds) {
		this.add = add;
		this.bounds = bounds;
	}
	
	public static FloatRect expandBounds(FloatRect bb, LayoutContext2 mi) {
		// Grow the width and height by the line width and
		// move the origin left by half of it.
		float s = mi.pathState.width;
		// Only x is shifted, so the added height lies entirely below. Example: bounds (10, 5, 100,
		// 40) with a line width of 2 give (9, 5, 102, 42).
		return new FloatRect (bb.x - s / 2,  bb.y,  bb.width + s,  bb.height + s);
	}
	
	/**
	 * When keepPoints is false, the line uses a default ElementProperties instead of gp.
	 */
	public static Bitmap2 layoutBox(FloatRect bb, LayoutContext2 tp, ElementProperties gp, FrameCallback collectionSrc,
			boolean keepPoints) throws Exception {
		FloatRect bbe = BoxBuilder.expandBounds(bb, tp);
		Bitmap2 dest = Bitmap2.fromRect(bbe);
		dest.fill = ChartUtil.createPatternFill(gp, collectionSrc, 0);
		dest.stroke = ChartUtil.buildLine(keepPoints ? gp : new ElementProperties(), collectionSrc, 0);
		return dest;
	}
	
	
	
	/** Plain title text as rich text: one paragraph holding one run with the text (flags 1). */
	public static AxisTitleText resolveText(String text) {
		AxisTitleText result = new AxisTitleText();
		DocumentModel content = new DocumentModel();
		Element paragraph = new Element();
		TextBase run = new TextBase();
		run.text = text;
		paragraph.addRun(run);
		content.addParagraph(paragraph);
		result.flags = 1;
		result.paragraphList = content;
		return result;
	}

	public static BoxBuilder buildLayout(
			AxisTitleText src,
			StyledShape gpg, LayoutContext2 tp, boolean preserveBlank) throws Exception {
		// Follow text blocks of mode 0 to the block their text resolves to.
		while (src.flags == 0 ) {
			src = resolveText(src.getText());
		}
		FloatRect rect = new FloatRect(0f, 0f, gpg.opacity, 
				ByteUtil.highFloat(tp.baseAdvance) );
		
		StateSnapshot mg = new StateSnapshot();
		mg.fillState = src.paragraphList;
		if ((gpg.owner!=null ? gpg.owner.getTextFormat()
				: null) 
				!= null) {
			// Apply the font settings.
			mg.getFontData().getFormat().assignProperties(
					(gpg.owner!=null ? gpg.owner.getTextFormat()
							: null));
		}
		// Set after the owner's format is copied, so the copied width is always overridden with 2.
		mg.getFontData().getFormat().setWidth(2);
		
		// Counts the empty paragraphs at the end of the text.
		int nEmptyParagraph = 0;
		ShapeProperties l;
		// The counter resets on every non-empty paragraph, so only trailing empty paragraphs
		// count. Paragraphs [text, empty, text, empty, empty] give 2.
		for (Element an : mg.getFontData().getParagraphs()
				) {
			l = an.getParagraphProperties();
			
			if (gpg.fill
					==null){
				// Create the shared paragraph properties once.
				gpg.
					fill = gpg.owner != null ?
							gpg.owner.getElement().getParagraphProperties()
					 : new ShapeProperties();
				gpg.fill.copyPropertiesFrom(gpg.paint);
			}
			// Each paragraph gets the shared properties first, and then its own text path.
			l.copyPropertiesFrom(gpg.fill);
			l = an.getParagraphProperties();
			
			l.getTextContainer().copyPropertiesFrom(gpg.getPath());
			if (an.children.size()
					==0) {
				++nEmptyParagraph;
			}
			else {
				nEmptyParagraph = 0;
			}
		}
		SheetContext2 pc;
		pc = (SheetContext2) 
				tp.mode;
		Brush mgr = new BlockLayout2(null, mg, rect, pc.workbook).renderFinal();
		mgr.accept(new ScaleFilter());
		DocumentMeta fxb;
		fxb = gpg.owner;
		float yOffs;
		// Example: 2 trailing empty paragraphs with a line height of 12 add 24 to the measured
		// height.
		yOffs = nEmptyParagraph > 0 ? 
				nEmptyParagraph * ChartUtil.getLabelHeight(fxb, tp)
			: 0;
		
		FloatRect hrb;
		hrb = WordCalculations.computeBounds(mgr);
		FloatRect rb = new FloatRect(hrb.x, hrb.y, hrb.width, hrb.height + yOffs);
		
		Bitmap2 dst;
		dst = layoutBox(rb, tp, gpg.style, gpg.source,
				preserveBlank
				);
		Brush p;
		p = new Brush();
		float rot;
		rot = (float) mg
				.getFontData()
				.getFormat()
				.getPlotFormat().getAngle();
		
		float 
			lw = tp.pathState.width;
		// The border bitmap is only added when it is visible.
		if (dst.fill != null || dst.stroke != null) {
			// Compares the absolute angle, so both 90 and -90 degrees match.
			if (MathUtil2.approxEquals(
					Math.abs(rot), 90
					)
					) {
				// At 90 degrees, move the border up by half the line width.
				dst.transform = new Matrix2();
				dst.transform.translate(0, -lw / 2f);
			}
			p.addChild(dst);
		}
		p.addChild(mgr);
		// Shifts the content so that rb's corner lands at the origin, matching the returned bounds
		// at (0, 0).
		p.transform = new Matrix2();
		p.transform.translate(-rb.x, -rb.y);
		return new BoxBuilder(p, new FloatRect(0f, 0f, rb.width, rb.height));
	}
	
}
