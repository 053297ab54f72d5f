/*
 * Named bundle of integer settings with enabled and strict flags; enabled defaults to true and
 * strict to false unless the constructor is given them.
 */
package app.codec2;

public final class NamedConfig {
    public String name;
    public IntArrayHolder settings;
    public boolean enabled;
    public boolean strict;

    public NamedConfig(String nam) {
        this.name = nam;
        this.settings = new IntArrayHolder();
        this.enabled = true;
        this.strict = false;
    }

    public NamedConfig(String nam, boolean enabled_p, boolean strict_p) {
        this.name = nam;
        this.settings = new IntArrayHolder();
        this.enabled = enabled_p;
        this.strict = strict_p;
    }

    public NamedConfig(String nam, IntArrayHolder init) {
        this.name = nam;
        // Keeps the caller's holder itself, so later changes made through either reference show in
        // both.
        this.settings = init;
        this.enabled = true;
        this.strict = false;
    }
}
