/*
 * Typed getters and setters over attributes of a shape node. Percent is stored in tenths under key
 * 915, level under 916, and a flag is read from 948. target must be a ShapeNode, since every
 * access casts it.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.Color2;

public final class SettingsFacade {
    public Marker target;
    public static Color2 defaultSetting = Color2.Gray;

    public SettingsFacade(Marker target) {
        this.target = target;
    }

    public final double getPercent() {
        // A stored 255 reads back as 25.5.
        return ((Integer) getValue(915)).intValue() / 10.0d;
    }

    public final void setPercent(double percent, boolean clamp) {
        // The percent passes through clampValue with bounds 0 and 100 and the clamp flag, then is
        // scaled by 10 and truncated, so 12.34 is stored as 123.
        setValue(915, (int) (ChartXmlWriter.clampValue(percent, 0.0d, 0.0d, 100.0d, 100.0d, clamp, "percent") * 10.0d));
    }

    public final int getLevel() {
        return ((Integer) getValue(916)).intValue();
    }

    public final void setLevel(int level) {
        setValue(916, level);
    }

    public final Object getValue(int hashcode) {
        return ((ShapeNode) this.target).getAttribute(hashcode);
    }

    public final void setValue(int hashcode, Object value) {
        ((ShapeNode) this.target).attributes.set(hashcode, value);
    }

    public final boolean isFlagSet() {
        return ((Boolean) getValue(948)).booleanValue();
    }
}
