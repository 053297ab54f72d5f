package app.codec2;

/**
 * This class allows the interpretation of pixel data, through component masks.
 */
public final class PackedColorModel extends IndexEntry {

    /**
     * Mask of each component.
     */
    public int[] masks;

    /**
     * Bit shift count for each component mask.
     * The mask must be shifted some number of bits right, to normalize it.
     */
    public int[] shifts;

    /**
     * Scale factor for each component.
     */
    public float[] scales;

    // Whether or not to use the lut array to convert to RGB.
    public boolean useLut;

    /*
     * Number of bits of each component after lut conversion (8 or 16).
     */
    public int lutBits;

    /*
     * The lookup table to convert to RGB.
     */
    public byte[] lut;

    /**
     * Initialize a PackedColorModel with separate bit masks for each of the
     * color and alpha (transparency) components, using the specified
     * <code>ColorSpace</code> and transfer type. Pixels are 32 bits wide.
     *
     * @throws IllegalArgumentException If a mask is not contiguous,
     * if a mask overflows the pixel, or if
     * <code>colorSpace</code> is not of type RGB.
     *
     * @param colorSpace  The <code>ColorSpace</code> associated
     *                    with this <code>ColorModel</code>.
     *
     * @param rmask       An <code>int</code> that holds the
     *                    unnormalized mask that indicates the bits
     *                    in the pixel that hold the red component.
     *
     * @param gmask       An <code>int</code> that holds the
     *                    unnormalized mask that indicates the bits
     *                    in the pixel that hold the green component.
     *
     * @param bmask       An <code>int</code> that holds the
     *                    unnormalized mask that indicates the bits
     *                    in the pixel that hold the blue component.
     *
     * @param amask       An <code>int</code> that holds the
     *                    unnormalized mask that indicates the bits
     *                    in the pixel that hold the alpha component.
     *
     * @param isAlphaPremultiplied True if alpha is premultiplied.
     *
     * @param transferType The transfer type of this
     *                     <code>ColorModel</code>.
     *
     */
    public PackedColorModel(ColorSpace colorSpace,
                            int rmask, int gmask, int bmask, int amask,
                            boolean isAlphaPremultiplied,
                            int transferType) {
        super(32, validMasks(rmask, gmask, bmask, amask),
                colorSpace, (amask != 0),
                isAlphaPremultiplied,
                (amask == 0) ? 1 : 3,
                transferType);
        if (colorSpace.kind != 5) {
            throw new IllegalArgumentException ("ColorSpace must be TYPE_RGB.");
        }
        masks = new int[numComponents];
        shifts = new int[numComponents];
        scales = new float[numComponents];
        setMask(rmask, 0, "red");
        setMask(gmask, 1, "green");
        setMask(bmask, 2, "blue");
        if (amask != 0) {
            setMask(amask, 3, "alpha");
            if (componentBits[3] == 1) {
                this.transparency = 2;
            }
        }
        if (this.colorSpace == ColorSpace.cmyk) {
            this.useLut = true;
            if (maxBitLength <= 8) {
                this.lutBits = 8;
                this.lut = buildLut8();
                finishLut8();
            } else {
                this.lutBits = 16;
                this.lut = buildLut16();
                finishLut16();
            }
        } else if (!directScale) {
            // Queries the range of each color component; the results are not used.
            for (int i = 0; i < 3; i++) {
                colorSpace.getMaximum(i);
                colorSpace.getMinimum(i);
            }
        }

        int redMask = this.masks[0];
        int redOffset = this.shifts[0];
        int greenMask = this.masks[1];
        int greenOffset = this.shifts[1];
        int blueMask = this.masks[2];
        int blueOffset = this.shifts[2];
        int redNorm = this.componentBits[0] < 8 ? this.componentBits[0] : 8;
        int greenNorm = this.componentBits[1] < 8 ? this.componentBits[1] : 8;
        int blueNorm = this.componentBits[2] < 8 ? this.componentBits[2] : 8;

        if (hasAlpha) {
            int alphaMask = this.masks[3];
            int alphaOffset = this.shifts[3];
            int alphaNorm = this.componentBits[3] < 8 ? this.componentBits[3] : 8;
        }
    }

    /*
     * Computes the bit count of each mask, and throws if a mask
     * is not contiguous.
     */
    private static int[] validMasks(int rmask, int gmask,
                                    int bmask, int amask) {
        int[] masks = new int[3 + ((amask == 0) ? 0 : 1)];
        masks[0] = contiguousMaskShift(rmask);
        masks[1] = contiguousMaskShift(gmask);
        masks[2] = contiguousMaskShift(bmask);
        if (masks[0] < 0) {
            throw new IllegalArgumentException("Noncontiguous red mask (" +
                                               Integer.toHexString(rmask) + ")");
        }
        if (masks[1] < 0) {
            throw new IllegalArgumentException("Noncontiguous green mask (" +
                                               Integer.toHexString(gmask) + ")");
        }
        if (masks[2] < 0) {
            throw new IllegalArgumentException("Noncontiguous blue mask (" +
                                               Integer.toHexString(bmask) + ")");
        }
        if (amask != 0) {
            masks[3] = contiguousMaskShift(amask);
            if (masks[3] < 0) {
                throw new IllegalArgumentException("Noncontiguous alpha mask (" +
                                                   Integer.toHexString(amask) + ")");
            }
        }
        return masks;
    }

    /**
     * Returns the alpha component for the specified pixel, scaled
     * from 0 to 255.  The pixel value is specified as an int.
     */
    @Override
    public final int getAlpha(int inData) {
        if (!hasAlpha) {
            return 255;
        }
        int snorm = (inData & masks[3]) >>> shifts[3];
        if (scales[3] != 1.0f) {
            return (int) (snorm * scales[3] + 0.5f);
        } else {
            return  snorm;
        }
    }

    /**
     * Returns the blue color component for the specified pixel, scaled
     * from 0 to 255.  The pixel value is specified as an int.
     */
    @Override
    public final int getBlue(int inData) {
        if (directScale) {
            return getScaledComponent(inData, 2);
        } else if (useLut) {
            return getLutComponent(inData, 2);
        }

        float[] rgb = getNormalizedComponents(inData);
        return (int) (rgb[2] * 255.0f + 0.5f);
    }

    /**
     * Returns the green color component for the specified pixel, scaled
     * from 0 to 255.  The pixel value is specified as an int.
     */
    @Override
    public final int getGreen(int inData) {
        if (directScale) {
            return getScaledComponent(inData, 1);
        } else if (useLut) {
            return getLutComponent(inData, 1);
        }

        float[] rgb = getNormalizedComponents(inData);
        return (int) (rgb[1] * 255.0f + 0.5f);
    }

    /**
     * Returns the red color component for the specified pixel, scaled
     * from 0 to 255.  The pixel value is specified as an int.
     */
    @Override
    public final int getRed(int inData) {
        if (directScale) {
            return getScaledComponent(inData, 0);
        } else if (useLut) {
            return getLutComponent(inData, 0);
        }

        float[] rgb = getNormalizedComponents(inData);
        return (int) (rgb[0] * 255.0f + 0.5f);
    }

    /**
     * Returns the color of the pixel held in the first element of
     * <code>inData</code>, packed as ARGB with 8 bits per component.
     * @throws UnsupportedOperationException if the transfer type
     * is not supported
     */
    @Override
    public final int getRgb(Object inData) {
        int pixel;
        switch (transferType) {
            case 0 -> pixel = ((byte[]) inData)[0] & 0xff;
            case 1 -> pixel = ((short[]) inData)[0] & 0xffff;
            case 3 -> pixel = ((int[]) inData)[0];
            default ->
                    throw new UnsupportedOperationException("This method has not "+
                                                            "been implemented " +
                                                            "for transferType " + transferType);
        }
        if (directScale || useLut) {
            return ((getAlpha(pixel) << 24) |
                    (getRed(pixel) << 16) |
                    (getGreen(pixel) << 8) |
                    (getBlue(pixel) << 0));
        } else {
            float rgb[] = getNormalizedComponents(pixel);
            return (getAlpha(pixel) << 24 |
                    (int) (rgb[0] * 255.0f + 0.5f) << 16 |
                    (int) (rgb[1] * 255.0f + 0.5f) << 8  |
                    (int) (rgb[2] * 255.0f + 0.5f) << 0);
        }
    }

    /**
     * Returns the normalized color/alpha components of a pixel
     * in this <code>ColorModel</code>, converted by its color space.
     *
     * @param pixel The pixel value specified as an int.
     *
     * @return The converted normalized components.
     */
    public final float[] getNormalizedComponents(int pixel) {
        int[] components = new int[numComponents];

        for (int i=0; i<numComponents; i++) {
            components[i] = (pixel & masks[i]) >>> shifts[i];
        }

        if (this.colorSpace==null) {
            throw new UnsupportedOperationException("This method is not "+
                                                    "supported by this color model.");
        }

        if (this.componentBits == null) {
            throw new UnsupportedOperationException("This method is not "+
                                                    "supported.  Unable to determine #bits per component.");
        }

        if (0+components.length - 0 < this.numComponents) {
            throw new IllegalArgumentException("Incorrect number of components."+
                                               "  Expecting "+this.numComponents);
        }

        float[] normComponents = new float[0+this.numComponents];

        if ((hasAlpha) && (isAlphaPremultiplied)) {
            float alpha = (float)components[0+colorComponents] /
                          ((1<<this.componentBits[colorComponents])-1);
            if (alpha != 0.0f) {
                for (int i=0; i < colorComponents; i++) {
                    normComponents[i+0] = components[i+0] /
                                          (alpha * ((1<<this.componentBits[i])-1));
                }
            } else {
                for (int i=0; i < colorComponents; i++) {
                    normComponents[i+0] = 0.0f;
                }
            }
            normComponents[0+colorComponents] = alpha;
        } else {
            // Color has not been pre-multiplied.
            for (int i=0; i < numComponents; i++) {
                normComponents[i+0] = (float)  components[i+0] /
                                      ((1<<componentBits[i])-1);
            }
        }

        return this.colorSpace.toRgb(normComponents);
    }

    /**
     * Stores the mask of a component, with its shift and its scale
     * factor to the range 0 - 255.
     * @param value  The unnormalized mask.
     * @param index  Index of the component.
     * @param color  Name of the component, used in the error message.
     */
    public final void setMask(int value, int index, String color) {
        int bitCount = this.componentBits[index];
        int shiftBits = 0;
        masks[index] = value;
        while (value != 0 && (value & 1) == 0) {
            value >>>= 1;
            ++shiftBits;
        }
        if (shiftBits + bitCount > pixelSize) {
            throw new IllegalArgumentException(color + " mask " +
                                               Integer.toHexString(masks[index]) +
                                               " overflows pixel"+
                                               " (expecting " + pixelSize +
                                               " bits");
        }
        shifts[index] = shiftBits;
        if (bitCount == 0) {
            scales[index] = 256.0f;
        } else {
            scales[index] = 255.0f / ((1 << bitCount) - 1);
        }
    }

    public final int getScaledComponent(int pixel, int idx) {
        int comp = (pixel & masks[idx]) >>> shifts[idx];
        int norm;
        if (isAlphaPremultiplied) {
            int alpha = (pixel & masks[3]) >>> shifts[3];
            if (alpha == 0) {
                norm = 0;
            } else {
                norm = (int)
                       (comp * scales[idx] * 255.0f / (alpha * scales[3]) + 0.5f);
            }
        } else if (scales[idx] != 1.0f) {
            norm = (int) (comp * scales[idx] + 0.5f);
        } else {
            norm = comp;
        }
        return norm;
    }

    public final int getLutComponent(int pixel, int idx) {
        int    comp = (pixel & masks[idx]) >>> shifts[idx];
        float  maxValue = (1 << lutBits) - 1;
        int    norm;
        if (isAlphaPremultiplied) {
            int alpha = (pixel & masks[3]) >>> shifts[3];
            if (alpha == 0) {
                norm = 0;
            } else {
                norm = (int)  (comp * scales[idx] * maxValue /
                               (alpha * scales[3]) + 0.5f);
            }
        } else if ((lutBits != componentBits[idx])) {
            norm = (int) ((lutBits==16)?
                          comp * scales[idx] * 257.0f + 0.5f :
                          comp * scales[idx] + 0.5f);
        } else {
            norm = comp;
        }
        return  (lut[norm] & 0xFF);
    }


    public final SampleModel createWritableRaster(int width, int height) {
        int transferType = this.transferType;
        ArgNode model = new ArgNode(transferType, width, height, width, masks);
        switch (transferType) {
            case 0, 1, 3 -> {
            }
            default ->
                    throw new IllegalArgumentException("Unsupported " +
                                                       "data type "+
                                                       transferType);
        }
        return model;
    }

    /**
     * Returns the number of bits set in a contiguous bit mask,
     * or -1 if the mask is not contiguous.
     */
    public static int contiguousMaskShift(int mask) {
        int maskMsbLsb = mask != 0 ? 1 : 0;
        int shiftBits = 0;

        while (maskMsbLsb!=0 && (mask & 1) == 0) {
            mask >>>= 1;
        }
        while (maskMsbLsb!=0 && (mask & 1) == 1) {
            mask >>>= 1;
            ++shiftBits;
        }
        if (mask != 0) {
            return -1;
        }
        return shiftBits;
    }
}
