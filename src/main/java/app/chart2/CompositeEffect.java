/*
 * Builds a two-argument math element: primary becomes the numerator and secondary the denominator
 * of a FractionParser element, with a property block only when mode or the control state differ
 * from their defaults. getOwner lazily wraps both arguments in a CompositePortionFormat,
 * createMathText wraps the element in a LabelLayout, and getText reports the fixed text "f".
 */
package app.chart2;

import app.collections2.ResizableArray;
import odf.elements.FractionParser;
import odf.elements.MathRunPropsParser;
import odf.elements.MathValueElement2;
import odf.elements.XmlElementBase;

public final class CompositeEffect extends MathElementBase implements Tag3
{
	public Tag3 primary;
	public Tag3 secondary;
	public ContentRef state;
	public int mode;
	public CompositePortionFormat cachedDefinition;

	/**
	 * mode starts at 1 and state starts empty, which is exactly the case where createMathObject
	 * writes no property block.
	 */
	public CompositeEffect(Tag3 i1, Tag3 i2)
	{
		this.primary = i1;
		this.secondary = i2;
		this.mode = 1;
		this.state = new ContentRef();
	}

	@Override
	public TextHolder getOwner()
	{
		// Built once from primary then secondary; reassigning either field later leaves the cached
		// format as it was.
		if (this.cachedDefinition == null)
		{
			ResizableArray<Tag3> a = new ResizableArray<Tag3>(2);
			a.appendItem(this.primary);
			a.appendItem(this.secondary);
			this.cachedDefinition = new CompositePortionFormat(a);
		}

		return this.cachedDefinition;
	}

	@Override
	public XmlElementBase createMathObject(PointMarker context)
	{
		RunPropertiesConverter wordUtil = (RunPropertiesConverter)context;
		MediaCache2 saver = wordUtil.context;

		FractionParser e = new FractionParser();
		OmmlConverter.writeArgument(e.numerator, this.primary, saver);
		OmmlConverter.writeArgument(e.denominator, this.secondary, saver);

		// Properties are written only when they differ from the defaults
		boolean hasProperties = (this.mode != 1) || (!this.state.isEmpty());

		if (hasProperties)
		{
			MathRunPropsParser fProps = new MathRunPropsParser();

			MathValueElement2 type = new MathValueElement2();
			type.value = this.mode;
			fProps.type = type;

			OmmlConverter.writeControlProps(this.state, fProps.ctrlPrFactory, saver);

			e.fPr = fProps;
		}

		return e;
	}

	@Override
	public AxisScale createMathText(ChartDataHolder2 clone)
	{
		return new LabelLayout(clone.source, this);
	}

	@Override
	public String getText(Tagged2 iContext)
	{
		DefaultTagged e = (DefaultTagged)iContext;
		return "f";
	}
}
