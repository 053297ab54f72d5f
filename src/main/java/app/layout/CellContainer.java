/*
 * Empty final subclass of FrameStyle; all of its behaviour is inherited.
 */
package app.layout;

public final class CellContainer extends FrameStyle {
}
