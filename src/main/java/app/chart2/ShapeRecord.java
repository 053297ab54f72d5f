package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.HeaderFooterElement;

/**
 * Plain holder adding group data and shape properties to SeriesBase.
 */
public class ShapeRecord extends SeriesBase
{
	public HeaderFooterElement groupData;

	public ChainedNode shapeProps;

    /** The extLst of this part's entry in the presentation's id list. */
    public odf.elements.ExtensionList4 idExtensionList;
}
