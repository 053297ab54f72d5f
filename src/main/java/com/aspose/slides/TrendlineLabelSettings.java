/*
 * Holds a trendline label's parts as raw stored elements. TrendlineConverter fills them on reading
 * and writes them back on saving without looking inside. The layout, number format and shape
 * properties start as null. The backward list carries the label's own extension list, and the
 * forward list carries the trendline's.
 */
package com.aspose.slides;

class TrendlineLabelSettings extends SettingsBase {
    /**
     * Holds the label's layout element, which is written back to the label's layout slot.
     */
    private odf.elements.ManualLayoutContainer equationFormat = null;
    private odf.elements.NumberFormat3 labelLayout = null;
    private odf.elements.ShapeProperties2 rSquaredLabel = null;
    private odf.elements.ExtensionList backward;
    private odf.elements.ExtensionList forward;

    public odf.elements.ManualLayoutContainer getEquationFormat() {
        return equationFormat;
    }

    public void setRSquaredLabel(odf.elements.ShapeProperties2 rSquaredLabel) {
        this.rSquaredLabel = rSquaredLabel;
    }

    public void setForward(odf.elements.ExtensionList forward) {
        this.forward = forward;
    }

    public void setEquationFormat(odf.elements.ManualLayoutContainer equationFormat) {
        this.equationFormat = equationFormat;
    }

    public void setLabelLayout(odf.elements.NumberFormat3 labelLayout) {
        this.labelLayout = labelLayout;
    }

    public odf.elements.ShapeProperties2 getRSquaredLabel() {
        return rSquaredLabel;
    }

    public odf.elements.NumberFormat3 getLabelLayout() {
        return labelLayout;
    }

    public void setBackward(odf.elements.ExtensionList backward) {
        this.backward = backward;
    }


    public odf.elements.ExtensionList getForward() {
        return forward;
    }


    public odf.elements.ExtensionList getBackward() {
        return backward;
    }

}
