/*
 * Adds no members; a package-local name for app.render.stroke.PathSink.
 */
package app.path.curve;

public interface PathSink extends app.render.stroke.PathSink {}
