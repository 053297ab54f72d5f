package app.chart2;

/**
 * The text fitter a slide renderer hands to its interruption checkpoint; the checkpoint keeps only the token.
 */
public class SlideTextFitter
{
}
