/*
 * Holds three float triples in lazily created vector data and exposes them as vertices, normals
 * and texture coordinates. Nothing is created until a setter receives a triple with a non-zero
 * component. Until then, the getters read from the shared default instance.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentException;

public final class ColorFormat extends AbstractElement implements PointBuffer
{
	public ColorFormat() {
		super(null);
	}
	public ColorFormat(ParentProvider parent) {
		super(parent);
	}

	@Override public Object createContent()
	{
		return new VectorState(this.parent);
	}

	public final VectorState getColorData()
	{
		return (VectorState)this.lazyRef.value;
	}

	/**
	 * Arrays shorter than 3 throw, and only the first three entries decide whether to load. Once
	 * the data is loaded, later triples are stored even when they are all zero.
	 */
	public final void setFirstComponents(float[] firstComps)
	{
		if (firstComps.length < 3) throw new ArgumentException();
		// the data is only created once a non-zero component is set
		if (!this.lazyRef.isLoaded()
				&& (firstComps[0] != 0 || firstComps[1] != 0 || firstComps[2] != 0))
		{
			this.lazyRef.load();
		}
		if (this.lazyRef.isLoaded())
		{
			getColorData().setNormal(firstComps);
		}
	}

	/**
	 * Same loading rule as setFirstComponents; the triple is stored through setScale.
	 */
	public final void setSecondComponents(float[] secondComps)
	{
		if (secondComps.length < 3) throw new ArgumentException();
		if (!this.lazyRef.isLoaded()
				&& (secondComps[0] != 0 || secondComps[1] != 0 || secondComps[2] != 0))
		{
			this.lazyRef.load();
		}
		if (this.lazyRef.isLoaded())
		{
			getColorData().setScale(secondComps);
		}
	}

	public final void setThirdComponents(float[] thirdComps)
	{
		if (thirdComps.length < 3) throw new ArgumentException();
		// Same loading rule again; the triple is stored through setPosition.
		if (!this.lazyRef.isLoaded()
				&& (thirdComps[0] != 0 || thirdComps[1] != 0 || thirdComps[2] != 0))
		{
			this.lazyRef.load();
		}
		if (this.lazyRef.isLoaded())
		{
			getColorData().setPosition(thirdComps);
		}
	}

	@Override
	public final float[] getVertices()
	{
		// Reading never triggers loading; unloaded data answers from the default instance.
		return (this.lazyRef.isLoaded()
				? getColorData()
				: VectorState.defaultInstance).getVertices();
	}

	@Override
	public final float[] getNormals()
	{
		return (this.lazyRef.isLoaded()
				? getColorData()
				: VectorState.defaultInstance).getNormals();
	}

	@Override
	public final float[] getTexCoords()
	{
		return (this.lazyRef.isLoaded()
				? getColorData()
				: VectorState.defaultInstance).getTexCoords();
	}

	@Override
	public void initialize() {
	}
}
