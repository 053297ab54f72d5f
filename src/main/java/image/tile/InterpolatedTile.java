package image.tile;

import app.helpers.Calculations;
import imaging.jpeg.ComponentSpec;
import jpeg.sampling.BytePlaneFilter;

/**
 * Doubles a plane in both directions. Each source line gives two output lines and each source
 * sample gives two output samples, with a 3:1 weight toward the nearer neighbour.
 */
public class InterpolatedTile implements BytePlaneFilter {

	public final ComponentSpec header;
	public final int offset;

	public InterpolatedTile(ComponentSpec header,
			int offset) {
		this.header = header;
		this.offset = offset;
	}

    @Override
    public void filter(byte[][][] data) {

        int px1, px2;

        // The output line holds 16 bytes per block of the component's line (quantIndex blocks), so
        // 7 blocks give 112. Source lines are also read at this stride.
        int width = header.quantIndex*8*2;
        int height = (data[0][offset].length / width);

        byte[] dest = new byte[width * height];

		// Each source line produces two destination lines
		int destLine = 0;
		int y = 0;
		while (destLine < height)
		{
			for (int j = 0; j < 2; j++)
			{
				int adjacentLineOffset;
				if (j == 0)
				{
					if (y == 0)
					{
						// First line, reuse the current line
						adjacentLineOffset = y;
					}
					else
					{
						// Interpolate with the previous line
						adjacentLineOffset = y - 1;
					}
				}
				else
				{
					// Each y yields two output lines, so y = height/2 - 1 is the last source line.
					// The current line stands in for the line below it.
					if (y == height/2 - 1)
					{
						// Last line, reuse the current line
						adjacentLineOffset = y;
					}
					else
					{
						// Interpolate with the next line
						adjacentLineOffset = y + 1;
					}
				}
				

                int frontValue0;
                int backValue0;
                int frontValue1;
                int backValue1;

                int destLineOffset0 = width * destLine;

				// Vertical step: 3 * near + far gives a weight of 4, and the horizontal step
				// brings the total to 16, hence >> 4. For example, near 100 and far 60 give 360.
				frontValue0 = sample(data, width, y, 0);
				frontValue0 *= 3;
				backValue0 = sample(data, width, adjacentLineOffset, 0);
				frontValue1 = sample(data, width, y, 1);
				frontValue1 *= 3;
				backValue1 = sample(data, width, adjacentLineOffset, 1);

				// Edge sample: 4 * 360 + 8 = 1448, and 1448 >> 4 = 90, which is the vertical blend
				// alone.
				dest[destLineOffset0] = (byte)((frontValue0 + backValue0) * 4 + 8 >> 4); // Left interpolation
				dest[destLineOffset0 + 1] = (byte)(Calculations.productPlusSum(frontValue0 + backValue0, 3, frontValue1 + backValue1, 7) >> 4); // Middle interpolation

				// Previous, current and next tempValue
				int prevValue = frontValue0 + backValue0; 
				int currValue  = frontValue1 + backValue1;
				int nextValue = 0;

				int destX0 = 2;

				int tempProdI;

				int decoderWidth = header.quantIndex * 8;
				// Two samples per step plus two at each end give 2 + 2 * (decoderWidth - 2) + 2 =
				// width bytes per line.
				int i = decoderWidth - 2; // No need to traverse the first and last pixel, they are already computed
				
				px1 = 2;
				px2 = 2;

				while (i > 0)
				{
					int otherPixel = sample(data, width, y, px1);
					otherPixel *= 3;
					int nextAdjacentBlockLine = sample(data, width, adjacentLineOffset, px2);
					nextValue = otherPixel + nextAdjacentBlockLine;
					tempProdI = 3 * currValue;

					// The +8 and +7 rounding terms alternate so that their biases roughly cancel
					// across a line.
					dest[destLineOffset0 + destX0++] = (byte)(tempProdI + prevValue + 8 >> 4);
					dest[destLineOffset0 + destX0++] = (byte)(tempProdI + nextValue + 7 >> 4);

					prevValue = currValue;
					currValue = nextValue;

					i--;
					px1++;
					px2++;
				}

				dest[destLineOffset0 + destX0++] = (byte)(Calculations.productPlusSum(currValue, 3, prevValue, 8) >> 4); // Middle interpolation
				dest[destLineOffset0 + destX0] = (byte)(currValue * 4 + 7 >> 4); // Right interpolation
				destLine++;
			}
			y++;
		}
        data[0][offset] = dest;
	}

	// Unsigned sample of the source plane at the given line and column
	public final int sample(byte[][][] data, int width, int line, int column) {
		return data[0][offset][width * line + column] & 0xff;
	}
}
