/*
 * Holds one fill colour, which defaults to RGB (79, 129, 189). Every accepted colour is stored as
 * its own copy, and copy and get return a new ColorFill built from the current colour.
 */
package app.shape.preset;

import app.drawing3.Color2;
import com.aspose.slides.exceptions.ArgumentNullException;

public final class ColorFill extends Duplicable
{
	public Color2 color;
	
	public ColorFill() {
		this.setColor(Color2.fromRgb(79, 129, 189));
	}

	public ColorFill(Color2 color) {
		this.setColor(color);
	}
	
    @Override
    public Duplicable copy()
    {
        // The new instance runs the colour through setColor, which copies it again, so the two
        // fills do not share a Color2.
        return new ColorFill(this.color);
    }
    
    public final void setColor(final Color2 value) {
    	// This is an identity comparison: passing the instance already held does nothing and makes
    	// no new copy.
    	if (this.color != value) {
    		if (value == null) {
    			throw new ArgumentNullException("value");
    		}
    		
    		this.color = value.copy();
    	}
    }
    
    @Override
    public Duplicable get() {
    	return this.copy();
    }
}
