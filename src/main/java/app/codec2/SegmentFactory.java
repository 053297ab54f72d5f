/*
 * Declares two abstract operations: writing a numbered subsegment to a stream, and building a
 * brush from packed segment values and a palette.
 */
package app.codec2;

public abstract class SegmentFactory {
    public abstract void writeSegment(DataReader3 stream, int subsegment) throws Exception;

    public abstract Brush createSegment(long[] segment, Color2[] palette) throws Exception;
}
