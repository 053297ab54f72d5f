/*
 * Converts between a style's numeric fill kind and a named fill element. readFill creates the
 * element that matches the style's level and copies the colour, gradient or pattern details into
 * it. writeFill goes the other way: it picks the level from the element name's position in
 * FILL_TYPES and reads the element's details back into the style.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.StringUtils;
import odf.elements.GradientFillProperties;
import odf.elements.PatternFill2;
import odf.elements.SolidColorFillProperties;
import odf.elements.StyleEntry;

public class FillFormatCodec
{
	/**
	 * The order matters: each name's index is the level number used by the switch cases in both
	 * methods (0 none, 1 solid, 2 gradient, 3 pattern).
	 */
	public static final AttributeNames FILL_TYPES = new AttributeNames("noFill", "solidFill", "gradFill", "pattFill");

	public static void readFill(MutableStyle outputGeometry, StyleEntry.StyleFactory ost)
	{
		// Level -1 means no fill was set, so no element is created; any other value outside 0..3
		// throws in the default case.
		if (outputGeometry.getLevel() == -1) return;
		switch (outputGeometry.getLevel())
		{
			case 0:
			ost.create("noFill");
			break;
			case 1:
			SolidColorFillProperties scfp = (SolidColorFillProperties) ost.create("solidFill").value;
			ColorWriter.writeColorTo(outputGeometry.getStyle(), scfp.colorFactory);
			break;
			case 2:
			GradientFillProperties gfp = (GradientFillProperties) ost.create("gradFill").value;
			GradientFillIo.writeGradientFill(outputGeometry.getLineStyle(), gfp);
			gfp.rotWithShape = outputGeometry.isEnabled();
			break;
			case 3:
			PatternFill2 pf = (PatternFill2) ost.create("pattFill").value;
			ChartRenderer.readPattern(outputGeometry.getBorders(), pf);
			break;
			default:
			throw new com.aspose.slides.exceptions.Exception();
		}
	}

	public static void writeFill(MutableStyle state, StyleEntry ete)
	{
		// A null element leaves the state untouched.
		if (ete == null)
		{
			return;
		}
		// The level is reset first, so a name that matches no case leaves it at -1 before the
		// exception is thrown.
		state.setEffectLevel((byte) -1);
		// For example, "gradFill" gives 2, so the gradient case sets level 2, copies rotWithShape
		// into the transparency flag and reads the gradient into the line style object.
		int num = FILL_TYPES.indexOf(ete.name);
		switch (num)
		{
			case 0:
			state.setEffectLevel((byte) 0);
			break;
			case 1:
			SolidColorFillProperties scfp = (SolidColorFillProperties) ete.value;
			state.setEffectLevel((byte) 1);
			ColorWriter.readColorFrom(state.getStyle(), scfp.color);
			break;
			case 2:
			GradientFillProperties t = (GradientFillProperties) ete.value;
			state.setEffectLevel((byte) 2);
			state.setTransparency(t.rotWithShape);
			GradientFillIo.readGradientFill(state.getLineStyle(), t);
			break;
			case 3:
			PatternFill2 pf = (PatternFill2) ete.value;
			state.setEffectLevel((byte) 3);
			ChartRenderer.writePattern(state.getBorders(), pf);
			break;
			default:
			throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", ete.name, "\""));
		}
	}

}
