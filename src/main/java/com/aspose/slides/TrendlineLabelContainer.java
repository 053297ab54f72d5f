/*
 * Groups the labels shown beside a trendline. It holds the R squared label when the definition
 * asks for one and grows its own size to fit that label during layout. It marks that label valid
 * on resize, and it also offers trimZeros for formatted numbers.
 */
package com.aspose.slides;

import app.drawing3.FloatSize;

class TrendlineLabelContainer extends ChartNode {
    private TrendlineCalculator owner;
    private RSquaredLabel rSquaredLabel;

    TrendlineLabelContainer(TrendlineCalculator owner) {
        this.owner = owner;

        // the result is unused: no equation label is added
        owner.getTrendline().getDefinition().getDisplayEquation();

        // Only the R squared label is added, and only when the definition displays it.
        if (this.owner.getTrendline().getDefinition().getDisplayRSquaredValue()) {
            rSquaredLabel = new RSquaredLabel(owner);
            addChild(rSquaredLabel);
        }
    }


    // Strips trailing zeros and decimal separators from a formatted number.
    static String trimZeros(String str) {
        if (app.text.StringUtils.isNullOrEmpty(str)) {
            return "";
        }

        boolean exitFlag = false;
        Character f0 = '0';
        // The separator is taken from the current culture, so a comma is trimmed in cultures that
        // use one.
        Character del = app.text.ValueConverter.parseChar(com.aspose.slides.internal.globalization.NumberFormatInfo.getCurrentInfo().getNumberDecimalSeparator());

        // Text without the separator is returned unchanged, so whole numbers such as "100" keep
        // their zeros.
        if (str.indexOf(del) < 0) {
            return str;
        }

        int index = str.length() - 1;
        while (!exitFlag) {
            char temp = str.charAt(index);
            // Walking back from the end drops zeros and separators: "2.50" gives "2.5" and "3.0"
            // gives "3".
            if (temp == f0 || temp == del) {
                if (--index < 0) {
                    exitFlag = true;
                }
            } else exitFlag = true;
        }
        index++;
        String result = app.text.StringUtils.substring(str, 0, index);
        return result;
    }


    @Override
    protected void onLayout(FloatSize graph) {
        if (rSquaredLabel != null) {
            rSquaredLabel.layout(graph);
            // Width becomes the larger of the two, and height grows by the label's height.
            setWidth(com.aspose.slides.ms.System.MathHelper.max(getWidth2(), rSquaredLabel.getWidth2()));
            setHeight(getHeight2() + rSquaredLabel.getHeight2());
        }
    }

    /**
     * Measuring does nothing here, and the size comes only from onLayout.
     */
    @Override
    protected void measure(FloatSize graph) {
    }

    @Override
    protected void onResize(FloatSize graph) {
        if (rSquaredLabel != null) {
            rSquaredLabel.markValid();
        }
    }
}
