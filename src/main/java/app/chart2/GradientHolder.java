package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.CustomColors;
import odf.elements.ExtensionList2;

/**
 * All gradient parts stay null until assigned.
 */
public class GradientHolder extends GeometryBase
{
    // Fields
    public ChainedNode startColor;
    /** The theme's objectDefaults element, kept as read and written back. */
    public odf.elements.NamespacedElement objectDefaults;
    public ChainedNode endColor;
    public CustomColors gradientStops;
    public ExtensionList2 startStop;
}
