package app.codec2;

/**
 * Marks the public and private keys of the asymmetric algorithms.
 */
public interface EffectListProperties {
}
