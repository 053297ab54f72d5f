package app.chart2;

import app.font.instr.ViewerOptions;

/**
 * Holds text metrics options, created with the instance. (Its per-slide settings field, read
 * nowhere, stands in UnbuiltMembers.SlideContextMembers.)
 */
public class SlideContext extends HostProvider implements Keyed
{
    public final ViewerOptions textMetrics = new ViewerOptions();
}
