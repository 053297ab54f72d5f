package app.chart2;

import app.chart2.MathUtil;

public class ChartElement6 implements ParentProvider, ConnectionSource, ChartSeriesProvider {
    public ParentProvider parent;
    public Chart chart;
    public TextPortionFormat chartModel;
    public ParagraphSync paragraphSync;
    public final AnimationStateHolder animation;

    /**
     * parent must be assigned before runInfo is built, because getChart walks up from parent.
     */
    public ChartElement6(ParentProvider owner) {
        visible = true;
        parent = owner;
        runInfo = new TextRunInfo(getChart());
        animation = new AnimationStateHolder(this);
    }

    @Override
    public Chart getChart() {
        // The chart is cached once found. While no Chart ancestor exists, the lookup repeats on
        // every call.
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
        // Created on first request, then the same instance is returned.
        if (paragraphSync == null)
            paragraphSync = new ParagraphSync(this);
        return paragraphSync;
    }

    @Override
    public TextPortionFormat getMathNode() {
        return chartModel;
    }

    @Override
    public StyleHost getTextBody4() {
        // Returns null when there is no Chart ancestor. The same holds for getTable.
        return getChart() != null ? getChart().getTextBody4() : null;
    }

    @Override
    public SlideDocument getTable() {
        return getChart() != null ? getChart().getTable() : null;
    }

    @Override
    public float getX() {
        return runInfo.bounds.x;
    }

    @Override
    public float getY() {
        return runInfo.bounds.y;
    }

    @Override
    public float getWidth() {
        return runInfo.bounds.width;
    }

    @Override
    public void setSize(float value) {
        runInfo.bounds.height = value;
    }


    @Override
    public void setX(float value) {
        runInfo.bounds.width = value;
    }

    @Override
    public void setY(float value) {
        runInfo.bounds.y = value;
    }

    @Override
    public void setRotation(float value) {
        runInfo.bounds.x = value;
    }

    @Override
    public float getHeight() {
        return runInfo.bounds.height;
    }

    public TextRunInfo runInfo;

    @Override
    public TextPortionFormat findSeries(String seriesName) {
        // Every call returns the same model object, renamed to seriesName. A reference returned
        // earlier therefore shows the latest name.
        if (chartModel == null) {
            chartModel = new ChartModel(this);
        }
        ((ChartModel) chartModel).parent.setName(seriesName);
        return chartModel;
    }
}
