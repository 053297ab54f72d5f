package app.chart2;

import odf.elements.ExtListModify;
import odf.elements.HeaderFooterElement;

/**
 * The parts of a notes master that the model keeps as read: its header/footer element (info) and
 * its extension list (bitmap). The writer puts both back unchanged.
 */
public class PictureInfo extends SeriesBase {
    public HeaderFooterElement info;
    public ExtListModify bitmap;
    /** The extLst of this part's entry in the presentation's id list. */
    public odf.elements.ExtensionList4 idExtensionList;
}
