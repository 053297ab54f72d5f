package app.layout;

/**
 * Picture options of a chart element filled with a picture (c:pictureOptions): whether the picture
 * goes on the end (locked), the front (enabled) and the sides (visible), the picture format
 * (level, a ChartEnums.pictureFormat code) and the stack unit (scale, 0 when unset).
 */
public final class FormatSettings2 implements Cloneable {
    public boolean locked;
    public boolean enabled;
    public boolean visible;
    public int level;
    public double scale;

    public final FormatSettings2 copy() {
        try {
            return (FormatSettings2) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
