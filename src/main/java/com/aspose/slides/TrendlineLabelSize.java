package com.aspose.slides;

class TrendlineLabelSize extends TrendlineLabelBase {
    TrendlineLabelSize(TrendlineCalculator serie, String label) {
        super(serie, label);
    }

    @Override
    protected com.aspose.slides.internal.drawing.Font createSize() {
        // The font keeps the trendline font name at 70% of its size, so 10 pt gives 7 pt.
        return new com.aspose.slides.internal.drawing.Font(calculator.getTrendline().getFont().getName(),
                calculator.getTrendline().getFont().getSize() * 0.7f);
    }
}
