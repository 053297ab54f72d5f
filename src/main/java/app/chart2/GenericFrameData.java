package app.chart2;

import odf.elements.GraphicDataElement;

/**
 * Data of a graphic frame whose graphic the reader doesn't know: the a:graphic element is kept as read and written
 * back unchanged.
 */
public class GenericFrameData extends FontBundle {
	public GraphicDataElement graphic;
}
