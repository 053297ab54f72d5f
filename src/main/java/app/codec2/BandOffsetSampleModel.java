/*
 * Builds a sample model in which each band sits at its own offset within a pixel, and checks that
 * the band and pixel layout fits the strides given. The constructor hands everything to
 * BandedSampleModel and then validates the offsets stored there. createSubsetSampleModel builds a
 * new instance for the chosen bands, so the same checks run again on the subset.
 */
package app.codec2;

public final class BandOffsetSampleModel extends BandedSampleModel {
    
    public BandOffsetSampleModel(int dataType, int width, int height, int pixelStride,
            int scanlineStride, int bandOffsets[]) {
        super(dataType, width, height, pixelStride,
              scanlineStride, bandOffsets);

        // Make sure the offsets between bands are not greater
        //  than the scanlineStride.
        int maxOffset = this.bandOffsets[0];
        int minOffset = this.bandOffsets[0];
        for (int i = 1; i < this.bandOffsets.length; i++) {
            minOffset = Math.min(minOffset, this.bandOffsets[i]);
            maxOffset = Math.max(maxOffset, this.bandOffsets[i]);
        }

        // The spread is the largest band offset minus the smallest, so offsets {3, 0, 1} give 3 -
        // 0 = 3.
        int bandOffsetsArrayLen = maxOffset - minOffset;
        if (bandOffsetsArrayLen > scanlineStride) {
            throw new IllegalArgumentException("Offsets between bands must be less than the scanline stride");
        }

        // For example, width 10 with pixelStride 3 needs a scanlineStride of at least 30.
        if (width * pixelStride > scanlineStride) {
            throw new IllegalArgumentException("Pixel stride times width must be less than or equal to the scanline stride");
        }
        if (pixelStride < bandOffsetsArrayLen) {
            throw new IllegalArgumentException("Pixel stride must be greater than or equal to the offsets between bands");
        }
    }

    @Override
    public final SampleModel createSubsetSampleModel(int bands[]) {
        int newBandOffsets[] = new int[bands.length];

        for (int i=0; i<bands.length; i++) {
            // Each entry of bands indexes the current offsets, so bands {2, 0} on offsets {0, 1,
            // 2} gives {2, 0}. An index outside the band count throws
            // ArrayIndexOutOfBoundsException.
            newBandOffsets[i] = bandOffsets[bands[i]];
        }

        return new BandOffsetSampleModel(this.dataType,
                                         this.width, this.height,
                                         this.pixelStride,
                                         this.scanlineStride,
                                         newBandOffsets);
    }

}
