package app.layout;

/**
 * Every accessor goes to source.getPageSetup() on each call and nothing is cached, so a null
 * source fails on the first use.
 */
public class PageSetupAdapter {

    public double getTop() {
        return source.getPageSetup().getTopMargin();
    }

    public double getBottom() {
        return source.getPageSetup().getBottomMargin();
    }

    public double getLeft() {
        return source.getPageSetup().getLeftMargin();
    }

    public double getRight() {
        return source.getPageSetup().getRightMargin();
    }

    public int getOrientation() {
        return source.getPageSetup().getOrientation();
    }

    public int getPaperSize() {
        return source.getPageSetup().getPaperSize();
    }

    public void setLandscape(boolean landscape) {
        source.getPageSetup().setLandscape(landscape);
    }

    public void setTopMargin(double value) {
        source.getPageSetup().setTopMargin(value);
    }

    public void setBottomMargin(double value) {
        source.getPageSetup().setBottomMargin(value);
    }

    public void setLeftMargin(double value) {
        source.getPageSetup().setLeftMargin(value);
    }

    public void setRightMargin(double value) {
        source.getPageSetup().setRightMargin(value);
    }

    public void setOrientation(int value) {
        source.getPageSetup().setOrientation(value);
    }

    public void setPaperSize(int value) {
        source.getPageSetup().setPaperSize(value);
    }

    public DrawingShape source;

    /**
     * The shape is kept rather than its page setup, so each access sees whatever page setup the
     * shape holds at that moment.
     */
    public PageSetupAdapter(DrawingShape source) {
        this.source = source;
    }
}
