package app.chart;

/**
 * Receives the drawing settings of a render context, one setter per setting.
 */
public interface ContextFactory {
    void setMode(int res);

    void setRotation(int res);

    void setLineStyle(int res);

    void setScale(double s);

    void setLimit(int res);

    void setQuality(int res);

    void setAlignment(int res);

    void setFillColor(int res);

    void setEdgeMode(int res);

    void setLineWidth(int res);

    void setResolution(int res);
}
