package com.aspose.slides;

/**

 Holds effective data of structure that defines effect which fills over image with specified fill and blend

*/
public class FillOverlayEffectiveData extends EffectEffectiveData implements IFillOverlayEffectiveData
{
	/**
	 * The constructor always overwrites this default.
	 */
	private int m_blendMode = 1;
	private FillEffectiveData m_fillFormat;

	FillOverlayEffectiveData(FillEffectiveData fillFormat, int blendMode)
	{
		m_fillFormat = fillFormat;
		m_blendMode = blendMode;
	}

	/**
	 * Returns the frame unchanged. The pixel blending is done by FillOverlay.applyEffect.
	 */
	@Override
	PixelBuffer transform(PixelBuffer frame)
	{
		return frame;
	}

	@Override
	String describe()
	{
		// Appends the FillBlendMode name of the stored blend value.
		return app.text.StringUtils.concat(super.describe(),
			com.aspose.slides.ms.System.EnumExtensions.getName(FillBlendMode.class, m_blendMode));
	}

	@Override
	void applyTo(IBaseSlide slide, PropertyHolder propertyHolder)
	{
		// Only the fill is applied. The blend mode is not written to the property holder.
		m_fillFormat.applyTo(slide, propertyHolder);
	}

	@Override
	public boolean equals(Object obj)
	{
		FillOverlayEffectiveData pOther = app.registry.ObjectConverter.as(obj, FillOverlayEffectiveData.class);

		if (pOther == null)
		{
			return false;
		}

		if (app.helpers.Calculations.referenceEquals(this, obj))
		{
			return true;
		}

		// Equal when the fill data and the blend value both match. hashCode uses only the base
		// hash.
		boolean isEqual = (com.aspose.slides.internal.equality.EqualityHelper.objectsEqual(m_fillFormat, pOther.m_fillFormat)) && (m_blendMode == pOther.m_blendMode);

		return isEqual;
	}

	/**

	 Gets type of the effect which fills over image with specified fill according to FillBlendMode

	*/
	@Override
	public final int getBlend()
	{
		return this.m_blendMode;
	}

	/**

	 Gets fill format for effect which fills over image

	*/
	@Override
	public final IFillFormatEffectiveData getFillFormat()
	{
		return this.m_fillFormat;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
