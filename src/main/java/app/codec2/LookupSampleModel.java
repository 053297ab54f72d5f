/*
 * Turns one pixel's samples into 8-bit color samples, an 8-bit alpha and a packed ARGB int. The
 * samples sit in an array whose element type follows transferType: 0 byte, 1 unsigned short, 2
 * signed short, 3 int, 4 float, 5 double. Color samples occupy indices 0..n_entries-1, and alpha,
 * when present, sits at n_entries. The constructor picks how getSample works: direct rescaling
 * (byInt), lookup in the byte table fieldGridScale (byFloat or singleBandLookup), or normalizing
 * with toFloats and converting through colorSpace.toRgb. While isDirty is set, getSample and
 * getRgb first call refresh, which can switch the model to the toFloats path.
 */
package app.codec2;

public final class LookupSampleModel
        extends IndexEntry
{
    /**
     * Per-component gain applied by toFloats after un-premultiplying, as norm*gain plus the
     * i_field offset; with gain 1 and offset 0 a sample is unchanged.
     */
    public float[] footer_gains;
    /**
     * Filled by refresh only when entry_gap is set: each component's normalized minimum, with
     * indexMax holding the reciprocal of that component's normalized span.
     */
    public float[] minComponents;
    /**
     * While true, the next getSample or getRgb call runs refresh first. refresh clears it, so the
     * range check runs once until the flag is set again.
     */
    public boolean isDirty;
    /**
     * Set by refresh when band 0 does not normalize to exactly 0..1; while true, the byInt,
     * byFloat and singleBandLookup paths stay switched off.
     */
    public boolean entry_gap;
    public boolean singleBandLookup;
    public boolean byFloat;
    public boolean byInt;
    /**
     * Byte table indexed by a sample that getScaledSample has rescaled; getSample returns the
     * entry as an unsigned value from 0 to 255.
     */
    public byte[] fieldGridScale;
    public boolean encodeAlpha;
    public float[] indexMax;
    public float[] i_field;
    /**
     * Bands passed to the base class: SampleArray.bitSizeOf(source_type) times the component count, plus
     * one when hasAlpha. Caller sample sizes are kept only for source types 0, 1 and 3. For
     * example, 3 components with alpha under a uniform size of 16 give {16,16,16,16}.
     */
    public LookupSampleModel(ColorSpace colorModel, int[] sampleSizes,
                             boolean hasAlpha, boolean alphaPremultiplied, int packing, int source_type) {
        // The base constructor runs before source_type is checked by the switch below, so an
        // unsupported type reaches the IllegalArgumentException only after the super call.
        super(SampleArray.bitSizeOf(source_type) *
                        (hasAlpha? (colorModel.componentCount + 1):
                                colorModel.componentCount),
                // The given sample sizes are only used for integral transfer
                // types, otherwise every band gets the size of the transfer type
                ((source_type == 0 || source_type == 1 ||
                        source_type == 3) && sampleSizes != null)?
                        sampleSizes :
                        uniformSizes(colorModel.componentCount + ((hasAlpha)? 1:0),
                                SampleArray.bitSizeOf(source_type)),
                colorModel, hasAlpha, alphaPremultiplied, packing, source_type);
        // Integer types 0, 1 and 3 start dirty, so refresh checks their range on first use. Float
        // types 4 and 5 start clean with no range adjustment. Signed short type 2 starts dirty.
        // Any other type is rejected.
        switch (source_type) {
            case 0:
            case 1:
            {
                encodeAlpha = false;
                isDirty = true;
                break;
            }
            case 3:
            {
                encodeAlpha = false;
                isDirty = true;
                break;
            }
            case 5:
            {
                encodeAlpha = true;
                isDirty = false;
                entry_gap = false;
                break;
            }
            case 4:
            {
                encodeAlpha = true;
                isDirty = false;
                entry_gap = false;
                break;
            }
            case 2:
            {
                encodeAlpha = true;
                isDirty = true;
                break;
            }
            default:
            {
                throw new IllegalArgumentException("This constructor is not compatible with transferType "+source_type);
            }
        }
        // hasIntegralComponents, colorSpace, transferType, type and n_entries are inherited fields
        // read after the super call. The first matching case wins: integral components rescale
        // directly, the cmyk space uses a lookup table, type 6 with an EnclosingField space uses a
        // single-band table, and otherwise only dirty models are prepared.
        if (hasIntegralComponents) {
            byInt = true;
            entry_gap = false;
        } else if (colorSpace == ColorSpace.cmyk) {
            byFloat = true;
            entry_gap = false;
            // Byte data gets the low table and every other transfer type gets the high one.
            // getScaledSample forces 8 bits for byte data, so lookup indices for it stay within
            // 0..255.
            if (transferType == 0) {
                fieldGridScale = IndexEntry.createLowTable();
                IndexEntry.prepareLowTable();
            } else {
                fieldGridScale = IndexEntry.createHighTable();
                IndexEntry.prepareHighTable();
            }
        } else if ((type == 6)
                && colorSpace instanceof EnclosingField)
        {
            colorSpace.getMaximum(0);
            colorSpace.getMinimum(0);
            EnclosingField acs = (EnclosingField) colorSpace;
            singleBandLookup = true;
            entry_gap = false;
            IndexEntry.prepareHighTable();
            // The table is built only when IndexEntry.isEnclosed accepts the color space.
            // Otherwise the constructor throws UnsupportedOperationException for either transfer
            // type.
            if (IndexEntry.isEnclosed(acs)) {
                if (transferType == 0) {
                    if (!IndexEntry.isEnclosed(acs)) {
                        throw new UnsupportedOperationException();
                    }
                    fieldGridScale = IndexEntry.createLowTable();
                } else {
                    if (!IndexEntry.isEnclosed(acs)) {
                        throw new UnsupportedOperationException();
                    }
                    fieldGridScale = IndexEntry.createHighTable();
                }
            } else if (transferType == 0) {
                if (IndexEntry.isEnclosed(acs)) {
                    fieldGridScale = IndexEntry.createLowTable();
                }
                throw new UnsupportedOperationException();
            } else {
                if (IndexEntry.isEnclosed(acs)) {
                    fieldGridScale = IndexEntry.createHighTable();
                }
                throw new UnsupportedOperationException();
            }
        } else if (isDirty) {
            entry_gap = false;
            for (int i=0; i < n_entries; i++) {
                colorSpace.getMaximum(i);
                colorSpace.getMinimum(i);
            }
            if (entry_gap) {
                i_field = new float[n_entries];
                footer_gains = new float[n_entries];
                for (int i=0; i < n_entries; i++) {
                    colorSpace.getMaximum(i);
                    i_field[i] = 0.0f;
                    colorSpace.getMinimum(i);
                    footer_gains[i] = 1.0f-i_field[i];
                }
            }
        }
    }
    /**
     * Returns count copies of size; for example (3, 8) gives {8,8,8}, and a count of 0 gives an
     * empty array.
     */
    private static int[] uniformSizes(int count, int size) {
        int[] sizes = new int[count];
        for (int i = 0; i < count; i++) {
            sizes[i] = size;
        }
        return sizes;
    }
    /**
     * The int-pixel accessors are not supported by this model; callers pass a sample array to the
     * Object overloads instead.
     */
    @Override
    public final int getRedElement(int x) {
        throw new UnsupportedOperationException();
    }
    @Override
    public final int getGreenElement(int x) {
        throw new UnsupportedOperationException();
    }
    @Override
    public final int getBlueElement(int x) {
        throw new UnsupportedOperationException();
    }
    @Override
    public final int getAlphaElement(int x) {
        throw new UnsupportedOperationException();
    }
    /**
     * Alpha is read from index n_entries. Float and double alpha is taken as 0..1 and rounded to
     * 0..255, so 0.5 gives 128. Signed short is divided by 32767 first, so 32767 gives 255. Byte
     * and unsigned short alpha is masked to its bit size, int alpha is used unmasked, and all
     * three are then rescaled to 8 bits; for example, 4-bit alpha 5 gives 5/15*255+0.5, which
     * truncates to 85. Without alpha the result is 0xff.
     */
    @Override
    public final int getAlpha(Object pixel) {
        if (!hasAlpha) {
            return 0xff;
        }
        int alphaMask = (1<<bitSizes[n_entries]) - 1;
        int alpha = 0;
        switch (transferType)
        {
            case 5:
            {
                return (int)(((double[])pixel)[n_entries] * 255.0 + 0.5);
            }
            case 4:
            {
                return (int)(((float[])pixel)[n_entries] * 255.0f + 0.5f);
            }
            case 2:
            {
                return (int)((((short[])pixel)[n_entries] / 32767.0f) * 255.0f + 0.5f);
            }
            case 1:
            {
                alpha =
                        (((short[])pixel)[n_entries]) & alphaMask;
                break;
            }
            case 0:
            {
                alpha =
                        (((byte[])pixel)[n_entries]) & alphaMask;
                break;
            }
            case 3:
            {
                alpha = ((int[])pixel)[n_entries];
                break;
            }
            default:
            {
                throw new UnsupportedOperationException("This method has not been " +
                        "implemented for transferType " + transferType);
            }
        }
        // normalize the alpha to 8 bits
        if (bitSizes[n_entries] != 8)
            alpha =
                    (int) ((alpha/(float)((1<<bitSizes[n_entries])-1)) *
                            255.0f + 0.5f);
        return alpha;
    }
    /**
     * Packs as 0xAARRGGBB with alpha in the top byte; alpha 255 with samples 16, 32 and 48 gives
     * 0xFF102030. When neither byInt nor byFloat is set, type 6 copies band 0 into all three color
     * bytes. Other models convert the whole pixel once through toFloats and colorSpace.toRgb
     * instead of calling getSample for each band.
     */
    @Override
    public final int getRgb(Object inData) {
        if (isDirty) refresh();
        if (!byInt && !byFloat) {
            if (type == 6) {
                // Only one component, but we should return
                // r = g = b so that it is treated like gray
                int gray = getSample(inData, 0);
                return (getAlpha(inData) << 24)
                        | (gray << 16)
                        | (gray << 8)
                        | gray;
            }
            // Convert to float for color conversion call
            float inDataNorm[] = toFloats(inData);
            // Each of the first three converted components is taken as 0..1 and rounded to 0..255;
            // for example, 0.5 gives 127.5+0.5, which truncates to 128.
            float norm[] = colorSpace.toRgb(inDataNorm);
            return (getAlpha(inData)<<24)
                    | (((int)(norm[0]*255.0f + 0.5f))<<16)
                    | (((int)(norm[1]*255.0f + 0.5f))<<8)
                    | (((int)(norm[2]*255.0f + 0.5f))<<0);
        }
        return (getAlpha(inData)<<24)
                | (getSample(inData, 0) << 16)
                | (getSample(inData, 1) << 8)
                | (getSample(inData, 2) << 0);
    }
    @Override
    public final int getRed(Object inData) {
        return getSample(inData, 0);
    }
    @Override
    public final int getGreen(Object inData) {
        return getSample(inData, 1);
    }
    @Override
    public final int getBlue(Object inData) {
        return getSample(inData, 2);
    }
    /**
     * Normalizes every data element, alpha included, to 0..1. Floats and doubles are copied,
     * signed shorts are divided by 32767, and unsigned byte, short and int samples are divided by
     * their band's maximum; a 12-bit sample of 4095 gives 1.0.
     */
    public final float[] toFloats(Object inData) {
        // Normalize the raw samples to floats
        float norm[] = new float[0 + numDataElements];
        int i, j;
        // First convert packed data and normalize
        switch (transferType) {
            case 5:
            {
                double[] dData = (double[])inData;
                for (i=0, j=0; i<numDataElements; i++,j++) {
                    norm[j] = (float)dData[i];
                }
                break;
            }
            case 4:
            {
                float[] fData = (float[])inData;
                for (i=0, j=0; i<numDataElements; i++,j++) {
                    norm[j] = fData[i];
                }
                break;
            }
            case 2:
            {
                short sData[] = (short[])inData;
                for (i=0, j=0; i<numDataElements; i++,j++) {
                    norm[j] = sData[i] / 32767.0f;
                }
                break;
            }
            case 1:
            {
                short sData[] = (short[])inData;
                for (i=0, j=0; i<numDataElements; i++,j++) {
                    int tmp = sData[i] & 0xffff;
                    norm[j] = ((float)tmp) / ((1<<bitSizes[i])-1);
                }
                break;
            }
            case 0:
            {
                byte bData[] = (byte[])inData;
                for (i=0, j=0; i<numDataElements; i++,j++) {
                    int tmp = bData[i] & 0xff;
                    norm[j] = ((float)tmp) / ((1<<bitSizes[i])-1);
                }
                break;
            }
            case 3:
            {
                int iData[] = (int[])inData;
                for (i=0, j=0; i<numDataElements; i++,j++) {
                    norm[j] = ((float)iData[i]) / ((1<<bitSizes[i])-1);
                }
                break;
            }
            default:
            {
                throw new UnsupportedOperationException("This method has not been "+
                        "implemented for transferType " +
                        transferType);
            }
        }
        // Un-multiply if we are alpha premultiplied
        if (hasAlpha && premultiplied) {
            float alpha = norm[0 + n_entries];
            if (alpha != 0.0f) {
                float invAlpha = 1.0f / alpha;
                for (int idx = 0; idx < 0+n_entries; idx++) {
                    norm[idx] = norm[idx]*invAlpha;
                }
            }
        }
        // When i_field is allocated, each color component is mapped to
        // norm*footer_gains[i]+i_field[i]; alpha is not touched.
        if (i_field != null) {
            for (i=0; i < n_entries; i++) {
                int idx = i + 0;
                norm[idx] = norm[idx] * footer_gains[i] + i_field[i];
            }
        }
        return norm;
    }
    /**
     * Returns an 8-bit value for band. The byFloat and singleBandLookup paths rescale to 16 bits
     * and look the result up in fieldGridScale, and singleBandLookup always reads band 0 whatever
     * band is asked for. The fallback converts the whole pixel even when only one band is needed.
     */
    public final int getSample(Object inData, int band) {
        if (isDirty) refresh();
        if (byInt) {
            return getScaledSample(inData, band, 8);
        } else if (byFloat) {
            int value = getScaledSample(inData, band, 16);
            return (fieldGridScale[value])&0xff;
        } else if (singleBandLookup) {
            int value = getScaledSample(inData, 0, 16);
            return (fieldGridScale[value])&0xff;
        } else {
            // Convert to float for color conversion call
            float inDataNorm[] = toFloats(inData);
            // Now apply the color space conversion
            float norm[] = colorSpace.toRgb(inDataNorm);
            // Add in .5 for rounding
            return (int)(norm[band] * 255.0f + 0.5f);
        }
    }
    /**
     * Rescales one band's sample to bitsPerBand bits with rounding. Signed short, float and double
     * samples return straight from the switch: they are divided by alpha first when premultiplied,
     * and a zero alpha returns 0. Byte, unsigned short and int samples fall through to the common
     * rescaling after the switch.
     */
    public final int getScaledSample(Object inData, int band, int bitsPerBand) {
        boolean checkAlpha = hasAlpha && premultiplied;
        int alpha=0;
        int value=0;
        int bandmask = (1<<bitSizes[band]) -1;
        switch (transferType)
        {
            // Signed short example: 16384 scaled to 8 bits gives 16384/32767*255+0.5, which
            // truncates to 128.
            case 2:
            {
                short[] sData = (short[])inData;
                float factor = (1<<bitsPerBand)-1;
                // Premultiplied samples are divided by their alpha
                if (checkAlpha) {
                    short sAlpha = sData[n_entries];
                    if (sAlpha != 0) {
                        return (int) ((float) sData[band] / sAlpha * factor + 0.5f);
                    }
                    return 0;
                }
                return (int) ((sData[band]/32767.0f) * factor + 0.5f);
            }
            case 1:
            {
                short[] sData = (short[])inData;
                value = sData[band] & bandmask;
                if (checkAlpha) alpha = sData[n_entries] & bandmask;
                break;
            }
            case 0:
            {
                byte[] bData = (byte[])inData;
                value = bData[band] & bandmask;
                // Byte samples are returned at 8 bits whatever bitsPerBand the caller asked for.
                bitsPerBand = 8;
                if (checkAlpha) alpha = bData[n_entries] & bandmask;
                break;
            }
            case 3:
            {
                int[] iData = (int[])inData;
                value = iData[band];
                if (checkAlpha) alpha = iData[n_entries];
                break;
            }
            case 4:
            {
                float[] fData = (float[])inData;
                float factor = (float)((1<<bitsPerBand) - 1);
                if (checkAlpha) {
                    float fAlpha = fData[n_entries];
                    if (fAlpha != 0.0f) {
                        return (int) (fData[band] / fAlpha * factor + 0.5f);
                    }
                    return 0;
                }
                return (int) (fData[band] * factor + 0.5f);
            }
            case 5:
            {
                double[] fData = (double[])inData;
                double factor = (double)((1<<bitsPerBand) - 1);
                if (checkAlpha) {
                    double dAlpha = fData[n_entries];
                    if (dAlpha != 0.0) {
                        return (int) (fData[band] / dAlpha * factor + 0.5);
                    }
                    return 0;
                }
                return (int) (fData[band] * factor + 0.5);
            }
            default:
            {
                throw new UnsupportedOperationException("This method has not been "+
                        "implemented for transferType " +
                        transferType);
            }
        }
        // Premultiplied integer samples are un-premultiplied and rescaled in one step; an 8-bit
        // value of 64 with alpha 128 gives 255/128*64/255*255+0.5 = 128. An alpha of 0 gives 0.
        if (checkAlpha) {
            if (alpha != 0) {
                value = (int) ((float) ((1<<bitSizes[n_entries])-1) / alpha *
                        ((float) value / bandmask) * ((1<<bitsPerBand)-1)
                        + 0.5f);
            } else {
                value = 0;
            }
        } else {
            // Without premultiplication the value is rescaled only when the sizes differ; a 4-bit
            // 7 scaled to 8 bits gives 7/15*255+0.5 = 119.5, which truncates to 119.
            if (bitSizes[band] != bitsPerBand) {
                value = (int) ((float) value / bandmask * ((1<<bitsPerBand)-1) + 0.5f);
            }
        }
        return value;
    }
    /**
     * Measures each color component's normalized range by running toFloats on a sample array at
     * its minimum and again at its maximum. isDirty is cleared first, so later getSample and
     * getRgb calls skip this work. The switch covers transfer types 0 to 3; the constructor starts
     * types 4 and 5 clean.
     */
    public final void refresh() {
        isDirty = false;
        if (!entry_gap) {
            boolean signed = encodeAlpha;
        }
        float tmpMinColor[] = null;
        float tmpMaxColor[] = null;
        switch (transferType) {
            case 0:
            {
                byte[] lookupBands = new byte[numDataElements];
                // Color components at their minimum
                for(int i=0; i < n_entries; i++) {
                    lookupBands[i] = 0;
                }
                // Set the alpha component
                if (hasAlpha) {
                    lookupBands[n_entries] =
                            (byte)((1<<bitSizes[n_entries])-1);
                }
                tmpMinColor = toFloats(lookupBands);
                // Set the color components
                for(int i=0; i < n_entries; i++) {
                    lookupBands[i] = (byte)((1<<bitSizes[i])-1);
                }
                tmpMaxColor = toFloats(lookupBands);
                break;
            }
            case 1:
            {
                short[] sData = new short[numDataElements];
                // Color components at their minimum
                for(int i=0; i < n_entries; i++) {
                    sData[i] = 0;
                }
                // Set the alpha component
                if (hasAlpha)
                    sData[n_entries] = (short)((1<<bitSizes[n_entries])-1);
                tmpMinColor = toFloats(sData);
                // Set the color components
                for(int i=0; i < n_entries; i++) {
                    sData[i] = (short)((1<<bitSizes[i])-1);
                }
                tmpMaxColor = toFloats(sData);
                break;
            }
            case 2:
            {
                short[] sData = new short[numDataElements];
                // Color components at their minimum
                for(int i=0; i < n_entries; i++) {
                    sData[i] = 0;
                }
                // Set the alpha component to max
                if (hasAlpha) sData[n_entries] = Short.MAX_VALUE;
                tmpMinColor = toFloats(sData);
                // Set the color components
                for(int i=0; i < n_entries; i++) {
                    sData[i] = Short.MAX_VALUE;
                }
                tmpMaxColor = toFloats(sData);
                break;
            }
            case 3:
            {
                int[] iData = new int[numDataElements];
                // Color components at their minimum
                for(int i=0; i < n_entries; i++) {
                    iData[i] = 0;
                }
                // Set the alpha component
                if (hasAlpha) {
                    int aMask = (1<<bitSizes[n_entries])-1;
                    iData[n_entries] = aMask;
                }
                tmpMinColor = toFloats(iData);
                // Set the color components
                for(int i=0; i < n_entries; i++) {
                    iData[i] = (1<<bitSizes[i])-1;
                }
                tmpMaxColor = toFloats(iData);
                break;
            }
        }
        entry_gap = false;
        // Only band 0 is tested: the gap is flagged when its minimum does not normalize to 0 or
        // its maximum does not normalize to 1.
        if (n_entries > 0 &&
                (tmpMinColor[0] != 0.0f || tmpMaxColor[0] != 1.0f)) {
            entry_gap = true;
        }
        if (entry_gap) {
            // Non-standard range: the direct and lookup paths no longer apply
            byFloat = false;
            byInt = false;
            singleBandLookup = false;
            minComponents = new float[n_entries];
            indexMax = new float[n_entries];
            for (int i=0; i < n_entries; i++) {
                minComponents[i] = tmpMinColor[i];
                // For example, normalized extremes of 0.2 and 0.7 give indexMax 1/0.5 = 2.0.
                indexMax[i] = 1.0f/(tmpMaxColor[i]-tmpMinColor[i]);
            }
        }
    }
}
