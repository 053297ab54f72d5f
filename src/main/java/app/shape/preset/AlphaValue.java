/*
 * Holds a Color2 owner with a percentage checked to lie in 0..100, and get() returns a new
 * instance built from owner.copy().
 */
package app.shape.preset;

import app.drawing3.Color2;
import app.registry.Provider2;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class AlphaValue implements Provider2 {

    public AlphaValue(Color2 owner, double percent)
    {
        this.owner = owner;
        // Both bounds are inclusive, so 0 and 100 pass.
        if (percent < 0.0 || percent > 100.0)
            throw new ArgumentOutOfRangeException("value");
        this.percent = percent;
    }

    public Color2 owner;
    public double percent;

    @Override
    public Object get() {

	  return new AlphaValue(owner.copy(), percent);}
}
