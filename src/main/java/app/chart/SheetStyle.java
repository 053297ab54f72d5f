/*
 * Declares a disposable style contract that callers configure through flag, number, palette and
 * Font setters and read back through getters; setDataModel takes the same Font type that getModel
 * returns, and setPalette and getPalette share Color2.
 */
package app.chart;

import app.text.Disposable;
import app.layout.model.Font;

public interface SheetStyle extends Disposable {

    boolean isSelected();

    void setFocusable(boolean focusable);

    void setVisible(boolean visible);

    void setEnabled(boolean enabled);

    void setShowBorders(boolean showBorders);

    void setWidth(int width);

    void setDataModel(Font font);

    void setMode(int mode);

    void setLocked(boolean locked);

    void setPalette(Color2 palette);

    void setLevel(int level);

    void setSelectedIndex(int selectedIndex);

    FlagSet2 getFormat();

    FillOwner getLayout();

    Font getModel();

    RecordCursor getRenderer();

    Color2 getPalette();
}
