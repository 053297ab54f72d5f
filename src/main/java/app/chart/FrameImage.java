package app.chart;

import java.util.ArrayList;

/**
 * The picture of a frame: the package entry it points at, or its inline data, and the image
 * adjustments taken from the frame's style.
 */
public class FrameImage {
    public String href;
    public byte[] data;
    public ArrayList adjustments;
}
