/*
 * Marker interface that adds no members to EffectListProperties.
 */
package app.codec2;

public interface RenderableMarker extends EffectListProperties {

}
