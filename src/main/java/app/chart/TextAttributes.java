package app.chart;

import app.layout.model.Font;

/**
 * The font and colour settings of an object, and its state flags.
 */
public interface TextAttributes {
    FlagSet2 getState();

    void setFont(Font font);

    void setFlagged(boolean flagged);

    void setOwnColor(Color2 color);

    void release();
}
