package app.codec2;

/**
 * The path bracket of an EMF device context: while recording, drawing operations add figures to
 * currentPath instead of drawing; EndPath leaves the result in completedPath for fill, stroke or clip.
 */
public final class PathState {
    public boolean recording;
    public Bitmap2 currentPath;
    public PathBuilder currentFigure;
    public Bitmap2 completedPath;

    /** Moves the open figure into the path and starts a new one. */
    public final void finishFigure() {
        if (this.currentPath != null && this.currentFigure != null && this.currentFigure.count() > 0) {
            this.currentPath.addPath(this.currentFigure);
        }
        this.currentFigure = new PathBuilder();
    }

    public final void closeFigure() {
        if (this.currentFigure != null) {
            this.currentFigure.closed = true;
            finishFigure();
        }
    }
}
