package app.chart2;

import app.chart2.Tag5;

/**
 * Represents an element that can have an index, can be activated and deactivated and is visible.
 *
 */
public interface IndexedToggle
    extends Tag5
{


    public abstract boolean isActive();


    public abstract void setIndex(int value);


    public abstract void setEnabled(boolean value);


    /**
     * This interface fixes no range for the index.
     */
    public abstract int getIndex();

}
