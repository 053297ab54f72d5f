package app.chart;

import app.text.Disposable;

/**
 * The element a FillFormat2 belongs to. Its state is the fill type: 0 none, 1 from the theme,
 * 2 a plain color, 3 to 5 described by the FillFormat2.
 */
public interface FillOwner extends Disposable {
    int getState();

    void setState(int state);

    void setLocked(boolean locked);
}
