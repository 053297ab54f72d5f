/*
 * Holds render options shared through a lazily created instance: a default transform, a default
 * size taken from a 1600 by 900 page size, and seven optional integer modes that
 * MetafileRenderer.applySettings applies only when set.
 */
package rendering.core;

import app.drawing3.Color2;
import app.drawing3.Size;
import app.text.Nullable2;

public class RenderSettings {
    public final Size pageSize = new Size(1600, 900);

    public static RenderSettings instance;

    public Color2 defaults = Color2.prototype.copy();
    public Size defaultSize = Size.empty.copy();
    public Nullable2<Integer> units = new Nullable2<>();
    public Nullable2<Integer> scaleMode = new Nullable2<>();
    public Nullable2<Integer> fillMode = new Nullable2<>();
    public Nullable2<Integer> strokeMode = new Nullable2<>();
    public Nullable2<Integer> textMode = new Nullable2<>();
    public Nullable2<Integer> rotation = new Nullable2<>();
    public Nullable2<Integer> quality = new Nullable2<>();

    public RenderSettings() {
        // Fills defaultSize from pageSize, so new settings start at 1600 by 900 instead of the
        // empty size.
        pageSize.copyTo(defaultSize);
    }

    /**
     * The first call creates and stores the instance, and later calls return that same object;
     * instance is public, so other code can replace it.
     */
    public static RenderSettings getInstance() {
        RenderSettings result;
        RenderSettings root = RenderSettings.instance;
        if (root != null) {
            result = root;
        } else {
            root = new RenderSettings();
            RenderSettings.instance = root;
            result = root;
        }
        return result;
    }
}
