/*
 * Settings for drawing in a Container: an active flag, an opacity, a ShapeSource style, and a
 * cache of pending lists of time-stamped Brush entries.
 */
package app.codec2;

import java.util.ArrayList;

public final class DrawingContext
{
    public static final class TimedEntry
    {
        /**
         * The constructor always overwrites this default.
         */
        public long time = 0L;
        public Brush brush;
        public TimedEntry(long time, Brush layer)
        {
            this.time = time;
            this.brush = layer;
        }

    }
    public boolean active;
    public float opacity;
    public ShapeSource style;
    public Container owner;
    /**
     * Either constructor starts each instance with its own empty cache.
     */
    public ListCache<ArrayList<TimedEntry>> pending = new ListCache<>();
    public DrawingContext(Container scope, boolean activate, float opacity, ShapeSource shader)
    {
        this.owner = scope;
        this.active = activate;
        this.opacity = opacity;
        this.style = shader;
    }
    /**
     * Leaves the context inactive with opacity 0.
     */
    public DrawingContext(Container container, ShapeSource style)
    {
        this.owner = container;
        this.active = false;
        this.opacity = 0;
        this.style = style;
    }
}
