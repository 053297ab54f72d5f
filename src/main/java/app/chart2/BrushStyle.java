/*
 * Holds brush settings as public mutable fields, with penIndex and layerIndex starting at -1
 * rather than 0 and antiAliased off; it declares no methods of its own.
 */
package app.chart2;

import app.text.StyleGuid;
import app.wmf.math.ValueConverter;
import odf.elements.ChainedNode;
import odf.elements.ExtensionList3;
import odf.elements.GapWidthElement;

public class BrushStyle extends HashUtils {
    public boolean enabled = true;
    public int penIndex = -1;
    public GapWidthElement effect;
    public ExtensionList3 fillColor;
    public ExtensionList3 strokeColor;
    public ExtensionList3 shadowColor;
    public ExtensionList3 highlightColor;
    public ChainedNode pressureCurve;
    public ChainedNode widthCurve;
    public ChainedNode tiltCurve;
    public boolean antiAliased = false;
    public int layerIndex = -1;
    public int sampleCount;
    public double scaleFactor;
    /**
     * Computed once per instance from the hash of a freshly generated StyleGuid string, made
     * non-negative by absInt.
     */
    public int hashSeed = ValueConverter.absInt(StyleGuid.generate().toString().hashCode());
}
