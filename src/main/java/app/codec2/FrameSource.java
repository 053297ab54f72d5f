/*
 * Declares a BigNumber that can also supply a frame as an IntArrayKey.
 */
package app.codec2;

public interface FrameSource extends BigNumber {
    IntArrayKey getFrame();
}
