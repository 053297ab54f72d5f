/*
 * Holder for the style elements of a chart shape: body properties, line, fill, effect, text,
 * outline, shadow, scene and 3-D. Each element has a getter and a setter that store or return the
 * reference without checks. Elements that have not been set stay null.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.BodyPropsElement;
import com.aspose.slides.internal.timing.SceneStyleElement;
import com.aspose.slides.internal.timing.TextStyleElement;
import com.aspose.slides.internal.timing.ShadowStyleElement;
import com.aspose.slides.internal.timing.FillStyleElement;
import com.aspose.slides.internal.timing.OutlineStyleElement;
import com.aspose.slides.internal.timing.LineStyleElement;
import com.aspose.slides.internal.timing.ThreeDStyleElement;
import com.aspose.slides.internal.timing.EffectStyleElement;

/**
 * Extends ChartObjectBase; nothing in this class overrides or calls its members.
 */
class ShapeStyleContainer extends ChartObjectBase
{
	public BodyPropsElement getBodyProps()
	{
		return bodyProps;
	}
	
	public LineStyleElement getLineStyle()
	{
		return lineStyle;
	}
	
	public FillStyleElement getFillStyle()
	{
		return fillStyle;
	}
	
	public EffectStyleElement getEffectStyle()
	{
		return effectStyle;
	}
	
	
	/**
	 * Null until setBodyProps is called; no getter here creates a default.
	 */
	private BodyPropsElement bodyProps;
	
	public final void setBodyProps(BodyPropsElement value)
	{
		bodyProps = value;
	}
	
	/**
	 * Line, fill and effect styles stay null until their setters run; their getters return the
	 * stored reference unchanged.
	 */
	private LineStyleElement lineStyle;
	private FillStyleElement fillStyle;
	private EffectStyleElement effectStyle;
	
	public final void setSceneStyle(SceneStyleElement value)
	{
		sceneStyle = value;
	}
	
	public final void setTextStyle(TextStyleElement value)
	{
		textStyle = value;
	}
	
	public final void setShadowStyle(ShadowStyleElement value)
	{
		shadowStyle = value;
	}
	
	public final void setFillStyle(FillStyleElement value)
	{
		fillStyle = value;
	}
	
	public final void setOutlineStyle(OutlineStyleElement value)
	{
		outlineStyle = value;
	}
	
	public final void setLineStyle(LineStyleElement value)
	{
		lineStyle = value;
	}
	
	public final void setThreeDStyle(ThreeDStyleElement value)
	{
		threeDStyle = value;
	}
	
	public final void setEffectStyle(EffectStyleElement value)
	{
		effectStyle = value;
	}
	
	/**
	 * Text, outline, shadow, scene and 3-D styles follow the same rule: null until set, and the
	 * stored reference is returned as is.
	 */
	private TextStyleElement textStyle;
	private OutlineStyleElement outlineStyle;
	private ShadowStyleElement shadowStyle;
	private SceneStyleElement sceneStyle;
	private ThreeDStyleElement threeDStyle;
	
	public final TextStyleElement getTextStyle()
	{
		return textStyle;
	}
	
	public final OutlineStyleElement getOutlineStyle()
	{
		return outlineStyle;
	}
	
	public final ShadowStyleElement getShadowStyle()
	{
		return shadowStyle;
	}
	
	public final SceneStyleElement getSceneStyle()
	{
		return sceneStyle;
	}
	
	public final ThreeDStyleElement getThreeDStyle()
	{
		return threeDStyle;
	}
}
