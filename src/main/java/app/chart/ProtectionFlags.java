/*
 * Gives a style's locked and hidden flags, or null when neither the style nor a valid parent style
 * has protection set. In both cases the flags come from the style itself, never from the parent.
 */
package app.chart;

public class ProtectionFlags {
    public boolean locked = true;

    public boolean hidden = false;

    public static ProtectionFlags read(TableStyleElement proxy) {
        if (!proxy.hasProtection()) {
            // A parent index of 0 or one outside the style store counts as no parent.
            TableStyleElement parent = (proxy.parentIndex > 0 && proxy.parentIndex < proxy.owner.styleStore.getStyleCount())
                    ? proxy.owner.styleStore.getStyle(proxy.parentIndex) : null;
            if (parent == null || !parent.hasProtection()) {
                return null;
            }
        }
        ProtectionFlags flags = new ProtectionFlags();
        flags.locked = proxy.isLocked();
        flags.hidden = proxy.isHidden();
        return flags;
    }
}
