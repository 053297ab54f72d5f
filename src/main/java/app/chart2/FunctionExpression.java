package app.chart2;

import com.aspose.slides.exceptions.NotImplementedException;

import odf.elements.FunctionPropsElement;
import odf.elements.MathFunction;
import odf.elements.XmlElementBase;

/**
 * A math function node. first becomes the function name and second its argument, in
 * createMathObject.
 */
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

		/**
		 * Always throws: NullPointerException for a null style, otherwise NotImplementedException.
		 */
		public AxisScale createMathText(AxisStyle style)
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
			MediaCache2 context = ((RunPropertiesConverter) gp).context;
			MathFunction mf = new MathFunction();
			ByteUtil.writeElement(mf.name, this.first, context);
			ByteUtil.writeElement(mf.expression, this.second, context);
			// funcPr is emitted only when formatting is non-empty.
			if (!this.formatting.isEmpty())
			{
				if (mf.funcPr != null)
				{
					throw new com.aspose.slides.exceptions.Exception("Only one <funcPr> element can be added.");
				}

				FunctionPropsElement functionProps = mf.funcPr = new FunctionPropsElement();
				ArrayUtil.writeFormatting(this.formatting, functionProps.ctrlPrSetter, context);
			}

			return mf;
		}

		public String getText(ParserContext policy)
		{
			return "func";
		}
	}
