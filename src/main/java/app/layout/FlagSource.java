/*
 * A Descriptor that also reports six boolean state flags.
 */
package app.layout;

public interface FlagSource extends Descriptor {
    boolean isEnabled();

    boolean isSelected();

    boolean isLocked();

    boolean isHidden();

    boolean isReadOnly();

    boolean isExpanded();
}
