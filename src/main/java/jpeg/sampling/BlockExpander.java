/*
 * Enlarges one component's sample plane and replaces planes[0][componentIndex] with the result.
 * Each stored row holds quantIndex*8 bytes laid out at the output row stride; each byte is
 * repeated to widen the row, and the widened row is then copied into the following rows to
 * heighten it.
 */
package jpeg.sampling;

import imaging.jpeg.ComponentSpec;

public class BlockExpander
implements BytePlaneFilter {
    public final int horizontalFactor;
    public final int verticalFactor;
    public final ComponentSpec cd;
    public final int componentIndex;

    public BlockExpander(ComponentSpec cd, int componentIndex, int horizontalFactor, int verticalFactor) {
        this.cd = cd;
        this.componentIndex = componentIndex;
        this.horizontalFactor = horizontalFactor;
        this.verticalFactor = verticalFactor;
    }

    @Override
    public void filter(byte[][][] planes) {
        // Each factor is divided by the component's sampling, masked to read as 0 to 255; for
        // example, factor 2 over sampling 1 gives an expansion of 2.
        int horizontalExpansion = this.horizontalFactor / (0xFF & this.cd.getHorizontalSampling());
        int verticalExpansion = this.verticalFactor / (0xFF & this.cd.getVerticalSampling());
        // Source rows are read at this same stride, so outHeight is the plane length divided by
        // it; with expansion 2 and quantIndex 1, outWidth is 16 and only the first 8 bytes of each
        // source row are read.
        int outWidth = horizontalExpansion * this.cd.quantIndex * 8;
        int outHeight = planes[0][this.componentIndex].length / outWidth;
        byte[] outBytes = new byte[outWidth * outHeight];
        int sourceLine = 0;
        for (int destLine = 0; destLine < outHeight; ++destLine) {
            int sourcePosition = 0;
            int destinationPosition = 0;
            int sourceWidth;
            while (true) {
                sourceWidth = this.cd.quantIndex * 8;
                if (sourcePosition >= sourceWidth) {
                    break;
                }
                byte b = planes[0][this.componentIndex][sourceLine * outWidth + sourcePosition];
                // Each source byte is written once per unit of the horizontal expansion.
                for (int i = horizontalExpansion; i > 0; --i) {
                    outBytes[destLine * outWidth + destinationPosition] = b;
                    destinationPosition++;
                }
                ++sourcePosition;
            }
            if (verticalExpansion > 1) {
                // repeat the line just written into the following lines
                for (int j = 1; j < verticalExpansion; ++j) {
                    int srcIndex = destLine * outWidth;
                    // destLine advances inside the copy, so the outer loop skips the rows just
                    // filled; with vertical expansion 2, source row 0 fills rows 0 and 1, and
                    // source row 1 starts at row 2.
                    ++destLine;
                    System.arraycopy(outBytes, srcIndex, outBytes, destLine * outWidth, outWidth);
                }
            }
            ++sourceLine;
        }
        planes[0][this.componentIndex] = outBytes;
    }
}
