/*
 * Marker type: it adds no members, so implementing PathSink is all it requires.
 */
package app.render;

import app.render.stroke.PathSink;

public interface RenderListener extends PathSink
{
}
