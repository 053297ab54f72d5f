package app.render4;

import app.drawing3.FloatSize;
import app.drawing3.Size;
import app.drawing3.Transform;
import app.text.Nullable;

public class RenderSettings {
    public final Size pageSize = new Size(1600, 900);
    public Transform textSettings = Transform.prototype.copy();
    public Size pageSettings = Size.empty.copy();
    public Nullable<Integer> antialiasing = new Nullable<Integer>();
    public Nullable<Integer> textAntialias = new Nullable<Integer>();
    public Nullable<Integer> interpolation = new Nullable<Integer>();
    public Nullable<Integer> smoothing = new Nullable<Integer>();
    public Nullable<Integer> quality = new Nullable<Integer>();
    public Nullable<Integer> compositing = new Nullable<Integer>();
    public Nullable<Integer> blendMode = new Nullable<Integer>();
    public FloatSize scaleFactor = new FloatSize(1.0F, 1.0F);

    /**
     * Shared default that getDefault creates on first use and then reuses. Changes made to it
     * affect every later default renderer.
     */
    public static RenderSettings instance = null;

    public static RenderSettings getDefault() {
        if (instance == null) {
            instance = new RenderSettings();
        }

        return instance;
    }

    public RenderSettings() {
        // pageSettings starts with the values of pageSize, 1600 by 900.
        pageSize.copyTo(pageSettings);
    }
}
