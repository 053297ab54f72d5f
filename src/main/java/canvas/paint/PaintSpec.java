package canvas.paint;

// Common type of the colors and gradients handed to Graphics2DBase#setPaint().
public interface PaintSpec {
}
