package app.chart2;

import odf.elements.SlideTimingElement;

/**
 * Base of the per-slide data holders a slide creates with createFormat/getContent; it keeps the
 * slide's timing tree, which readers create on first use.
 */
public class SeriesBase {
    public SlideTimingElement layout;
}
