/*
 * Turns the attributes of a horizontal rule element into CSS declarations. Defaults come first:
 * block display, gray text color, borders 1 wide with style none, and auto side margins. The
 * align, color, noshade and size attributes then add further declarations for the same property
 * names after those defaults. Width is left to the shared setWidth helper as the final step.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

public final class HrRule extends AlignedElementHandler
{
	@Override
	public void applyStyleProps(FlagSource workspace, NamedItemCollection output)
	{
		// One gray value serves as the text color here and as the border and background color for
		// noshade.
		ColorValue grayColor = new ColorValue(Color2.Gray);

		output.add(new StyleDeclaration("display", CssValue.BlockDisplay, (byte)0));
		output.add(new StyleDeclaration("color", grayColor, (byte)0));

		CssLength lenWidth1 = new CssLength(1.0, 6);
		output.add(new StyleDeclaration("border-top-width", lenWidth1, (byte)0));
		output.add(new StyleDeclaration("border-right-width", lenWidth1, (byte)0));
		output.add(new StyleDeclaration("border-bottom-width", lenWidth1, (byte)0));
		output.add(new StyleDeclaration("border-left-width", lenWidth1, (byte)0));

		output.add(new StyleDeclaration("border-top-style", CssValue.NoneLineStyle, (byte)0));
		output.add(new StyleDeclaration("border-right-style", CssValue.NoneLineStyle, (byte)0));
		output.add(new StyleDeclaration("border-bottom-style", CssValue.NoneLineStyle, (byte)0));
		output.add(new StyleDeclaration("border-left-style", CssValue.NoneLineStyle, (byte)0));

		output.add(new StyleDeclaration("margin-right", CssValue.Auto, (byte)0));
		output.add(new StyleDeclaration("margin-left", CssValue.Auto, (byte)0));

		// The align value is lower-cased, so CENTER counts as center: center keeps both margins
		// auto, left sets the left margin to 0, and right sets the right margin to 0; a missing or
		// unknown value adds nothing beyond the defaults.
		switch (ALIGN_VALUES.indexOf(StringUtils2.toLowerInvariant(workspace.getAttributeOrDefault("align", ""))))
		{
			case 0:
				output.add(new StyleDeclaration("margin-left", CssValue.Auto, (byte)0));
				output.add(new StyleDeclaration("margin-right", CssValue.Auto, (byte)0));
				break;
			case 1:
				output.add(new StyleDeclaration("margin-left", CssValue.Zero, (byte)0));
				output.add(new StyleDeclaration("margin-right", CssValue.Auto, (byte)0));
				break;
			case 2:
				output.add(new StyleDeclaration("margin-left", CssValue.Auto, (byte)0));
				output.add(new StyleDeclaration("margin-right", CssValue.Zero, (byte)0));
				break;
		}

		// Either attribute turns all four borders solid; with neither present, the borders keep
		// style none.
		if (workspace.getAttribute("color") != null || workspace.getAttribute("noshade") != null)
		{
			output.add(new StyleDeclaration("border-top-style", CssValue.SolidLineStyle, (byte)0));
			output.add(new StyleDeclaration("border-right-style", CssValue.SolidLineStyle, (byte)0));
			output.add(new StyleDeclaration("border-bottom-style", CssValue.SolidLineStyle, (byte)0));
			output.add(new StyleDeclaration("border-left-style", CssValue.SolidLineStyle, (byte)0));

			// A color that parses colors all four borders and the background; when parseColor
			// yields null, noshade alone gives gray, and without noshade the borders are solid
			// with no color added here.
			CssValue color = CssValueFactory.parseColor(workspace.getAttribute("color"));
			if (color != null)
			{
				output.add(new StyleDeclaration("border-top-color", color, (byte)0));
				output.add(new StyleDeclaration("border-right-color", color, (byte)0));
				output.add(new StyleDeclaration("border-bottom-color", color, (byte)0));
				output.add(new StyleDeclaration("border-left-color", color, (byte)0));

				// Unlike the border colors, the background color is added through
				// WordCalculations.queueEntry.
				WordCalculations.queueEntry("background-color", color, (byte)0, output);
			}
			else if (workspace.getAttribute("noshade") != null)
			{
				output.add(new StyleDeclaration("border-top-color", grayColor, (byte)0));
				output.add(new StyleDeclaration("border-right-color", grayColor, (byte)0));
				output.add(new StyleDeclaration("border-bottom-color", grayColor, (byte)0));
				output.add(new StyleDeclaration("border-left-color", grayColor, (byte)0));
				output.add(new StyleDeclaration("background-color", grayColor, (byte)0));
			}
		}

		// Without size the height is 0. With it, size 5 gives height 3, while size 1 or less gives
		// height 0 and also sets the bottom border width to 0.
		String heightSpec = workspace.getAttribute("size");
		if (heightSpec == null)
		{
			output.add(new StyleDeclaration("height", new CssLength(0.0, 6), (byte)0));
		}
		else
		{
			int heightValue = CssUtil.parseInt(heightSpec);
			if (heightValue <= 1)
			{
				output.add(new StyleDeclaration("border-bottom-width", new CssLength(0.0, 6), (byte)0));
				output.add(new StyleDeclaration("height", new CssLength(0.0, 6), (byte)0));
			}
			else
			{
				output.add(new StyleDeclaration("height", new CssLength(heightValue - 2, 6), (byte)0));
			}
		}

		// Width is set by the shared helper after all other declarations.
		AlignedElementHandler.setWidth(workspace, output);
	}

	public static final NameTable ALIGN_VALUES = new NameTable("center", "left", "right");
}
