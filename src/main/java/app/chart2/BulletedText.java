/*
 * Holds bullet and text-layout settings for a shape style. The constructor starts bulletIndex at
 * -1 and gives the strings, the format and the tab stops empty, non-null values.
 */
package app.chart2;

import app.text.Nullable2;
import app.text.StyleGuid;

public class BulletedText extends ShapeStyleBase {
	public int bulletIndex;
	public String bulletText;
	public StyleGuid bulletFormat;
	public Nullable2<Long> tabStops;
	public String label;
	public String title;
	public byte verticalAlign;
	public byte horizontalAlign;
	public byte wrapMode;

	public BulletedText() {
		bulletIndex = -1;
		bulletText = "";
		bulletFormat = new StyleGuid();
		tabStops = new Nullable2<Long>();
		label = "";
		title = "";
	}
}
