package app.chart2;

import app.collections2.LookupMap;
import app.contenttype.ContentPart;
import odf.elements.IdElement3;
import odf.elements.VmlGroup;
import odf.elements.VmlShapeElement2;

/**
 * The id holder of a legacy diagram frame (ChartPartContainer): the diagram's VML group as the legacy drawing holds
 * it, and what the group refers to that VmlShapeWriter.writeGroup links to the drawing part when it writes the
 * group: the legacy diagram text streams by the element that names them, and the image parts by the fill elements
 * that name them (ShapeStyleHelper.writeFill puts them here when no part is at hand).
 */
public class ResourceContext extends FontBundle {
    public VmlGroup context;
    public final LookupMap<IdElement3, byte[]> imageBytes = new LookupMap<IdElement3, byte[]>();
    public final LookupMap<VmlShapeElement2, ContentPart> fontSubsets = new LookupMap<VmlShapeElement2, ContentPart>();
}
