package app.chart2;

/**
 * Marks the alpha inverse effect, whose colour EffectMapper reads from ImageTransformEffect.host.
 */
public interface FormatMarker extends TaggedMarker {
}
