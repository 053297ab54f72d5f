/*
 * Reads a fixed-layout header field by field from a StreamReader, keeping a bounds rectangle and
 * two width and height pairs and skipping the rest. The bounds are then rescaled from hundredths
 * of the dst units into the src extent. Finally the stream is moved to a position taken from the
 * header.
 */
package f.g.a.mc.draw;

import app.chart.MathUtil;
import app.layout.model.Bounds;
import f.g.a.mc.draw.StreamReader;

public class FrameSourceBase {

    public Bounds bounds;
    public int srcWidth;
    public int srcHeight;
    public int dstWidth;
    public int dstHeight;

    public void read(StreamReader reader) throws Exception {
        reader.readUnsignedInt();
        // The second unsigned int is kept as an absolute stream position; read ends by seeking
        // there, so the caller continues from that point and not from just after the fields read
        // here.
        long firstTell = reader.readUnsignedInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();
        reader.readInt();

        this.bounds = Bounds.of(reader.readInt(), reader.readInt(), reader.readInt(), reader.readInt());

        reader.readUnsignedInt();
        reader.readUnsignedInt();
        reader.readUnsignedInt();
        reader.readUnsignedInt();

        reader.readUnsignedShort();
        reader.readUnsignedShort();

        reader.readUnsignedInt();
        reader.readUnsignedInt();
        reader.readUnsignedInt();
        this.srcWidth = reader.readInt();
        this.srcHeight = reader.readInt();
        this.dstWidth = reader.readInt();
        this.dstHeight = reader.readInt();

        // Each edge of the bounds read above goes through scale, horizontal values with the width
        // pair and vertical values with the height pair.
        this.bounds = new Bounds(this.scale(this.bounds.x, this.dstWidth, this.srcWidth),
                this.scale(this.bounds.y, this.dstHeight, this.srcHeight),
                this.scale(this.bounds.getRight(), this.dstWidth, this.srcWidth),
                this.scale(this.bounds.getBottom(), this.dstHeight, this.srcHeight));

        reader.input.seek(firstTell);

    }

    // Maps a value given in hundredths of a dstSize unit onto the srcSize extent.
    public final int scale(float offset, int dstSize, int srcSize) {
        // Example: offset 500, dstSize 10, srcSize 200 gives 500*200/(10*100) = 100. A dstSize of
        // zero makes the float division give infinity or NaN before rounding.
        return MathUtil.round((offset * (float) srcSize) / (dstSize * 100.0F));
    }

}
