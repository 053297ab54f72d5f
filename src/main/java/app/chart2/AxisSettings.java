/*
 * Holds axis options as public mutable fields with no logic: flags starts at 0, and every other
 * field keeps Java's default (null, 0 or 0.0) until a caller assigns it.
 */
package app.chart2;

public class AxisSettings
{

    public int flags = 0;
    public String name;
    public String label;
    public int labelCount;
    public double formatCode;
    public double minimum;
    public double maximum;
    public String unitText;
    public String baseUnitText;
    public DefaultHolder numberFormat;
    public double majorUnit;
    public String majorUnitText;
    public double minorUnit;
    public String minorUnitText;
    public int tickMarkCount;
    public double crossPosition;
    public double crossValue;
    public String crossText;
    public double logBase;
    public double displayUnit;
    public int tickLabelSkip;
    public double tickMarkSkip;
    public double offset;
    public String styleText;
}
