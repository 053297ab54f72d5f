/*
 * Pairs a base Tagged4 style with a ColorValue2 format, both kept as given.
 */
package app.chart2;

public class StyleBinding2 implements Tagged4 {

    public Tagged4 baseStyle;

    public ColorValue2 format;

    public StyleBinding2(Tagged4 baseStyle, ColorValue2 format) {
        this.baseStyle = baseStyle;
        this.format = format;
    }

}
