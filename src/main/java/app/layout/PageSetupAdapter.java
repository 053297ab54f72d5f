package app.layout;

import app.codec2.FontUtils;

/**
 * The text box of a shape: its insets (keys 129 left, 130 top, 131 right, 132 bottom, in EMU, read
 * and set here in points), layout flow (136), wrap mode (133) and fit-shape-to-text (190), as the
 * VML reader stores them. Nothing is cached, so a null source fails on the first use.
 */
public class PageSetupAdapter {

    public double getTop() {
        return (Integer) source.getProperty(130) / 12700.0;
    }

    public double getBottom() {
        return (Integer) source.getProperty(132) / 12700.0;
    }

    public double getLeft() {
        return (Integer) source.getProperty(129) / 12700.0;
    }

    public double getRight() {
        return (Integer) source.getProperty(131) / 12700.0;
    }

    public int getOrientation() {
        return source.getAttachIndex();
    }

    /** The layout flow (136): 0 and 4 are the horizontal flows. */
    public int getMode() {
        return (Integer) source.getProperty(136);
    }

    public int getPaperSize() {
        return (Integer) source.getProperty(133);
    }

    public void setLandscape(boolean landscape) {
        source.attributes.put(190, landscape);
    }

    public void setTopMargin(double value) {
        source.attributes.put(130, FontUtils.toEmuInt(value));
    }

    public void setBottomMargin(double value) {
        source.attributes.put(132, FontUtils.toEmuInt(value));
    }

    public void setLeftMargin(double value) {
        source.attributes.put(129, FontUtils.toEmuInt(value));
    }

    public void setRightMargin(double value) {
        source.attributes.put(131, FontUtils.toEmuInt(value));
    }

    public void setOrientation(int value) {
        source.attributes.put(136, value);
    }

    public void setPaperSize(int value) {
        source.attributes.put(133, value);
    }

    public DrawingShape source;

    /**
     * The shape is kept rather than its values, so each access sees whatever text box the
     * shape holds at that moment.
     */
    public PageSetupAdapter(DrawingShape source) {
        this.source = source;
    }
}
