/*
 * Describes a named option that starts enabled, tied to an owner rectangle and carrying a base
 * colour, a current colour and hover text.
 */
package app.codec2;

public abstract class AbstractOption extends PathNode {
    public boolean enabled;
    public FloatRect owner;
    public String name;
    public Color2 baseValue;
    public Color2 value;
    /** Text shown when the pointer rests on the field. */
    public String tooltip;
    public static Color2 defaultValue;

    public AbstractOption(final FloatRect owner, final String name, final Color2 color2, final Color2 baseValue) {
        this.enabled = true;
        this.owner = owner;
        this.name = name;
        this.baseValue = color2;
        // A transparent fourth argument gives way to the shared default, which the static block
        // sets to Color2.DEFAULT.
        this.value = (baseValue.isTransparent() ? AbstractOption.defaultValue : baseValue);
    }

    static {
        AbstractOption.defaultValue = Color2.DEFAULT;
    }
}
