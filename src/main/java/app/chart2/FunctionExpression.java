/*
 * Math function node that pairs a function-name argument (first) with its expression argument
 * (second) and control formatting. createMathObject turns it into an OMML MathFunction.
 */
package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.FunctionPropsElement;
import odf.elements.MathFunction;
import odf.elements.XmlElementBase;

public final class FunctionExpression extends MathElementBase implements Tag3
	{
		public Tag3 first;
		public Tag3 second;
		public ContentRef formatting;

		public FunctionExpression(Tag3 first, Tag3 second)
		{
			this.first = first;
			this.second = second;
			this.formatting = new ContentRef();
		}

		public AxisScale createMathText(ChartDataHolder2 style)
		{
			if (style == null)
			{
				throw new NullPointerException();
			}
			else
			{
				throw new NotImplementedException();
			}
		}

		public XmlElementBase createMathObject(PointMarker gp)
		{
			// gp must be a RunPropertiesConverter, or this cast throws. Its context is passed to
			// both argument writes and to the control-props write.
			MediaCache2 context = ((RunPropertiesConverter) gp).context;
			MathFunction mf = new MathFunction();
			OmmlConverter.writeArgument(mf.name, this.first, context);
			OmmlConverter.writeArgument(mf.expression, this.second, context);
			// The funcPr element is added only when the formatting is non-empty, so plain
			// functions produce no funcPr.
			if (!this.formatting.isEmpty())
			{
				if (mf.functionProps != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <funcPr> element can be added.");
				}

				FunctionPropsElement functionProps = mf.functionProps = new FunctionPropsElement();
				OmmlConverter.writeControlProps(this.formatting, functionProps.ctrlPrSetter, context);
			}

			return mf;
		}

		public String getText(Tagged2 policy)
		{
			// The text is always "func", whatever the policy.
			return "func";
		}
	}
