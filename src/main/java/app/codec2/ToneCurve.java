/*
 * Builds a sampled colour function from a RectangleElement's colour stops, where each sample row
 * is a position followed by red, green and blue in 0..1. fromData collects those rows, takes the
 * position domain and each channel's range from their minimum and maximum, and resamples to 256
 * evenly spaced rows when the stop spacing is uneven. writeTo then quantises every output channel
 * to one byte relative to that range and writes the RGB bytes, sample after sample, to the
 * writer's sink.
 */
package app.codec2;

import app.helpers.Calculations;

public final class ToneCurve {

    public static float[] DEFAULT_DOMAIN = new float[] {0, 1};

    public static float[] DEFAULT_RANGE = new float[] {0, 1};

    public int bitsPerSample;
    public float[] domain;
    public float[] range;
    public float[][] samples;
    public int channelCount;
    public int inputSize;
    public int outputSize;

    /**
     * sampleCount is stored as channelCount, which writeTo uses as the number of sample rows; one
     * input (position), three outputs (RGB) and 8 bits per sample are fixed.
     */
    public ToneCurve(int sampleCount, float[][] samples, float[] domain, float[] range) {
        super();
        this.bitsPerSample = 8;
        this.samples = samples;
        this.channelCount = sampleCount;
        this.inputSize = 1;
        this.outputSize = 3;
        this.domain = domain;
        this.range = range;
    }

    /**
     * Channel 0, 1 or 2 selects red, green or blue scaled to 0..1, e.g. 51 gives 0.2; any other
     * index throws IllegalArgumentException.
     */
    public static float readSample(Color2 c, int i) {
        int byteValue;
        switch (i) {
        case 0:
            byteValue = c.getRed();
            break;
        case 1:
            byteValue = c.getGreen();
            break;
        case 2:
            byteValue = c.getBlue();
            break;
        default:
            throw new IllegalArgumentException();
        }
        return (float) (byteValue / 255.0);
    }

    public static ToneCurve fromData(RectangleElement data) {
        float[][] samples;
        // Stops are the segments (RenderState: width the position, mode the colour); without
        // them the blend positions and weights are xCoords and yCoords.
        if (data.segments == null) {
            float[] input = data.xCoords != null ? data.xCoords : ToneCurve.DEFAULT_DOMAIN;
            float[] output = data.yCoords != null ? data.yCoords : ToneCurve.DEFAULT_RANGE;
            // One row per input position plus a closing row at position 1 that holds the
            // rightMargin colour.
            samples = new float[input.length + 1][];
            for (int j = 0; j < samples.length; j++) {
                samples[j] = new float[4];
            }
            samples[samples.length - 1][0] = 1;
            for (int i = 0; i < 3; i++) {
                samples[samples.length - 1][i + 1] = readSample(data.rightMargin, i);
            }
            for (int point = 0; point < samples.length - 1; point++) {
                // A position above 1 leaves that row at its initial position 0.
                if (input[point] <= 1) {
                    samples[point][0] = input[point];
                }
                for (int i = 0; i < 3; i++) {
                    // Blends the margins by the weight: weight 0.25 with right red 200 and left
                    // red 40 gives (50 + 30) / 255, about 0.314.
                    samples[point][i + 1] = output[point] * readSample(data.rightMargin, i) + (1 - output[point]) * readSample(data.leftMargin, i);
                }
            }
        } else {
            samples = new float[data.segments.length][];
            for (int j = 0; j < samples.length; j++) {
                samples[j] = new float[4];
            }
            for (int point = 0; point < samples.length; point++) {
                samples[point][0] = data.segments[point].width;
                for (int i = 0; i < 3; i++) {
                    samples[point][i + 1] = readSample(data.segments[point].mode, i);
                }
            }
        }
        // Per-column minimum and maximum over all rows, column 0 being the position.
        float[] low = new float[4];
        float[] high = new float[4];
        for (int k = 0; k < low.length; k++) {
            low[k] = Float.POSITIVE_INFINITY;
            high[k] = Float.NEGATIVE_INFINITY;
        }
        for (int sampleIndex = 0; sampleIndex < samples.length; sampleIndex++) {
            for (int component = 0; component < low.length; component++) {
                if (low[component] > samples[sampleIndex][component]) {
                    low[component] = samples[sampleIndex][component];
                }
                if (high[component] < samples[sampleIndex][component]) {
                    high[component] = samples[sampleIndex][component];
                }
            }
        }
        // domainAdj receives the position bounds and rangeAdj one min/max pair for each of red,
        // green and blue.
        float[] domainAdj = new float[2];
        float[] rangeAdj = new float[6];
        for (int component = 0; component < 4; component++) {
            if (component <= 0) {
                domainAdj[component * 2] = low[component];
                domainAdj[(component * 2) + 1] = high[component];
            } else {
                rangeAdj[(component - 1) * 2] = low[component];
                rangeAdj[((component - 1) * 2) + 1] = high[component];
            }
        }
        int[] sampleCount = {samples.length};
        int n = sampleCount[0];
        // Each gap is compared with the smallest gap seen so far, and the first gap only sets that
        // minimum; positions 0, 0.5, 1 pass, while 0, 0.2, 1 fail and get resampled.
        boolean equiSpaced = true;
        float[] min = new float[1];
        for (int j = 0; j < 1; j++) {
            min[j] = Float.POSITIVE_INFINITY;
        }
        for (int i = 1; i < n; i++) {
            for (int j = 0; j < 1; j++) {
                float dist = samples[i][j] - samples[i - 1][j];
                if (!ChartValueUtil.isApproxEqual(dist, min[j]) && min[j] != Float.POSITIVE_INFINITY) {
                    equiSpaced = false;
                }
                if (dist < min[j]) {
                    min[j] = dist;
                }
            }
        }
        if (!equiSpaced) {
            // Resample to 256 equally spaced points.
            float from = domainAdj[0];
            float to = domainAdj[1];
            int count = 256;
            // The step is the span divided by 256, so for domain 0..1 the new positions are 0,
            // 0.0039, ... up to 0.996.
            min[0] = (to - from) / count;
            float[][] newSamples = new float[count][];
            for (int j = 0; j < newSamples.length; j++) {
                newSamples[j] = new float[4];
            }
            int srcIndex = 0;
            int beforeIndex = -1;
            for (int sampleIndex = 0; sampleIndex < count; sampleIndex++) {
                newSamples[sampleIndex][0] = from + sampleIndex * min[0];
                // Before the first stop is passed the previous point counts as position 0 with
                // value 0.
                float spaceDelta = samples[srcIndex][0] - (beforeIndex >= 0 ? samples[beforeIndex][0] : 0);
                for (int channel = 1; channel < 4; channel++) {
                    float sampleDelta = samples[srcIndex][channel] - (beforeIndex >= 0 ? samples[beforeIndex][channel] : 0);
                    if (!ChartValueUtil.isZero(spaceDelta)) {
                        // The stop's rise and run, the distance from the previous stop and the
                        // previous value go to Calculations.scaledQuotientOffset; the result is
                        // then clamped into that channel's range.
                        newSamples[sampleIndex][channel] = Calculations.scaledQuotientOffset(sampleDelta, spaceDelta,
                                newSamples[sampleIndex][0] - (beforeIndex >= 0 ? samples[beforeIndex][0] : 0),
                                beforeIndex >= 0 ? samples[beforeIndex][channel] : 0);
                        if (newSamples[sampleIndex][channel] < rangeAdj[(channel - 1) * 2]) {
                            newSamples[sampleIndex][channel] = rangeAdj[(channel - 1) * 2];
                        }
                        if (newSamples[sampleIndex][channel] > rangeAdj[((channel - 1) * 2) + 1]) {
                            newSamples[sampleIndex][channel] = rangeAdj[((channel - 1) * 2) + 1];
                        }
                    } else {
                        // Two stops at the same position have no slope, so the stop's value is
                        // copied directly.
                        newSamples[sampleIndex][channel] = samples[srcIndex][channel];
                    }
                }
                // srcIndex moves on at most one stop per output row, once the new position reaches
                // the current stop.
                if (srcIndex < samples.length - 1 && newSamples[sampleIndex][0] >= samples[srcIndex][0]) {
                    srcIndex++;
                    beforeIndex++;
                }
            }
            sampleCount[0] = 256;
            samples = newSamples;
        }
        return new ToneCurve(sampleCount[0], samples, domainAdj, rangeAdj);
    }

    /**
     * Each column is scaled by 255 / (max - min) of its bounds, or by 1 when the bounds coincide;
     * e.g. range 0.2..0.6 gives 637.5, and sample 0.5 becomes 191.25, stored as 191.
     */
    public final void writeTo(PdfWriter p) throws Exception {
        if (this.bitsPerSample != 8) {
            throw new UnsupportedOperationException("Only 8 bit per sample functions supported so far.");
        }
        byte[][] raw = new byte[this.channelCount][];
        for (int i = 0; i < this.channelCount; i++) {
            raw[i] = new byte[this.inputSize + this.outputSize];
        }
        for (int channel = 0; channel < this.inputSize + this.outputSize; channel++) {
            double min;
            float max;
            if (channel < this.inputSize) {
                min = this.domain[channel * 2];
                max = this.domain[(channel * 2) + 1];
            } else {
                min = this.range[(channel - this.inputSize) * 2];
                max = this.range[Calculations.diffProductOffset(channel, this.inputSize, 2, 1)];
            }
            double delta = max - min;
            double s = !ChartValueUtil.isNearlyZero(delta) ? 255.0 / delta : 1.0;
            for (int n = 0; n < this.channelCount; n++) {
                raw[n][channel] = (byte) (int) MathUtil.roundHalfEven((this.samples[n][channel] - min) * s);
            }
        }
        // Only the three output bytes of each row are written, in row order; the position column
        // is scaled but not written.
        for (int n = 0; n < this.channelCount; n++) {
            for (int channel = this.inputSize; channel < this.inputSize + this.outputSize; channel++) {
                p.sink.writeByte(raw[n][channel]);
            }
        }
    }
}
