package app.chart;

import app.layout.model.Font;

/**
 * Takes font and colour settings from a handler and exposes its state flags.
 */
public interface StyleTarget {
    void release();

    void setFont(Font b);

    FlagSet2 getState();

    void setEnabled(boolean v);

    void setColor(Color2 c);
}
