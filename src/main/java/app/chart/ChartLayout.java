/*
 * Sets up a chart's drawing area and a list of extent entries. The constructor picks scaled or
 * plain values, converts page margins to points and stores the printable region; computeExtent
 * combines the entries into one size.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import f.g.a.mc.draw.ElementVisitor;
import f.g.a.mc.draw.TiledNode;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import app.layout.model.Vector2F;
import java.util.ArrayList;

public class ChartLayout {
	/**
	 * Appends a new ExtentTracker to items and returns it. items must already exist, so the
	 * constructor creates the list before its first call.
	 */
	public ExtentTracker createItem() {
		ExtentTracker seriesDataIterator = new ExtentTracker();
		ByteUtil.add(this.items, seriesDataIterator);
		return seriesDataIterator;
	}

	public ElementVisitor owner;
	public int originY;
	public int originX;
	public Vector2F offset = new Vector2F();
	public double[] values;
	public ArrayList items;
	public TiledNode source;
	public Bounds area = new Bounds();
	public float scale;

	// widest entry and summed height of all entries
	public final Vector2F computeExtent() {
		// x takes the largest totalWeight and y the sum of every maxWidth; with no entries both
		// stay zero.
		Vector2F v = Vector2F.zero();
		for (ExtentTracker entry : (ArrayList<ExtentTracker>) this.items)
			{
			float m = v.x;
			float w = entry.totalWeight;
			if(m < w)
				v.x = w;
			float h = v.y;
			w = entry.maxWidth;
			v.y = h + w;
			}

		return v;
	}

	public ChartLayout(RenderContext renderContext, ChartSource chartContext, ColorSet contentItem, PageSetup2 pageSetup2, int originX, int originY, double pageMaxX, double pageMaxY, ElementVisitor version) {
		this.owner = version;
		this.items = new ArrayList();
		createItem();
		this.source = renderContext.root;
		this.originX = originX;
		this.originY = originY;
		if(pageSetup2.isCommentsFlag())
			{
			values = contentItem.scaledValues;
			scale = contentItem.getScale();
			}
		else {
			values = contentItem.plainValues;
			scale = 1;
			}

		// margins are in inches, converted to points
		float leftMargin = (pageSetup2.isDraftFlag()) ? ((float) pageSetup2.leftMargin) * 72f : 0.75f * 72f;
		float bottomMargin = Math.max(((float) pageSetup2.bottomMargin) * 72f, 1f);
		float topMargin = Math.max(((float) pageSetup2.topMargin) * 72f, 1f);
		float rightMargin = (pageSetup2.isDraftFlag()) ? ((float) pageSetup2.rightMargin) * 72f : 0.75f * 72f;
		FloatPoint minXY = new FloatPoint(leftMargin,bottomMargin);
		// The extent is the page size in points minus the margins: an 8.5-inch width with 54-point
		// sides gives 612 - 108 = 504.
		Vector2F extent = new Vector2F((float)(pageMaxX * 72f - leftMargin - rightMargin), (float)(pageMaxY * 72f - bottomMargin - topMargin));
		this.area = new Bounds(minXY, extent);
	}

}
