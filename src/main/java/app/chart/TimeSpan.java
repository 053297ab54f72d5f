/*
 * Lays out and paints one chart text element, either the text string or, when non-empty, the
 * options name list, optionally rotated by angle degrees. measure picks one of several text paths,
 * stores the unrotated size in bounds and returns the box the rotated text occupies. draw repeats
 * the same path choice and, for rotated text, centres a rectangle of the stored size on the
 * current rect, so measure must run before draw for the rotation to use the current size. Styling,
 * canvas and sheet all come from the CellModel held in pageContext.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.IntDimension;
import app.layout.model.Vector2F;
import f.g.a.mc.draw.FontManager;

public class TimeSpan implements ControllerApi {
	public CellModel pageContext;
	/**
	 * Rotation in degrees; draw rotates the canvas by its negative, and measure turns it into a
	 * bounding box with sine and cosine.
	 */
	public int angle;
	public boolean autoAngle;
	public String text;
	/**
	 * Alignment codes: toAnchorFromAlign turns them into an anchor, and both are also passed to
	 * the wrapped-text measure and draw calls.
	 */
	public int spacingX;
	public int spacingY;
	public NameList options;
	/**
	 * Either reversed or mirrored selects a nonzero getFlags value and the 255 text mode, and
	 * stops draw from rotating.
	 */
	public boolean reversed;
	public boolean mirrored;
	public int layer;
	public boolean visible;
	/**
	 * Unrotated size from the last measure call, except on the reversed or mirrored path, which
	 * leaves it unchanged; draw centres the rotated area on this size.
	 */
	public IntDimension bounds;
	public boolean disposed;
	/** The title overlays the plot: it takes no room above the plot area, which the legend then centres on. */
	public boolean hasRange;
	
	/**
	 * Starts hidden with empty text, spacing 1 on both axes and an empty options list; the new
	 * CellModel's body state and line mode are reset to 0.
	 */
	public TimeSpan(ChartContext4 chart, Object source, int first, int second) {
		autoAngle = true;
		reversed = false;
		mirrored = false;
		layer = 0;
		visible = false;
		bounds = IntDimension.empty();
		disposed = false;
		this.pageContext = new CellModel(chart, source, first, second);
		this.angle = 0;
		this.text = "";
		this.pageContext.body.state = 0;
		this.spacingX = 1;
		this.spacingY = 1;
		this.pageContext.lines.mode = 0;
		this.options = new NameList();
	}
	
	/**
	 * Runs once: later calls return early, so pageContext.finish(true) is not repeated.
	 */
	public void dispose() {
		if (this.disposed) {
			return;
		}
		if (this.pageContext != null) {
			this.pageContext.finish(true);
		}
		this.disposed = true;
	}
	
	public boolean containsGlyphs() {
		return MathUtil.isBlank(this.text);
	}
	/**
	 * Only sets disposed; unlike dispose it does not call finish on the page context.
	 */
	@Override public void finalize() throws Exception {
		if (!this.disposed) {
			this.disposed = true;
		}
	}
	
	public IntDimension measure(Vector2F available) throws Exception {
		final boolean hasOptions=this.options.getCount()>0;
		if (!hasOptions) {
			String label=this.text;
			// Text is upper-cased when either shading.flagF or shading.flagG is set; draw applies
			// the same rule, so both handle the same string.
			if (this.pageContext.shading.flagF || this.pageContext.shading.flagG) {
				label=label.toUpperCase();
			}
			CellTextFormat format=null;
			// The wide-character TextFlow path runs only when the default cell style is a
			// CellTextFormat, the label holds a wide character and the font manager reports the
			// format's font can show it; otherwise control falls through to the wrapped-text
			// measure.
			Style style=this.pageContext.sheet.decorator.workbook.getDefaultCell();
			final Class formatClass=CellTextFormat.class;
			if (formatClass.isInstance(style)) {
				format=((style instanceof CellTextFormat) ? ((CellTextFormat) style) : null);
			}
			if (format!=null) {
				if (TextFlow.containsWideChar(label)) {
					FontManager fontManager=(FontManager) RenderContextHolder.defaultPainter();
					final String fontName=format.getFontName();
					final int styleFlags=this.pageContext.getModel().getStyleFlags();
					if (fontManager.canDisplayText(fontName, styleFlags, label)) {
						Size anchor=new Size();
						anchor.width=TextMeasurer.toAnchorFromAlign(this.spacingX);
						anchor.height=TextMeasurer.toAnchorFromAlign(this.spacingY);
						NameList names=new NameList();
						names.addName(label, this.pageContext.getModel(), this.pageContext.getPalette(), this.pageContext.shading, 2);
						Bounds area=new Bounds(0.0f, 0.0f, available.x, available.y);
						TextFlow flow=new TextFlow(area, anchor, names, this.pageContext.getModel(), this.containsGlyphs());
						flow.format=format;
						Bounds laidOut=flow.layout(this.pageContext.sheet.canvas, this.pageContext.sheet.highlighted);
						this.bounds=new IntDimension((int) (laidOut.width+0.5), (int) (laidOut.height+0.5));
						// bounding box of the text rotated by the angle
						double radians=this.angle*3.141592653589793/180.0;
						// Example: bounds 100 by 20 at 30 degrees give 100*0.866+20*0.5+0.5 = 97
						// wide and 100*0.5+20*0.866+0.5 = 67 high; at 90 degrees they swap to 20
						// by 100.
						int rotatedWidth=(int) (this.bounds.width*Math.abs(Math.cos(radians))+this.bounds.height*Math.abs(Math.sin(radians))+0.5);
						int rotatedHeight=(int) (this.bounds.width*Math.abs(Math.sin(radians))+this.bounds.height*Math.abs(Math.cos(radians))+0.5);
						return new IntDimension(rotatedWidth, rotatedHeight);
					}
				}
			}
			if (!this.reversed&&!this.mirrored) {
				Vector2F limit=available;
				// At plus or minus 90 degrees the text runs vertically, so the limit swaps
				// available width and height.
				if (Math.abs(this.angle)==90) {
					limit=new Vector2F(available.y, available.x);
				}
				IntDimension measured=TextMeasurer.measureWrappedTextBounds(this.pageContext.sheet.canvas, label, 0, this.pageContext.getModel(), limit, this.spacingX, this.spacingY, this.getFlags());
				measured.height+=2;
				this.bounds=measured;
			}
			else {
				// Reversed or mirrored text is measured in mode 255 and returned as is: no
				// rotation is applied and bounds keeps its earlier value.
				IntDimension measured=TextMeasurer.measureWrappedTextBounds(this.pageContext.sheet.canvas, label, 255, this.pageContext.getModel(), available, this.spacingX, this.spacingY, this.getFlags());
				return measured;
			}
			double radians=this.angle*3.141592653589793/180.0;
			int rotatedWidth=(int) (this.bounds.width*Math.abs(Math.cos(radians))+this.bounds.height*Math.abs(Math.sin(radians))+0.5);
			int rotatedHeight=(int) (this.bounds.width*Math.abs(Math.sin(radians))+this.bounds.height*Math.abs(Math.cos(radians))+0.5);
			return new IntDimension(rotatedWidth, rotatedHeight);
		}
		else {
			Size anchor=new Size();
			anchor.width=TextMeasurer.toAnchorFromAlign(this.spacingX);
			anchor.height=TextMeasurer.toAnchorFromAlign(this.spacingY);
			Bounds area=new Bounds(0.0f, 0.0f, available.x, available.y);
			TextFlow flow=new TextFlow(area, anchor, this.options, this.pageContext.getModel(), this.containsGlyphs());
			Bounds laidOut=flow.layout(this.pageContext.sheet.canvas, this.pageContext.sheet.highlighted);
			this.bounds=new IntDimension((int) (laidOut.width+0.5), (int) (laidOut.height+0.5));
			double radians=this.angle*3.141592653589793/180.0;
			int rotatedWidth=(int) (this.bounds.width*Math.abs(Math.cos(radians))+this.bounds.height*Math.abs(Math.sin(radians))+0.5);
			int rotatedHeight=(int) (this.bounds.width*Math.abs(Math.sin(radians))+this.bounds.height*Math.abs(Math.cos(radians))+0.5);
			return new IntDimension(rotatedWidth, rotatedHeight);
		}
	}
	
	public void draw() throws Exception {
		// Nothing is drawn while text is null or empty, even when options holds names.
		if (!this.hasText())return;
		if (this.pageContext.context instanceof AxisModel) {
			// Axis titles are skipped while the plot area is empty, as the axis labels are.
			if (this.pageContext.sheet.header.isEmpty()) {
				return;
			}
		}
		AbstractGraphicsContext canvas=this.pageContext.sheet.canvas;
		// Each normal path past this point ends with restoreState, including the early return
		// after the wide-character flow, so the translation and rotation below do not carry over
		// to later drawing.
		canvas.saveState();
		if (this.pageContext.sheet.frame.body.isVisible()&&this.pageContext.body.isVisible()) {
			int depth=canvas.getMode();
		}
		// syncRects runs before currentRect is read, so area reflects its latest position and
		// size.
		this.pageContext.syncRects();
		Bounds area=new Bounds(this.pageContext.currentRect.x, this.pageContext.currentRect.y, this.pageContext.currentRect.width, this.pageContext.currentRect.height);
		if (this.angle!=0&&!this.reversed&&!this.mirrored) {
			// rotate around the centre of the current rectangle
			int centerX=this.pageContext.currentRect.x+this.pageContext.currentRect.width/2;
			int centerY=this.pageContext.currentRect.y+this.pageContext.currentRect.height/2;
			// Example: a current rect at (10, 20) sized 100 by 40 has centre (60, 40); with bounds
			// 80 by 16 the area becomes (-40, -8, 80, 16) around that centre after translateTo.
			area=new Bounds(-this.bounds.width/2, -this.bounds.height/2, this.bounds.width, this.bounds.height);
			canvas.translateTo(centerX, centerY, 0);
			canvas.rotateTransform(-this.angle, 0);
		}
		// Background and rounded border use the same area, so they rotate with the text.
		this.pageContext.body.drawBounds(area);
		this.pageContext.lines.drawRoundedBounds(area);
		final boolean hasOptions=this.options.getCount()>0;
		if (!hasOptions) {
			String label=this.text;
			if (this.pageContext.shading.flagF || this.pageContext.shading.flagG) {
				label=label.toUpperCase();
			}
			CellTextFormat format=null;
			Style style=this.pageContext.sheet.decorator.workbook.getDefaultCell();
			final Class formatClass=CellTextFormat.class;
			if (formatClass.isInstance(style)) {
				format=((style instanceof CellTextFormat) ? ((CellTextFormat) style) : null);
			}
			if (format!=null) {
				if (TextFlow.containsWideChar(label)) {
					FontManager fontManager=(FontManager) RenderContextHolder.defaultPainter();
					final String fontName=format.getFontName();
					final int styleFlags=this.pageContext.getModel().getStyleFlags();
					if (fontManager.canDisplayText(fontName, styleFlags, label)) {
						Size anchor=new Size();
						anchor.width=TextMeasurer.toAnchorFromAlign(this.spacingX);
						anchor.height=TextMeasurer.toAnchorFromAlign(this.spacingY);
						NameList names=new NameList();
						names.addName(label, this.pageContext.getModel(), this.pageContext.getPalette(), this.pageContext.shading, 2);
						TextFlow flow=new TextFlow(area, anchor, names, this.pageContext.getModel(), this.containsGlyphs());
						flow.format=format;
						flow.draw(canvas, this.pageContext.sheet.highlighted);
						canvas.restoreState();
						return;
					}
				}
			}
			// The 0 and 255 modes match the ones measure used, so the text is drawn as it was
			// sized.
			if (!this.reversed&&!this.mirrored) {
				TextMeasurer.drawRotatedText(canvas, area, label, 0, this.pageContext.getModel(), this.pageContext.getPalette(), this.spacingX, this.spacingY, this.getFlags(), this.layer);
			}
			else {
				TextMeasurer.drawRotatedText(canvas, area, label, 255, this.pageContext.getModel(), this.pageContext.getPalette(), this.spacingX, this.spacingY, this.getFlags(), this.layer);
			}
		}
		else {
			Size anchor=new Size();
			anchor.width=TextMeasurer.toAnchorFromAlign(this.spacingX);
			anchor.height=TextMeasurer.toAnchorFromAlign(this.spacingY);
			TextFlow flow=new TextFlow(area, anchor, this.options, this.pageContext.getModel(), this.containsGlyphs());
			flow.draw(canvas, this.pageContext.sheet.highlighted);
		}
		canvas.restoreState();
	}
	
	/**
	 * reversed is checked first, so it returns 1 even when mirrored is also set; with neither flag
	 * the result is 0.
	 */
	public int getFlags() {
		if (this.reversed) {
			return 1;
		}
		if (this.mirrored) {
			return 2;
		}
		return 0;
	}
	
	public boolean isVisible() {
		return this.visible;
	}
	
	public CellModel getPageContext() {
		return this.pageContext;
	}
	
	public CellModel getStyle() {
		return this.pageContext;
	}
	
	/**
	 * Setting an angle clears autoAngle, which the constructor sets to true.
	 */
	public void setAngle(int angle) {
		this.angle=angle;
		this.autoAngle=false;
	}
	
	@Override
	public String getText() {
		return this.text;
	}
	
	public void setSpacingX(int spacingX) {
		this.spacingX=spacingX;
	}
	
	public void setVisible(boolean visible) {
		this.visible=visible;
	}
	
	public NameList getOptions() {
		return this.options;
	}
	
	public void setReversed(boolean reversed) {
		this.reversed=reversed;
	}
	
	@Override
	public void setText(String text) {
		this.text=text;
	}
	
	public void setSpacingY(int spacingY) {
		this.spacingY=spacingY;
	}
	
	public void setMirrored(boolean mirrored) {
		this.mirrored=mirrored;
	}
	
	public boolean hasText() {
		return this.text!=null&&this.text.length()>0;
	}
	
	public void setLayer(int layer) {
		this.layer=layer;
	}
	
}
