/*
 * Boolean state flags for a shape: get and set pairs for enabled, locked, hidden, selected,
 * visible and grouped, plus lock settings.
 */
package app.chart2;

public interface FlagProperties2 extends Validatable
{
    boolean isEnabled();

    boolean isLocked();

    void setHidden(boolean value);

    void setSelected(boolean value);

    boolean isVisible();

    boolean isSelected();

    void setVisible(boolean value);

    boolean isGrouped();

    void setActive(boolean value);

    void setLocked(boolean value);

    void setEnabled(boolean value);

    boolean isHidden();

    void setGrouped(boolean value);

    /**
     * setActive and the setNo… lock setters have no matching getter in this interface.
     */
    void setNoGroup(boolean value);

    void setNoSelect(boolean value);

    void setNoRotate(boolean value);

    void setNoChangeAspect(boolean value);

    void setNoMove(boolean value);

    void setNoResize(boolean value);

    void setNoUngroup(boolean value);
}
