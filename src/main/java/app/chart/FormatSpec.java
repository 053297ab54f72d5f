package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.ArrayList;

/**
 * Defaults are mode 7 and count 1. fromSource overwrites both from the source properties.
 */
public class FormatSpec {

	public Style format = null;

	public int count = 1;

	public String text = null;

	public boolean enabled = false;

	public int mode = 7;
	public String label = null;
	public ArrayList items = null;
	public String name;
	public IntMap style = null;
	public Workbook owner = null;

	/**
	 * Creates a spec from the given source properties.
	 *
	 * @param quota the properties to copy from
	 * @param parent the owning workbook
	 * @return the new spec
	 */
	public static FormatSpec fromSource(ImageProperties quota, Workbook parent) {
		FormatSpec token = new FormatSpec();
		token.mode = quota.orientation;
		token.count = quota.flags3;
		token.format = quota.getStyle();
		token.text = quota.name;
		// Items are kept only when both shapes and a name exist. Otherwise items stay null.
		if (quota.shapes != null && token.text != null) {
			ByteUtil.validateCounts(quota.shapes, token.text.length(), quota.getMaxCount());
			token.items = quota.shapes;
		}
		token.owner = parent;
		return token;
	}
}
