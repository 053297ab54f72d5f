/*
 * Declares the accessors of a colour description: flag bytes per channel, scheme and preset
 * indices, float modulations and offsets for red, green, blue, hue, saturation and luminance,
 * gamma, tint, shade and alpha, and the transform, colour model, effect and fill format objects
 * attached to it. Getters and setters are not paired one for one: hue offset has both, while
 * saturation offset has only a setter.
 */
package app.chart2;

/**
 * Describes a color.
 *
 */
public interface ColorDescriptor
{
    public abstract int getIntensity();

    public abstract void setInverse(float f);

    public abstract void setTint(int i);

    public abstract void setAlphaFlag(byte value);

    public abstract byte getBlueFlag();

    public abstract short getSchemeIndex();

    public abstract byte getPresetIndex();

    public abstract Transformer getTransform();

    public abstract byte getGreenFlag();


    public abstract void setSchemeFlag(byte value);

    public abstract TextHolder getColorModel();

    public abstract float getRedOff();

    public abstract float getSatMod();

    public abstract float getHueMod();

    public abstract float getRedMod();

    /**
     * The green modulation is a byte, unlike the float red, hue and saturation modulations.
     */
    public abstract byte getGreenMod();

    public abstract Marker getColorEffect();

    public abstract void setSatOff(float value);

    public abstract void setShade(int value);

    public abstract float getHueOff();

    public abstract void setHueOff(float value);

    public abstract float getGreenOff();

    public abstract float getBlueOff();

    public abstract float getLumOff();

    public abstract void setRedOff(float value);

    public abstract void setGamma(float value);

    public abstract byte getAlphaFlag();

    public abstract void setBlueMod(float value);

    public abstract int getMode();

    public abstract void setInvertFlag(byte value);

    public abstract void setLumMod(float value);

    public abstract void setAlphaModFlag(byte value);

    public abstract ShapeProperties getFillFormat();

    public abstract float getAlpha();

    /**
     * The scheme index is set as a short, the same type getSchemeIndex returns.
     */
    public abstract void setSchemeIndex(short index);
}
