package app.layout;

import app.codec2.FloatRect;

/**
 * The 3-D box of a shape for its wrap bounds: half its size (16.16 fixed), its depth (borderSize)
 * and front offset, the scene rotation in degrees and the projection (parallel along presetAngle
 * for the orthographic and oblique presets, else from the camera distance perspective).
 * DocumentSupport.computeShapeBounds fills rect with the projected page bounds.
 */
public final class SceneBounds {
    public boolean hasBorder;
    public int kind;
    public float borderSize;
    public float borderOffset;
    public float rotationX;
    public float rotationY;
    public float rotationZ;
    public boolean horizontalPreset;
    public float presetAngle;
    public int halfWidth;
    public int halfHeight;
    public float perspective;
    public FloatRect rect;
}
