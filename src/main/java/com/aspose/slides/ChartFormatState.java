/*
 * Holds per-chart style state and turns a color style into series colors. A ColorStyle, loaded by
 * loadFromXml or passed to setSeriesLayout, supplies the colors, variations and method that
 * createColorFormat reads to choose either palette cycling or a lightening gradient. A ChartStyle,
 * built by applyLayout or passed to setLayoutContext, is kept alongside it, and isLayoutReady
 * reports whether both are set. createColorFormat needs the color style to be set first. The rest
 * of the state is a fixed set of style elements and one editor, created once in the constructor
 * and exposed through getters.
 */
package com.aspose.slides;

import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.timing.ChartStyle;
import com.aspose.slides.internal.timing.ColorStyle;
import com.aspose.slides.internal.timing.ColorVariation;
import com.aspose.slides.internal.timing.StyleColor;
import com.aspose.slides.ms.System.MathHelper;
import xml.namespace.writer.XmlReader;

class ChartFormatState {

    /**
     * Color style whose colors, variations and method drive createColorFormat and its helpers;
     * null until setSeriesLayout or loadFromXml runs.
     */
    private ColorStyle seriesLayout;

    /**
     * Chart style stored by applyLayout or setLayoutContext; null until one of them runs.
     */
    private ChartStyle layoutContext;

    /**
     * Chart whose type and presentation applyLayout reads; fixed for the life of this state.
     */
    private final Chart chart;
    private final ChartStyleElement element1;
    private final ChartStyleElement element2;
    private final ChartStyleElement element3;
    private final ChartStyleElement element4;
    private final ChartStyleElement element5;
    private final ChartStyleEditor editor;
    private final ChartStyleElement element6;
    private final ChartStyleElement element7;
    private final ChartStyleElement element8;
    private final ChartStyleElement element9;
    private final ChartStyleElement element10;
    private final ChartStyleElement element11;
    private final ChartStyleElement element12;
    private final ChartStyleElement element13;
    private final ChartStyleElement element14;
    private final ChartStyleElement element15;
    private final ChartStyleElement element16;
    private final ChartStyleElement element17;
    private final ChartStyleElement element18;
    private final ChartStyleElement element19;
    private final ChartStyleElement element20;
    private final ChartStyleElement element21;
    private final ChartStyleElement element22;
    private final ChartStyleElement element23;
    private final ChartStyleElement element24;
    private final ChartStyleElement element25;
    private final ChartStyleElement element26;
    private final ChartStyleElement element27;
    private final ChartStyleElement element28;
    private final ChartStyleElement element29;

    /**
     * Creates element1 to element29 and the editor exactly once, each given this object as owner
     * while seriesLayout and layoutContext are still null.
     */
    public ChartFormatState(Chart chart) {
        this.chart = chart;
        element1 = new ChartStyleElement(this);
        element2 = new ChartStyleElement(this);
        element3 = new ChartStyleElement(this);
        element4 = new ChartStyleElement(this);
        element5 = new ChartStyleElement(this);
        editor = new ChartStyleEditor(this);
        element6 = new ChartStyleElement(this);
        element7 = new ChartStyleElement(this);
        element8 = new ChartStyleElement(this);
        element9 = new ChartStyleElement(this);
        element10 = new ChartStyleElement(this);
        element11 = new ChartStyleElement(this);
        element12 = new ChartStyleElement(this);
        element13 = new ChartStyleElement(this);
        element14 = new ChartStyleElement(this);
        element15 = new ChartStyleElement(this);
        element16 = new ChartStyleElement(this);
        element17 = new ChartStyleElement(this);
        element18 = new ChartStyleElement(this);
        element19 = new ChartStyleElement(this);
        element20 = new ChartStyleElement(this);
        element21 = new ChartStyleElement(this);
        element22 = new ChartStyleElement(this);
        element23 = new ChartStyleElement(this);
        element24 = new ChartStyleElement(this);
        element25 = new ChartStyleElement(this);
        element26 = new ChartStyleElement(this);
        element27 = new ChartStyleElement(this);
        element28 = new ChartStyleElement(this);
        element29 = new ChartStyleElement(this);
    }

    /**
     * Rounds value to a whole percentage and, unless the result is exactly 100, appends a color
     * transform of kind tintType using that percentage as a fraction. For example 65.4 becomes 65
     * and adds 0.65, while a value that rounds to 100 adds nothing at all.
     */
    private static void applyColorTint(ColorFormat format, int tintType, double value) {
        int tintValue = ObjectConverter.toInt32(MathHelper.round(value), 14);
        if (tintValue != 100) {
            format.getColorTransform().add(tintType, tintValue / 100.0f);
        }
    }

    /**
     * Palette method: walks the color list by series index and, each time the list is used up,
     * moves on to the next variation, whose modifiers are laid over the base color. With 6 colors
     * and 4 variations, series 14 gets variation (14/6)%4 = 2 and color (14-12)%6 = 2, and series
     * 27 wraps back to variation 0 and color 27%6 = 3.
     */
    private void applyPaletteColor(ColorFormat format, int seriesIndex, int pointIndex) {
        StyleColor[] colorEntries = seriesLayout.getColors();
        ColorVariation[] colorSchemes = seriesLayout.getVariations();
        
        // Stays 0 when there are no variations, so the color index below reduces to seriesIndex
        // modulo the color count.
        int colorSchemeIndex = 0;
        if (colorSchemes.length > 0) {
            int pointCount = colorEntries.length;
            colorSchemeIndex = (seriesIndex / pointCount) % colorSchemes.length;
        }

        // The color list must be non-empty: with zero entries the integer division above or this
        // modulo throws ArithmeticException.
        StyleColor baseColor = colorEntries[(seriesIndex - (colorEntries.length * colorSchemeIndex)) % colorEntries.length];
        StyleColorApplier.applyColor(format, baseColor);

        // Uses the same variation index that picked the base color.
        if (colorSchemes.length > 0) {
            StyleColorApplier.applyModifiers(format, colorSchemes[colorSchemeIndex].getModifiers());
        }
    }

    /**
     * Gradient methods: only the first color is used, and each series gets a tint that rises up to
     * a midpoint of 0.5 + pointIndex/2 and falls after it, with isReverse swapping which transform
     * kind is used on each side. Nothing is applied when the color list is empty.
     */
    private void applyGradientColor(ColorFormat format, int seriesIndex, int pointIndex, boolean isReverse) {
        StyleColor[] colorEntries = seriesLayout.getColors();

        if (colorEntries.length > 0) {
            StyleColor baseColor = colorEntries[0];
            StyleColorApplier.applyColor(format, baseColor);

            // Example with pointIndex 6: midpoint 3.5 and step 70/3.5 = 20. Series 0 (point 1)
            // gives 20*1+30 = 50 and series 2 (point 3) gives 90. Series 3 (point 4) is past the
            // midpoint and gives 100-20*0.5 = 90, and series 6 gives 100-20*3.5 = 30.
            double midpoint = 0.5 + (pointIndex / 2.0);
            int lightenStep = ObjectConverter.toInt32(70.0 / midpoint, 14);
            int currentPoint = seriesIndex + 1;
            // Points at or before the midpoint use the rising formula and later points the falling
            // one, so the values mirror around the midpoint.
            boolean applyDarken = currentPoint > midpoint;
            if (!applyDarken){
                applyColorTint(format, !isReverse ? 1 : 0, (double)((lightenStep * currentPoint) + 30));
            } else {
                applyColorTint(format, isReverse ? 1 : 0, 100.0 - (lightenStep * (currentPoint - midpoint)));
            }
        }
    }

    /**
     * Exposes element28 under this name.
     */
    public final ChartStyleElement getStaticElement() {
        return element28;
    }

    public final ChartStyleElement getElement10() {
        return element10;
    }

    public final ChartStyleElement getElement2() {
        return element2;
    }

    public final ChartStyleElement getElement3() {
        return element3;
    }

    public final ChartStyleElement getElement11() {
        return element11;
    }

    public final ChartStyleElement getElement4() {
        return element4;
    }

    public final ChartStyleElement getElement12() {
        return element12;
    }

    public final ChartStyleElement getElement13() {
        return element13;
    }

    public final ChartStyleElement getElement29() {
        return element29;
    }

    /**
     * Builds a new ColorFormat for owner and colors it by seriesLayout.getMethod(): 0 uses the
     * palette, 1 and 2 the gradient, and 3 and 4 the reversed gradient. Any other value returns
     * the format with no color applied. seriesLayout must be set first, or getMethod is called on
     * null.
     */
    public final ColorFormat createColorFormat(FormatOwner owner, int seriesIndex, int pointIndex) {
        ColorFormat colorFormat = new ColorFormat(owner);

        switch (seriesLayout.getMethod()) {
            case 0:
                applyPaletteColor(colorFormat, seriesIndex, pointIndex);
                break;
            case 1:
            case 2:
                applyGradientColor(colorFormat, seriesIndex, pointIndex, false);
                break;
            case 3:
            case 4:
                applyGradientColor(colorFormat, seriesIndex, pointIndex, true);
                break;
        }

        return colorFormat;
    }

    public final ChartStyle getLayoutContext() {
        return layoutContext;
    }

    /**
     * Replaces layoutContext with a style built for the chart's type and seriesType. It then hands
     * this object to ChartStylePartWriter.read with a container over the chart's presentation and
     * no interruption token, so the new context is already stored when that call receives it.
     */
    final void applyLayout(int seriesType) {
        setLayoutContext(new ChartStyleFactory(chart.getType()).createStyle(seriesType));

        ChartStylePartWriter.read(this, new AudioContainer(chart.getPresentation(), InterruptionToken.getNone()));
    }

    public final void setLayoutContext(ChartStyle value) {
        layoutContext = value;
    }

    public final void setSeriesLayout(ColorStyle value) {
        seriesLayout = value;
    }

    public final ChartStyleElement getElement20() {
        return element20;
    }

    public final ChartStyleElement getElement5() {
        return element5;
    }

    public final ChartStyleElement getElement14() {
        return element14;
    }

    public final ChartStyleElement getElement15() {
        return element15;
    }

    /**
     * True only when both the chart style and the color style are set.
     */
    public final boolean isLayoutReady() {
        return (layoutContext != null) && (seriesLayout != null);
    }

    public final ChartStyleElement getElement6() {
        return element6;
    }

    public final ColorStyle getSeriesLayout() {
        return seriesLayout;
    }

    /**
     * Parses the color style at index 0 of a new ChartColorStyles and stores it as seriesLayout,
     * replacing any earlier one.
     */
    final void loadFromXml(int layoutIndex) {
        ChartColorStyles chartColorStyles = new ChartColorStyles();

        XmlReader xmlReader = XmlReader.create(new MemoryStream(chartColorStyles.getColorStyle(0)));
        try {
            // Moves the reader onto its first node before ColorStyle starts reading from it.
            xmlReader.read();
            setSeriesLayout(new ColorStyle(xmlReader));
        } finally {
            if (xmlReader != null) {
                xmlReader.dispose();
            }
        }
    }

    public final ChartStyleElement getElement21() {
        return element21;
    }

    public final Chart getChart() {
        return chart;
    }

    public final ChartStyleElement getElement7() {
        return element7;
    }

    public final ChartStyleElement getElement22() {
        return element22;
    }

    public final ChartStyleElement getElement1() {
        return element1;
    }

    public final ChartStyleElement getElement23() {
        return element23;
    }

    public final ChartStyleElement getElement24() {
        return element24;
    }

    public final ChartStyleElement getElement16() {
        return element16;
    }

    public final ChartStyleElement getElement25() {
        return element25;
    }

    public final ChartStyleElement getElement17() {
        return element17;
    }

    public final ChartStyleElement getElement26() {
        return element26;
    }

    public final ChartStyleElement getElement8() {
        return element8;
    }

    public final ChartStyleElement getElement18() {
        return element18;
    }

    public final ChartStyleElement getElement27() {
        return element27;
    }

    public final ChartStyleEditor getEditor() {
        return editor;
    }

    public final ChartStyleElement getElement9() {
        return element9;
    }

    public final ChartStyleElement getElement19() {
        return element19;
    }
}
