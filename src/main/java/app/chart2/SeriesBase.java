package app.chart2;

import app.collections2.ResizableArray;
import app.contenttype.PackageRelationship;
import odf.elements.SlideTimingElement;

/**
 * Base of the per-slide data holders a slide creates with createFormat/getContent; it keeps the
 * slide's timing tree, which readers create on first use.
 */
public class SeriesBase {
    public SlideTimingElement layout;
    /** The relationships of the slide's part, kept on load for the parts no reader took. */
    public final ResizableArray<PackageRelationship> relationships = new ResizableArray<PackageRelationship>();
}
