/*
 * Bundles render options: a page size, a color value, a scale factor and optional integer
 * rendering modes, which stay unset until given a value. getDefault lazily creates one instance
 * shared by all its callers.
 */
package app.render4;

import app.drawing3.FloatSize;
import app.drawing3.Size;
import app.drawing3.Color2;
import app.text.Nullable2;

public class RenderSettings {
    public final Size pageSize = new Size(1600, 900);
    public Color2 textSettings = Color2.prototype.copy();
    public Size pageSettings = Size.empty.copy();
    public Nullable2<Integer> antialiasing = new Nullable2<Integer>();
    public Nullable2<Integer> textAntialias = new Nullable2<Integer>();
    public Nullable2<Integer> interpolation = new Nullable2<Integer>();
    public Nullable2<Integer> smoothing = new Nullable2<Integer>();
    public Nullable2<Integer> quality = new Nullable2<Integer>();
    public Nullable2<Integer> compositing = new Nullable2<Integer>();
    public Nullable2<Integer> blendMode = new Nullable2<Integer>();
    public FloatSize scaleFactor = new FloatSize(1.0F, 1.0F);

    public static RenderSettings instance = null;

    public static RenderSettings getDefault() {
        if (instance == null) {
            // Created on the first call only; later calls return this same object.
            instance = new RenderSettings();
        }

        return instance;
    }

    public RenderSettings() {
        // pageSettings starts as a copy of Size.empty and then receives the 1600 by 900 page size
        // through copyTo.
        pageSize.copyTo(pageSettings);
    }
}
