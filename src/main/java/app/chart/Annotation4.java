/*
 * Holds the formatting and placement state of one chart text label (font flags, number-format
 * switches, alignment, angle and geometry points) around a CellModel that does the measuring and
 * refreshing. Callers set fields through the setters or directly. measureWidth, getRoundedWidth,
 * needsLineBreak and getSeparator then read those flags together with the CellModel's context to
 * pick widths and separators. The instance owns its content and children list: dispose(true)
 * finishes the content and marks each child dirty, while finalize only records the disposed flag.
 */
package app.chart;

import app.chart.StringUtil;
import app.text.Disposable;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.IntDimension;
import app.registry.AttributeNames;

public class Annotation4 implements Disposable{
	
	/**
	 * Created by the constructor; most width and context lookups go through it.
	 */
	public CellModel content;
	
	public Bounds anchorBounds;
	
	public boolean reversed;
	public String text = "";
	public int state = 0;
	public double angle;
	public String label = "";
	public boolean  bold = false;
	public boolean  italic = false;
	public boolean  underline = false;
	public boolean  percent = false;
	public boolean  scientific = false;
	public int decimals = 0;
	public boolean  autoFormat = true;
	public boolean  shrink = false;
	public boolean  wrap = false;
	public boolean  strike = false;
	public int align = 0;
	/**
	 * valign is also written by setLabel as a separator code, and getSeparator reads it back;
	 * align feeds getRenderLevel.
	 */
	public int valign = 0;
	public Style fillStyle;
	public int index;
	public int indent = 0;
	public int priority = 1;
	public int columns = 1;
	public String rawText = null;
	public boolean visible = true;
	public NamedValueList style;
	
	public Bounds bounds;
	
	public IntDimension size = IntDimension.empty();
	public FloatPoint origin = FloatPoint.zero();
	public double startAngle = 0.0;
	public FloatPoint offsetPoint = FloatPoint.zero();
	public FloatPoint anchorPoint = FloatPoint.zero();
	public FloatPoint position = FloatPoint.zero();
	
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Percent wins when both flags are set: percent gives 1, scientific alone gives 2, and neither
	 * gives 0.
	 */
	public int getPercentMode(){
		if(percent) return 1;
		else if(scientific) return 2;
		else return 0;
	}
	
	/**
	 * setLabel turns the position of a separator in this list into a valign code.
	 */
	public static final AttributeNames SEPARATORS = new AttributeNames(", ",". ","; "," ","\n");
	public void setLabel(String label){
		// A null or empty label only resets valign to 0; the stored label keeps its old value.
		if(label==null||"".equals(label))valign = 0;
		else{
			// The position that findIndex reports picks the code: ", " gives 2, ". " gives 4, "; "
			// gives 3, " " gives 1, newline gives 5, and anything else gives 6. A non-empty label
			// therefore always leaves valign non-zero.
			switch(SEPARATORS.findIndex(label)){
			case 0: valign = 2; break;
			case 1: valign = 4; break;
			case 2: valign = 3; break;
			case 3: valign = 1; break;
			case 4: valign = 5; break;
			default: valign = 6;
			}	
			// Labels are capped at 255 characters, so a 300-character label keeps its first 255.
			this.label = label.length()>255?label.substring(0,255):label;
		}
	}
	/**
	 * Rounds the CellModel's own measured width, or returns 0 when the content has no model.
	 */
	public int getRoundedWidth(){
		if(content.getModel()!=null){
			return MathUtil2.roundToInt(content.measureWidth());
		}
		return 0;
	}
	/**
	 * The CellModel gets the format, text and kind plus a fixed 14 as its last argument. The
	 * assignments after it restore the same defaults the field initialisers give, and children
	 * starts as an empty list.
	 */
	public Annotation4(ChartContext4 format,Object text,int kind)
	{
		content = new CellModel(format,text,kind, 14);
		italic = bold = underline = wrap = strike = shrink = false;
		valign = align = indent = 0;
		columns = priority = 1;
		rawText = null;
		visible = true;
		children = new NameList();
	}
	/**
	 * The text goes to StringUtil.replaceText with "E" (or, failing that, "e") as replacement only
	 * when "E+" (or "e+") occurs after the first character. "1.5E+10" qualifies, while "E+5",
	 * which starts with the marker, is returned as it is.
	 */
	public String getDisplayText() {
		return text.indexOf("E+")>0? StringUtil.replaceText(text, "E+", "E"): text.indexOf("e+")>0?StringUtil.replaceText(text, "e+", "e"):text;
	}
	public int getIndent() {
		return indent;
	}
	public void setBold(boolean bold) {
		this.bold = bold;
	}
	/**
	 * True for an angle strictly between -3π/2 and -π/2 radians; -π qualifies, while -π/2 and
	 * -3π/2 do not.
	 */
	public boolean  isLeftHalf()
	{
		return angle>-(Math.PI*1.5) && angle < -(Math.PI/2);
	}
	public void setShrink(boolean shrink) {
		this.shrink = shrink;
	}
	// maps the angle to one of eight 45-degree direction sectors
	public int getDirectionIndex(){
		// Converts the angle to degrees. Angle 0 gives 0 and sector 2, and -π/2 gives -90 and
		// sector 4. π/2 gives 90, fails every range test and falls through to 8.
		double radians = angle*180/Math.PI;
		if((radians<-292.5&&radians>=-337.5)||(radians<67.5&&radians>=22.5))
			return 1;
		else if((radians<-337.5&&radians>=-360)||(radians<22.5&&radians>=-22.5))
			return 2;
		else if(radians<-22.5&&radians>=-67.5)
			return 3;
		else if(radians<-67.5&&radians>=-112.5)
			return 4;
		else if(radians<-112.5&&radians>=-157.5)
			return 5;
		else if(radians<-157.5&&radians>=-202.5)
			return 6;
		else if(radians<-202.5&&radians>=-247.5)
			return 7;
		else
			return 8;
	}
	public void setDecimals(int decimals) {
		this.decimals = decimals;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	/**
	 * Created on first use, so repeated calls return the same list.
	 */
	public NamedValueList getStyle(){
		if(style == null){
			style = new NamedValueList();
		}
		return  style;
	}
	public void setAutoFormat(boolean autoFormat) {
		this.autoFormat = autoFormat;
	}
	public void setScientific(boolean scientific) {
		this.scientific = scientific;
	}

	/**
	 * Set by dispose(boolean) and never cleared, so a second dispose does nothing.
	 */
	public boolean disposed = false;

	@Override
	public void dispose(){
		dispose(true);
	}
	/**
	 * Only an explicit dispose (disposing true) finishes the content and marks each non-null child
	 * dirty. The finalizer path passes false and only sets the flag.
	 */
	public void dispose(boolean disposing){
		if (!disposed){
			if(disposing){
				if(content!=null) content.finish(true);
				if(children!=null) {
					for(int k=0;k<children.getCount();k++){
						FormattedText fm = children.getAt(k);
						if(fm!=null)
							fm.markDirty(true);
					}
				}
			}
			disposed = true;
		}
	}
	
	public int getPriority() {
		return priority;
	}
	public void setPercent(boolean percent) {
		this.percent = percent;
	}
	public CellText cellText;
	public int getColumns() {
		return columns;
	}
	public String getRawText() {
		return rawText;
	}
	/**
	 * Explicit formatting always asks for a break: rawText that StringUtil.isBlank does not
	 * reject, or bold, italic or strike. Otherwise the owning element comes from the content
	 * context, either directly or through a SeriesPoint's sheet. A break is then needed for a
	 * value-type element with wrap or a pie-type element with shrink.
	 */
	public boolean  needsLineBreak(){
		if(!StringUtil.isBlank(rawText)) return true;
		if(bold) return true;
		if(italic) return true;
		if(strike) return true;
		ElementNode field = null;
		if(content.context instanceof ElementNode)
			field = (ElementNode)content.context;
		else if(content.context instanceof SeriesPoint)
			field = ((SeriesPoint)content.context).sheet.element;
		if(field != null && field.isValueType() && wrap) return true;
		if(field != null && field.isPieType() && shrink) return true;
		return false;
	}
	public boolean  hasContent()
	{
		return MathUtil2.isNumeric(rawText);
	}
	/**
	 * Unlike needsLineBreak, this counts shrink and wrap regardless of element type; underline
	 * counts in neither.
	 */
	public boolean  hasFormat()
	{
		if(rawText!=null&&rawText.length()>0) return true;
		if(shrink || italic || wrap || bold || strike) return true;
		return false;
	}
	public NameList children;
	public boolean  hasChildren()
	{
		return children.getCount()>0;
	}
	/**
	 * The content is refreshed only when hasFormat holds, but child formats are refreshed on every
	 * call.
	 */
	public void flush() throws Exception{
		if(hasFormat())
			content.refresh();
		if(children!=null){
			children.refreshFormats();
		}
	}
	public void setAlign(int align) {
		this.align = align;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setItalic(boolean italic) {
		this.italic = italic;
	}
	public void setUnderline(boolean underline) {
		this.underline = underline;
	}

	@Override
	public void finalize() throws Exception{
		// Passes false, so the finalizer never touches content or children and only marks the
		// instance disposed.
		dispose(false);
	}
	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}
	public void setCellText(CellText cellText) {
		this.cellText = cellText;
	}
	public void setIndent(int indent) {
		this.indent = indent;
	}
	public void setStrike(boolean strike) {
		this.strike = strike;
	}
	/**
	 * Returns 27 when no element is found or the element is locked. Otherwise the content width is
	 * scaled by 0.6 for model sizes up to 6 and by 0.465 above, then rounded and floored at 3. A
	 * measured width of 200 at size 10 gives 93, and one of 4 gives 3.
	 */
	public int measureWidth() {
		ElementNode field = null;
		if(content.context instanceof ElementNode)
			field = (ElementNode)content.context;
		else if(content.context instanceof SeriesPoint)
			field = ((SeriesPoint)content.context).sheet.element;
		int width = 27;
		if(field != null && !field.isLocked()){
			float height = content.getModel().getSize()<=6?0.6f:0.465f;
			if(content.getModel()!=null){

				int w = MathUtil2.roundToInt(content.measureWidth()*height);

				if(w<3) w = 3;

				width = w;
			}
			else width = 0;
		}
		return width;
	}
	public void setFillStyle(Style fillStyle) {
		this.fillStyle = fillStyle;
	}
	public void setColumns(int columns) {
		this.columns = columns;
	}
	public CellModel getContent() {
		return content;
	}
	public void setRawText(String rawText) {
		this.rawText = rawText;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public NameList getChildren(){
		return children;
	}
	public void setText(String text) {
		this.text = text;
	}
	/**
	 * Returns 9 whenever either of the content's xAuto and yAuto flags is off, and the alignment
	 * code only when both are on.
	 */
	public int getRenderLevel() {
		return !content.xAuto || !content.yAuto?9:align;
	}

	public CellModel getSheetStyle() {
		return content;
	}
	/**
	 * A label set through setLabel wins, because it always leaves valign non-zero. Otherwise a
	 * content indent of 35 or 44 with italic and wrap, and without bold or strike, selects a
	 * newline. Every other case falls back to ", ".
	 */
	public String getSeparator(){
		if(valign != 0 && label!=null && !"".equals(label)) return label;
		int indent = content.getIndent();
		if((indent == 35
				|| indent == 44) && italic && wrap && !bold && !strike)
			return "\n";
		return ", ";
	}

	public FloatPoint getPosition() {
		return position;
	}
}
