package app.chart2;

import app.text.MemberInfoBase;
import odf.elements.ChainedNode;

/**
 * A master slide's data: text style, line and fill nodes, and palette options.
 */
public class MasterSlideData extends SeriesBase {
	public abstract static class Palette extends MemberInfoBase {
	}

	public RenderOptions textStyle = new RenderOptions();
	public ChainedNode lineFormat;
	public ChainedNode fillFormat;
	public Palette options;
    /** The master's id in the presentation's master list (p:sldMasterId id). */
    public long id;
    /** The extLst of this part's entry in the presentation's id list. */
    public odf.elements.ExtensionList4 idExtensionList;
}
