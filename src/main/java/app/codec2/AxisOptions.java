package app.codec2;

/**
 * One long vertical metric of the 'vmtx' table: advance height and top side bearing.
 */
public final class AxisOptions {
    public short advanceHeight;
    public short topSideBearing;

    public AxisOptions(short advanceHeight, short topSideBearing) {
        this.advanceHeight = advanceHeight;
        this.topSideBearing = topSideBearing;
    }

    public AxisOptions(StreamReader reader) throws Exception {
        this(reader.readShort(), reader.readShort());
    }
}
