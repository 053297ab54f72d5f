package app.chart2;

/**
 * The shape-tree part of a layout slide, beside ChartPart2 (master) and FillSetting (slide); it
 * adds no members to SlideElement3.
 */
public class LayoutSlidePart extends SlideElement3
{
}
