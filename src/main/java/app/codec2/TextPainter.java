package app.codec2;

/**
 * The world and page transforms of an EMF+ playback. getTransform gives the world transform
 * followed by the page transform; listeners hear of every change.
 */
public final class TextPainter extends ListenerHost {
    public PipelineContext context;
    public Matrix2 worldTransform = new Matrix2();
    public Matrix2 pageTransform = new Matrix2();
    public float pageScale = 1.0F;
    public Matrix2 cachedTransform;

    public TextPainter(PipelineContext context) {
        this.context = context;
    }

    /**
     * Mode 1 resets the world transform, 4 sets it to matrix, 2 puts matrix before it and 3
     * after it.
     */
    public final void updateWorldTransform(Matrix2 matrix, int mode) {
        switch (mode) {
            case 1:
                this.worldTransform = new Matrix2();
                break;
            case 4:
                this.worldTransform = matrix.copy();
                break;
            case 2:
                this.worldTransform.multiply(matrix, 0);
                break;
            case 3:
                this.worldTransform.multiply(matrix, 1);
                break;
            default:
                throw new IllegalArgumentException("Unknown matrix order.");
        }
        this.cachedTransform = null;
        update();
    }

    public final Matrix2 getTransform() {
        if (this.cachedTransform == null) {
            Matrix2 transform = this.worldTransform.copy();
            transform.multiply(this.pageTransform, 1);
            this.cachedTransform = transform;
        }
        return this.cachedTransform;
    }

    public final void update() {
        notifyListeners();
    }

    @Override
    public final Matrix2 createContext() {
        return getTransform();
    }
}
