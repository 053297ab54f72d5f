/*
 * Performs four-dimensional multilinear interpolation in a colour lookup table whose four inputs
 * share one grid size. computeOffsets must run before interpolate, because interpolate uses the
 * offsets it fills to reach the sixteen corners of a grid cell. interpolate scales each input onto
 * the grid, splits it into a cell index and a fraction, and blends the sixteen corner entries with
 * product weights for every output channel. The results are written back over the front of the
 * same values array, so that array needs room for four inputs and for every output channel.
 */
package color.icc;

import app.util.refs.ArrayUtil;

public class Clut4Interpolator
    extends Clut {
    public Clut4Interpolator(byte inputChannels, byte outputChannels,
        byte pointsPerEdge, byte sourceFormat) {
        super(inputChannels, outputChannels, pointsPerEdge, sourceFormat);
    }

    @Override
    public void computeOffsets() {
        // Bit d of a corner number k says whether input d sits at the upper grid point, so
        // offsets[k] is the sum of the strides for the set bits. The strides for inputs 0 to 3 are
        // outputChannels times gridPoints cubed, squared, once and not at all.
        offsets = new int[16];

        offsets[0] = 0;
        offsets[1] = app.registry.ObjectConverter.toInt32(outputChannels, 6) *
            app.registry.ObjectConverter.toInt32(gridPoints, 6) *
            app.registry.ObjectConverter.toInt32(gridPoints, 6) *
            app.registry.ObjectConverter.toInt32(gridPoints, 6);
        offsets[2] = app.registry.ObjectConverter.toInt32(outputChannels, 6) *
            app.registry.ObjectConverter.toInt32(gridPoints, 6) *
            app.registry.ObjectConverter.toInt32(gridPoints, 6);
        offsets[3] = offsets[2] + offsets[1];
        offsets[4] = app.registry.ObjectConverter.toInt32(outputChannels, 6) *
            app.registry.ObjectConverter.toInt32(gridPoints, 6);
        offsets[5] = offsets[4] + offsets[1];
        offsets[6] = offsets[4] + offsets[2];
        offsets[7] = offsets[4] + offsets[3];
        offsets[8] = app.registry.ObjectConverter.toInt32(outputChannels, 6);
        offsets[9] = offsets[8] + offsets[1];
        offsets[10] = offsets[8] + offsets[2];
        offsets[11] = offsets[8] + offsets[3];
        offsets[12] = offsets[8] + offsets[4];
        offsets[13] = offsets[8] + offsets[5];
        offsets[14] = offsets[8] + offsets[6];
        // For example, 17 grid points and 3 outputs give strides 14739, 867, 51 and 3, so this far
        // corner lies 15660 entries past the cell's origin.
        offsets[15] = offsets[8] + offsets[7];
    }

    @Override
    public void interpolate(float[] values) {
        // Every input uses the same last grid index, gridPoints - 1, because the table has one
        // grid size for all four dimensions.
        byte inputMax0 = (byte)(app.registry.ObjectConverter.toInt32(gridPoints,
            6) - 1);
        byte inputMax1 = (byte)(app.registry.ObjectConverter.toInt32(gridPoints,
            6) - 1);
        byte inputMax2 = (byte)(app.registry.ObjectConverter.toInt32(gridPoints,
            6) - 1);
        byte inputMax3 = (byte)(app.registry.ObjectConverter.toInt32(gridPoints,
            6) - 1);

        float scaledValue0 = app.registry.ObjectConverter.toFloat32(inputMax0,
            6) * values[0];
        float scaledValue1 = app.registry.ObjectConverter.toFloat32(inputMax1,
            6) * values[1];
        float scaledValue2 = app.registry.ObjectConverter.toFloat32(inputMax2,
            6) * values[2];
        float scaledValue3 = app.registry.ObjectConverter.toFloat32(inputMax3,
            6) * values[3];

        // The integer part picks the lower grid point of the cell, and scaled minus index is the
        // fraction inside it. With 17 grid points, an input of 0.5 scales to 8.0, giving index 8
        // and fraction 0.
        int gridIndex0 = app.registry.ObjectConverter.toInt32(scaledValue0,
            13);
        int gridIndex1 = app.registry.ObjectConverter.toInt32(scaledValue1,
            13);
        int gridIndex2 = app.registry.ObjectConverter.toInt32(scaledValue2,
            13);
        int gridIndex3 = app.registry.ObjectConverter.toInt32(scaledValue3,
            13);

        float fraction2 = scaledValue2 - gridIndex2;
        float fraction3 = scaledValue3 - gridIndex3;

        // Index and fraction are passed by reference and may be adjusted at the grid edge
        int[] indexRef0 = { gridIndex0 };
        float[] fractionRef0 = { scaledValue0 - gridIndex0 };

        adjustGridEdge(inputMax0, indexRef0, fractionRef0);

        gridIndex0 = indexRef0[0];

        float fraction0 = fractionRef0[0];

        int[] indexRef1 = { gridIndex1 };
        float[] fractionRef1 = { scaledValue1 - gridIndex1 };

        adjustGridEdge(inputMax1, indexRef1, fractionRef1);

        gridIndex1 = indexRef1[0];

        float fraction1 = fractionRef1[0];

        int[] indexRef2 = { gridIndex2 };
        float[] fractionRef2 = { fraction2 };

        adjustGridEdge(inputMax2, indexRef2, fractionRef2);

        gridIndex2 = indexRef2[0];
        fraction2 = fractionRef2[0];

        int[] indexRef3 = { gridIndex3 };
        float[] fractionRef3 = { fraction3 };

        adjustGridEdge(inputMax3, indexRef3, fractionRef3);

        gridIndex3 = indexRef3[0];
        fraction3 = fractionRef3[0];

        // Complements weight the lower grid point of each input, and fractions weight the upper
        // one.
        float complement3 = 1 - fraction3;
        float complement2 = 1 - fraction2;
        float complement1 = 1 - fraction1;
        float complement0 = 1 - fraction0;

        // baseIndex is the table position of the cell's lower corner at output channel 0. Adding
        // offsets[k] reaches corner k.
        int baseIndex = gridIndex0 * offsets[1] + gridIndex1 * offsets[2] +
            gridIndex2 * offsets[4] + gridIndex3 * offsets[8];
        float[] weights = new float[16];

        // Weight k takes fraction d where bit d of k is set and complement d otherwise, the same
        // bit rule that offsets uses, so weights and corners line up. The sixteen weights sum to
        // one because each fraction and complement pair sums to one.
        weights[0] = complement3 * complement2 * complement1 * complement0;
        weights[1] = complement3 * complement2 * complement1 * fraction0;
        weights[2] = complement3 * complement2 * fraction1 * complement0;
        weights[3] = complement3 * complement2 * fraction1 * fraction0;
        weights[4] = complement3 * fraction2 * complement1 * complement0;
        weights[5] = complement3 * fraction2 * complement1 * fraction0;
        weights[6] = complement3 * fraction2 * fraction1 * complement0;
        weights[7] = complement3 * fraction2 * fraction1 * fraction0;
        weights[8] = fraction3 * complement2 * complement1 * complement0;
        weights[9] = fraction3 * complement2 * complement1 * fraction0;
        weights[10] = fraction3 * complement2 * fraction1 * complement0;
        weights[11] = fraction3 * complement2 * fraction1 * fraction0;
        weights[12] = fraction3 * fraction2 * complement1 * complement0;
        weights[13] = fraction3 * fraction2 * complement1 * fraction0;
        weights[14] = fraction3 * fraction2 * fraction1 * complement0;
        weights[15] = fraction3 * fraction2 * fraction1 * fraction0;

        int o = app.registry.ObjectConverter.toInt32(outputChannels, 6);

        // Outputs overwrite values from index 0 only after all four inputs were read above. Each
        // one is the weighted sum of its sixteen corner entries, passed through ArrayUtil.clamp01.
        for (int col = 0; col < o; col++) {
            float v = 0;

            for (int row = 0; row < 16; row++) {
                v = v + table[offsets[row] + baseIndex + col] * weights[row];
            }

            values[col] = ArrayUtil.clamp01(v);
        }
    }
}
