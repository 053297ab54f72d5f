/*
 * Declares two callbacks, before and after rendering, each given a path sink, margin data and a
 * Bezier listener.
 */
package app.events;

import f.g.b.yf0.geom.Bezier;
import f.g.b.yf0.path.MarginData;
import app.render.stroke.PathSink;

public interface RenderListener {
    void beforeRender(PathSink sink, MarginData margin, Bezier.RenderListener containerRef);
    void afterRender(PathSink sink, MarginData margin, Bezier.RenderListener containerRef);
}
