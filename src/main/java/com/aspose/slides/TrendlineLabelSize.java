/*
 * Supplies a font with the trendline font's name at 70% of its size, so size 10 gives 7.
 */
package com.aspose.slides;

class TrendlineLabelSize extends TrendlineLabelBase {
    TrendlineLabelSize(TrendlineCalculator serie, String label) {
        super(serie, label);
    }

    @Override
    protected app.drawing3.Font createSize() {
        return new app.drawing3.Font(calculator.getTrendline().getFont().getName(),
                calculator.getTrendline().getFont().getSize() * 0.7f);
    }
}
