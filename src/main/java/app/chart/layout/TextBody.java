package app.chart.layout;

import app.chart.ControllerApi;
import app.chart.LabelProperties;
import app.chart.FillOwner;
import app.chart.RecordCursor;
import app.chart.SheetSettings;

/**
 * An axis's settings: value range, scale, ticks, labels and grid.
 */
public interface TextBody {
    void setMinimumValue(double minimumValue);

    void setMaximumValue(double maximumValue);

    void setTickCount(int requestedTicks);

    void setLogBase(double logBase);

    LabelProperties getLabelProperties();

    void setAxisType(int axisType);

    void setAutoScale(boolean autoScale);

    void setReversed(boolean reversed);

    void setEnabled(boolean enabled);

    void setRangeStart(double rangeStart);

    double getRangeStart();

    void setRangeAuto(boolean rangeAuto);

    boolean isRangeAuto();

    void setRangeMin(double rangeFloor);

    double getRangeFloor();

    int getDecimals();

    void setDecimals(int decimals);

    double getMaximumValue();

    double getRawValue();

    double getMinimumValue();

    void setAutoTick(boolean autoTick);

    void setLogScale(boolean logScale);

    void setScaleMode(int scaleMode);

    int getScaleMode();

    void setRawValue(double rawValue);

    void setState(int state);

    void setIgnoreTitle(boolean ignoreTitle);

    void setTitleString(String titleString);

    void dispose();

    int getLabelCount();

    void setVisible(boolean visible);

    void setLabelDigits(int labelDigits);

    void setMinor(boolean minor);

    boolean isMinor();

    RecordCursor getMajorTicks();

    void setGridVisible(boolean gridVisible);

    RecordCursor getGridCursor();

    FillOwner getLayoutSource();

    void setLabelCount(int labelCount);

    ControllerApi getController();

    void setTickDigits(int tickDigits);

    void setUnit(int unit);

    void setLabelAlignment(int labelAlignment);

    int getLabelAlignment();

    int getRequestedTicks();

    RecordCursor getMinorTicks();

    SheetSettings getSheetSettings();

    void setPrimary(boolean primary);

    boolean isPrimary();
}

