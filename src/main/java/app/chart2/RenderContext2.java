/*
 * Bundles the text body, layout info, theme and parent renderer for rendering. When a parent
 * exists, its cursor rectangle is copied into pathCache, and a listener bound to this context is
 * created last.
 */
package app.chart2;

import app.drawing3.RectangleF;

public class RenderContext2 
{
	public ChartDataHolder2 listener;
	public MathHolder layoutInfo;
	public BaseRenderer theme;
	public Renderer parentShape;
	public TextBody presentation;

	public RectangleF pathCache = new RectangleF();

	public RenderContext2(TextBody presentation, MathHolder layoutInfo, BaseRenderer theme, Renderer parentShape)
	{
		if (parentShape != null)
		{
			// Without a parent renderer, pathCache stays the default RectangleF.
			parentShape.cursor.copy().copyTo(pathCache);
		}

		this.presentation = presentation;
		this.layoutInfo = layoutInfo;
		this.theme = theme;
		this.parentShape = parentShape;
		this.listener = new ChartDataHolder2(this);
	}
}
