package com.aspose.slides;

/**
 * Keeps trendline label elements as read from the file so they can be written back. A null field
 * means that element was absent.
 */
class TrendlineLabelSettings extends SettingsBase {
    private com.aspose.slides.internal.timing.LayoutElement equationFormat = null;
    private com.aspose.slides.internal.timing.NumberFormatElement labelLayout = null;
    private com.aspose.slides.internal.timing.CustomGeometry rSquaredLabel = null;
    /**
     * backward holds the label's extension list, and forward holds the trendline's own extension
     * list. Both are set by readTrendline.
     */
    private com.aspose.slides.internal.timing.ExtensionList backward;
    private com.aspose.slides.internal.timing.ExtensionList forward;

    public com.aspose.slides.internal.timing.LayoutElement getEquationFormat() {
        return equationFormat;
    }

    public void setRSquaredLabel(com.aspose.slides.internal.timing.CustomGeometry rSquaredLabel) {
        this.rSquaredLabel = rSquaredLabel;
    }

    public void setForward(com.aspose.slides.internal.timing.ExtensionList forward) {
        this.forward = forward;
    }

    public void setEquationFormat(com.aspose.slides.internal.timing.LayoutElement equationFormat) {
        this.equationFormat = equationFormat;
    }

    public void setLabelLayout(com.aspose.slides.internal.timing.NumberFormatElement labelLayout) {
        this.labelLayout = labelLayout;
    }

    public com.aspose.slides.internal.timing.CustomGeometry getRSquaredLabel() {
        return rSquaredLabel;
    }

    public com.aspose.slides.internal.timing.NumberFormatElement getLabelLayout() {
        return labelLayout;
    }

    public void setBackward(com.aspose.slides.internal.timing.ExtensionList backward) {
        this.backward = backward;
    }


    public com.aspose.slides.internal.timing.ExtensionList getForward() {
        return forward;
    }


    public com.aspose.slides.internal.timing.ExtensionList getBackward() {
        return backward;
    }

}
