/*
 * Holds a shape's position, size, rotation angle and two flip flags. Both constructors route
 * position and size through the setters, and copy builds a new transform from the current field
 * values.
 */
package app.shape.preset;

import app.registry.Provider2;
import com.aspose.slides.exceptions.ArgumentNullException;

public final class ShapeTransform
implements Provider2
{
    public ShapeTransform(Size2D inOffset, Extent inSize)
    {
        flipHorizontal = false;
        flipVertical = false;
        angle = 0.0;
        setPosition(inOffset);
        setSize(inSize);
    }
    
    public ShapeTransform(Size2D inOffset, Extent inSize, double inAngle, boolean isFlippedHorizontally, boolean isFlippedVertically)
    {
        flipHorizontal = isFlippedHorizontally;
        flipVertical = isFlippedVertically;
        angle = inAngle;
        setPosition(inOffset);
        setSize(inSize);
    }
    
    public Size2D position = new Size2D(0.0, 0.0);
    public Extent size = new Extent(0.0, 0.0);
    public boolean flipHorizontal;
    public boolean flipVertical;
    public double angle;
    
    public void setSize(Extent inSize)
    {
        // Both setters reject null with ArgumentNullException and store the result of copy()
        // rather than the caller's object, so neither constructor accepts a null position or size.
        if (inSize == null)
            throw new ArgumentNullException("value");
        size = inSize.copy();
    }
    
    public void setPosition(Size2D inPosition)
    {
        if (inPosition == null)
            throw new ArgumentNullException("value");
        position = inPosition.copy();
    }
    
    public ShapeTransform copy()
    {
        // Position and size pass through setPosition and setSize again, so the new transform
        // stores its own copies of them.
        return new ShapeTransform(position, size, angle, flipHorizontal, flipVertical);
    }
    
    @Override
    public Object get()
    {
        return this.copy();
    }
}
