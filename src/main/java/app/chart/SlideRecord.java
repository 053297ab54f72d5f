/*
 * Chart object that draws a straight line from start to end when its style is 2, with the style
 * chosen from a name at construction. When pathData is non-empty and both points equal the zero
 * point, drawing falls back to the parent's rendering.
 */
package app.chart;

import drawing.brush.Path2;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.chart.StringUtil;
import app.registry.AttributeNames;

public class SlideRecord extends ChartObjectRef {
	
	public int style2 = 2;
	
	public static final AttributeNames STYLES = new AttributeNames(
			"line", "lines", "curve", "standard");
	
	public SlideRecord(String series) {
		int st = STYLES.indexOf(series);
		// "line" maps to style 2, "curve" to style 3, anything else to style 1
		switch (st) {
		case 0:
			style2 = 2;
			break;
		case 2:
			style2 = 3;
			break;
		default:
			style2 = 1;
			break;
		}
	}
	
	public FloatPoint start, end;
	
	@Override
	public Path2 render(Bounds bounds, boolean fillSymbols, boolean clipBounds) {
		Path2 p = new Path2();
		
		if (!StringUtil.isEmpty(pathData) && 
				FloatPoint.equalPoints(start, FloatPoint.zero()) && 
					FloatPoint.equalPoints(end, FloatPoint.zero())) {
			return super.render(bounds, fillSymbols, clipBounds);
		}
		// Styles 1 and 3 add nothing and return an empty path.
		switch(style2) {
			case 2:
				p.addLine(start, end);
				break;
		}
		return p;
	}
	
}
