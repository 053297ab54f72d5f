/*
 * Models a math limit, a base argument with an upper or lower limit, and writes it as an XML math
 * element: LimitUpper when upper is set, LimitRange otherwise. The base fills the element's main
 * argument, and the limit's argumentSpec fills its limit argument. A properties child is written
 * only when props is non-empty. getText names the element "limUpp" or "limLow", and createMathText
 * never returns.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.LimitLowerPr;
import odf.elements.LimitRange;
import odf.elements.LimitUpper;
import odf.elements.MathLimitUpper;
import odf.elements.XmlElementBase;

public final class LimitElement
	extends MathElementBase
	implements Tag3
{
	public Tag3 base;

	public ArgumentSpec limit;

	public boolean upper;

	public ContentRef props;

	@Override
	public XmlElementBase createMathObject(PointMarker context)
	{
		// context must be a RunPropertiesConverter, whose context is passed to every write call.
		RunPropertiesConverter mathConverter = (RunPropertiesConverter) context;

		XmlElementBase mathObject;

		if ( this.upper )
		{
			MediaCache2 ctx = mathConverter.context;

			LimitUpper limUpp = new LimitUpper();
			mathObject = limUpp;

			OmmlConverter.writeArgument( limUpp.eElement, this.base, ctx );
			OmmlConverter.writeArgument( limUpp.limElement, this.limit.argumentSpec, ctx );

			// With the default empty props, no limUppPr child is written.
			if ( !this.props.isEmpty() )
			{
				LimitUpper limUppFacade = limUpp;

				if ( limUppFacade.properties != null )
					throw new com.aspose.slides.exceptions.Exception( "Only one <limUppPr> element can be added." );

				else
				{
					MathLimitUpper limUppPr = limUppFacade.properties = new MathLimitUpper();
					OmmlConverter.writeControlProps( this.props, limUppPr.ctrlPrFactory, ctx );
				}
			}
		}
		else
		{
			MediaCache2 ctx = mathConverter.context;

			LimitRange limLow = new LimitRange();
			mathObject = limLow;

			OmmlConverter.writeArgument( limLow.exponent, this.base, ctx );
			OmmlConverter.writeArgument( limLow.limit, this.limit.argumentSpec, ctx );

			// With the default empty props, no limLowPr child is written.
			if ( !this.props.isEmpty() )
			{
				LimitRange limLowFacade = limLow;

				if ( limLowFacade.lowerLimitProperties != null )
					throw new com.aspose.slides.exceptions.Exception( "Only one <limLowPr> element can be added." );

				else
				{
					LimitLowerPr limLowPr = limLowFacade.lowerLimitProperties = new LimitLowerPr();
					OmmlConverter.writeControlProps( this.props, limLowPr.ctrlPrListener, ctx );
				}
			}
		}

		return mathObject;
	}

	@Override
	public AxisScale createMathText(ChartDataHolder2 formula)
	{
		// A non-null formula throws NotImplementedException, and a null one reaches throw null,
		// which raises NullPointerException.
		if ( formula != null )
		{
			throw new NotImplementedException();
		}

		throw null;
	}

	@Override
	public String getText(Tagged2 tagged)
	{
		// A tagged argument that is not an DefaultTagged fails this cast even though the result
		// depends only on upper.
		DefaultTagged formatter = (DefaultTagged) tagged;

		return this.upper ? "limUpp" : "limLow";
	}

	public LimitElement(Tag3 base, Tag3 limit, boolean upper)
	{
		this.base = base;
		// The limit is wrapped by ArgumentSpec.of with a byte of -1.
		this.limit = ArgumentSpec.of( limit, (byte) -1 );
		this.upper = upper;
		this.props = new ContentRef();
	}
}
