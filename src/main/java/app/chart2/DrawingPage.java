/*
 * Holds a page's size and two indexes and turns a parent matrix into two transforms: bodyStream,
 * returned as the base matrix, and markerStream, which is scaled by width and height over 576.
 */
package app.chart2;

import app.graphics.Matrix2;

public abstract class DrawingPage extends BaseRenderer {
    public float width;
    public float height;
    public int index;
    public int subIndex;
    public Matrix2 bodyStream;
    public Matrix2 markerStream;
    
    
    public DrawingPage(int index, int subIndex, float w, float h) {
        super(null);
        
        width = w;
        height = h;
        this.index = index;
        this.subIndex = subIndex;
    }
    
    @Override public void applyMatrix(Matrix2 parentMatrix) {
        bodyStream = parentMatrix.copy();
        
        markerStream = parentMatrix.copy();
        
        // A width of 1152 and a height of 288 give scales of 2 and 0.5; each matrix comes from its
        // own copy() call, and only markerStream is scaled.
        float scaleX = width / 576.0F;
        float scaleY = height / 576.0F;
        
        final int DRAW_OP = 1;
        markerStream.scale(scaleX, scaleY, DRAW_OP);
        
        resetOffset();
    }
    
    
    @Override public float getWidth() {
        return width;
    }
    
    @Override public float getHeight() {
        return height;
    }
    
    /**
     * The viewport size reported here is the index and subIndex given to the constructor, not
     * width and height.
     */
    @Override public int getViewportWidth() {
        return index;
    }
    
    @Override public int getViewportHeight() {
        return subIndex;
    }
    
    @Override public Matrix2 getBaseMatrix() {
        return bodyStream;
    }
}
