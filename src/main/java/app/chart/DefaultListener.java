/*
 * Minimal ContextFactory that keeps only mode, scale and limit and ignores every other setting it
 * receives.
 */
package app.chart;

public class DefaultListener implements ContextFactory {
    /**
     * Stays 6 until setLimit replaces it.
     */
    public int limit = 6;
    public int mode;

    @Override
    public void setMode(int res) {
        mode = res;
    }

    @Override
    public void setRotation(int res) {

    }

    @Override
    public void setLineStyle(int res) {

    }

    /**
     * Stays 1.0 until setScale; any value is stored as given, including zero or a negative value.
     */
    public double scale = 1.0d;

    @Override
    public void setScale(double s) {
        scale = s;
    }

    @Override
    public void setLimit(int res) {
        limit = res;
    }

    @Override
    public void setQuality(int res) {

    }

    @Override
    public void setAlignment(int res) {

    }

    @Override
    public void setFillColor(int res) {

    }

    @Override
    public void setEdgeMode(int res) {

    }

    @Override
    public void setLineWidth(int res) {

    }

    @Override
    public void setResolution(int res) {

    }
}
