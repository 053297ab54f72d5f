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
    public ChainedNode endColor;
    public CustomColors gradientStops;
    public ExtensionList2 startStop;
}
