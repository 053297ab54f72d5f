package app.chart;

/**
 * An axis's settings as a scale: range, ticks, steps, rows and state flags.
 */
public interface TextBody {
    void setMinValue(double minValue);

    Cell6 getTailRow();

    void setLabel(String label);

    void setWritable(boolean writable);

    void setState(int state);

    ControllerApi getController();

    void setLinked(boolean linked);

    void setDepth(int depth);

    void setSpacing(int spacing);

    int getRepeat();

    void setFrozen(boolean frozen);

    void setPageSize(int pageSize);

    void setEnabled(boolean enabled);

    int getGap();

    void setTickCount(int tickCount);

    void setRepeat(int repeat);

    LabelProperties getTracker();

    void setScaled(boolean scaled);

    double getMaxRaw();

    void setStep(int step);

    double getOffset();

    void setGap(int gap);

    int getWeight();

    void setLevel(int level);

    Cell6 getLineRow();

    void setActive(boolean active);

    SheetSettings getRendererBase();

    void setSorted(boolean sorted);

    void setThreshold(double threshold);

    boolean isFrozen();

    double getWidthRaw();

    boolean isLinked();

    void setFocused(boolean focused);

    void setOffset(double offset);

    void setClipped(boolean clipped);

    double getRawValue();

    void setMaxValue(double maxValue);

    void setWeight(int weight);

    void setValue(double value);

    Cell6 getPrimaryBinding();

    void setClosed(boolean closed);

    FillOwner getSecondaryRow();

    int getLevel();

    void setWidth(double width);

    void setRunning(boolean running);

    void close();

    boolean isRunning();

    int getHeight();
}

