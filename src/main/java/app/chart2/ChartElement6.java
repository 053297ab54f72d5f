/*
 * A chart element that finds its Chart by walking up from its parent and delegates text body and
 * table lookups to it. It stores its position and size in runInfo.bounds. findSeries creates one
 * TextBody on first use and rewrites its text on each call.
 */
package app.chart2;

import app.chart2.MathUtil;

public class ChartElement6 implements ParentProvider, BoundedElement, ChartSeriesProvider {
    public ParentProvider parent;
    public Chart chart;
    public TextBody chartModel;
    public ParagraphSync paragraphSync;
    public final AnimationStateHolder animation;

    /**
     * parent is set before runInfo is built, because getChart searches from parent.
     */
    public ChartElement6(ParentProvider owner) {
        visible = true;
        parent = owner;
        runInfo = new TextStyleBase(getChart());
        animation = new AnimationStateHolder(this);
    }

    /**
     * Caches the first Chart ancestor. If none is found the field stays null and the search runs
     * again on the next call.
     */
    public Chart getChart() {
        if (chart == null) {
            Chart[] tmp = new Chart[1];
            MathUtil.findAncestor(Chart.class, parent, tmp);
            chart = tmp[0];
        }
        return chart;
    }

    @Override
    public ParentProvider getParent() {
        return parent;
    }

    public boolean visible;

    @Override
    public final ParagraphSync getRenderer() {
        if (paragraphSync == null)
            paragraphSync = new ParagraphSync(this);
        return paragraphSync;
    }

    @Override
    public TextBody getDefaultSeries() {
        return chartModel;
    }

    @Override
    public TextPortionFormat getFormat2() {
        return getChart();
    }

    @Override
    public StyleHost getTextBody4() {
        // Returns null when there is no Chart ancestor. A found chart must also be a Shape.
        return getChart() != null ? ((Shape) getChart()).getTextBody4() : null;
    }

    @Override
    public SlideDocument getTable() {
        return getChart() != null ? ((Shape) getChart()).getTable() : null;
    }

    /**
     * Accessors map to bounds fields: getX reads minWidth, getY maxWidth, getWidth minHeight,
     * getHeight maxHeight. setX writes minHeight, setY maxWidth, setRotation minWidth, and setSize
     * maxHeight.
     */
    @Override
    public float getX() {
        return runInfo.bounds.minWidth;
    }

    @Override
    public float getY() {
        return runInfo.bounds.maxWidth;
    }

    @Override
    public float getWidth() {
        return runInfo.bounds.minHeight;
    }

    @Override
    public void setSize(float value) {
        runInfo.bounds.maxHeight = value;
    }


    @Override
    public void setX(float value) {
        runInfo.bounds.minHeight = value;
    }

    @Override
    public void setY(float value) {
        runInfo.bounds.maxWidth = value;
    }

    @Override
    public void setRotation(float value) {
        runInfo.bounds.minWidth = value;
    }

    @Override
    public float getHeight() {
        return runInfo.bounds.maxHeight;
    }

    public TextStyleBase runInfo;

    /**
     * Returns the same TextBody on every call, with its text replaced by seriesName.
     * getDefaultSeries gives null until the first call.
     */
    @Override
    public TextBody findSeries(String seriesName) {
        if (chartModel == null) {
            chartModel = new TextBody(this);
        }
        chartModel.paragraphs.setText(seriesName);
        return chartModel;
    }
}
