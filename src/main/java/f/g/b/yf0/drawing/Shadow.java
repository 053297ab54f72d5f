/*
 * A paint built from one GraphicsPath. blur is a GradientBrush over the path, and offset is a
 * deepClone of it. getSource returns blur. equals, hashCode and deepClone cover blur, offset and
 * the three flags, and the getters expose the gradient's interpolation colours, transforms and
 * blend.
 */
package f.g.b.yf0.drawing;

import app.graphics.brush.CoordinateBuffer;
import app.graphics.brush.GradientBrush;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.PathBuffer;
import app.drawing3.Color2;
import app.drawing3.Transformable;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public final class Shadow extends Paint2 {

	public GradientBrush blur;

	public GraphicsPath offset;

	/**
	 * This flag and the next two are only stored, compared, hashed and copied here.
	 */
	public boolean enabled = false;
	
	public boolean clipped = false;
	
	public boolean hidden = false;

	@Override
	public final void dispose() {
		// Both blur and offset must be set; the no-argument constructor leaves them null, and
		// dispose would then throw NullPointerException.
		this.blur.onChanged(true);
		this.offset.pathData.dispose();
	}
	
	@Override
	public boolean equals(Object other) {
		if (ValueConverter.referenceEquals((Object) null, other))
			return false;
		if (ValueConverter.referenceEquals(this, other))
			return true;
		if (ObjectConverter.isInstanceOfType(other, Shadow.class)) {
			Shadow i = (Shadow) other;
			
			boolean result = ValueConverter.objectsEqual(this.blur, i.blur)
					&& ValueConverter.objectsEqual(this.offset, i.offset)
					&& ValueConverter.booleanEquals(this.enabled, i.enabled)
					&& ValueConverter.booleanEquals(this.clipped, i.clipped)
					&& ValueConverter.booleanEquals(this.hidden, i.hidden);
			
			return result;
		}
		return false;
	}

	public Shadow() {
		
	}
	
	public Shadow(GraphicsPath path) {
		this.blur = new GradientBrush(path);
		// blur is built from the caller's path, while offset holds a deepClone of it.
		this.offset = (GraphicsPath) path.deepClone();
	}

	@Override
	public Object deepClone() {
		Shadow result = new Shadow();
		result.blur = (GradientBrush) this.blur.deepClone();
		result.offset = (GraphicsPath) this.offset.deepClone();
		result.enabled = this.enabled;
		result.clipped = this.clipped;
		result.hidden = this.hidden;
		return result;
	}

	@Override
	public Transformable getSource() {
		return this.blur;
	}

	@Override
	public int hashCode() {
		// Each flag adds 1 or 0 before the remaining multiplications. With null blur and offset,
		// hidden alone gives 1, and enabled alone gives 397*397 = 157609.
		int result = this.blur != null ? this.blur.hashCode() : 0;
		result = (result * 397) ^ (this.offset != null ? this.offset.hashCode() : 0);
		result = (result * 397) ^ (this.enabled ? 1 : 0);
		result = (result * 397) ^ (this.clipped ? 1 : 0);
		result = (result * 397) ^ (this.hidden ? 1 : 0);
		return result;
	}
	
	public final PathBuffer getInterpolationColors() {
		return this.blur.getInterpolationColors();
	}
	
	public final Color2[] getTransforms() {
		return this.blur.getTransforms();
	}

	public final CoordinateBuffer getBlend() {
		return this.blur.getBlend();
	}
	
}
