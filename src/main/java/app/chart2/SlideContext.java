package app.chart2;

import app.font.instr.ViewerOptions;

/**
 * Holds per-slide settings and text metrics options, both created with the instance.
 */
public class SlideContext extends HostProvider implements Keyed
{
    public SlideSettings settings = new SlideSettings();
    public final ViewerOptions textMetrics = new ViewerOptions();
}
