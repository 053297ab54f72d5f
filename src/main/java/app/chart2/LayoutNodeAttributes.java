/*
 * Records, for a layout node, which entry of a fixed attribute-name table its arg matches, along
 * with the choose node that contains it.
 */
package app.chart2;

import app.media.chunks.NameTable2;
import odf.elements.LayoutNode;

public class LayoutNodeAttributes extends AxisSetParser
{
	public LayoutNode layoutNode;
	public ChooseNode owner;
	public int attributeIndex;
	public static final NameTable2 ATTRIBUTE_NAMES = new NameTable2(new String[] { "none", "animLvl", "animOne", "bulEnabled", "chMax", "chPref", "dir", "hierBranch", "orgChart", "resizeHandles" });

	public LayoutNodeAttributes(LayoutNode owner, ChooseNode par)
	{
		super(owner);
		this.layoutNode = owner;
		// Position in ATTRIBUTE_NAMES, where index 0 is "none".
		this.attributeIndex = ATTRIBUTE_NAMES.indexOf(owner.arg);
		this.owner = par;
	}

}
