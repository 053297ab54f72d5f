package wmf.model;

import f.g.b.yf0.dib.RectangleS;

/**
 * The placeable header that may precede a WMF metafile: the metafile handle, the bounding box in
 * logical units, the logical units per inch and the checksum of the words before it.
 */
public class WmfPlaceableHeader {
    public short handle;
    public RectangleS boundingBox;
    public int inch;
    public short checksum;
}
