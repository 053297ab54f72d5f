/*
 * Applies a named gradient style from the imported style set to a GradientFormat. After the
 * argument checks it looks up the style by name and sets, in order, the gradient shape, colour
 * stops, linear angle, the scaled flag and the direction. An invalid or unknown name returns
 * without changing the gradient.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.markup.GradientStyle;

/// <summary>
/// gradient helper
/// </summary>
class OdpGradientImporter
{
	/**
	 * Maps the style number through OdpGradientTables; a number not in the table throws
	 * ArgumentOutOfRangeException, before any other property of the gradient has been set.
	 */
	private static void applyGradientShape(int shapeType, GradientFormat gradient) 
    {
		if (!OdpGradientTables.gradientShapes.containsKey(shapeType)) 
        {
			throw new ArgumentOutOfRangeException();
		}
		gradient.setGradientShape(OdpGradientTables.gradientShapes.get_Item(shapeType).byteValue());
	}
    
    // public

    public static void applyGradient(com.aspose.slides.GradientFormat gradient, 
		String drawFillGradientName, ListStyleContext listStyleContext)
    {
        // Gradient and name must be non-null; listStyleContext is used without a check. The angle
        // becomes |angle / 10 - 270|, e.g. a stored 900 gives |90 - 270| = 180.
        if (gradient == null)
        {
            throw new ArgumentNullException("gradientFormat");
        }

        if (drawFillGradientName == null)
        {
            throw new ArgumentNullException("draw_FillGradientName");
        }

		// A name that fails the style-name check returns quietly.
		if (!OdpHelpers.isValidStyleName(drawFillGradientName))
        {
			return;
		}

		// gradient fill format not found
		if (!listStyleContext.getStyles().getGradients().containsKey(drawFillGradientName))
        {
			return;
		}

		// apply gradient fill format
		GradientStyle gradientInfo = (GradientStyle) listStyleContext.getStyles().getGradients().get_Item(drawFillGradientName);
		//-> shape
		applyGradientShape(gradientInfo.getStyle(), gradient);
		// -> stops
		applyStops(gradientInfo, gradient);
		//-> angle
		gradient.setLinearGradientAngle(com.aspose.slides.ms.System.MathOps.abs(gradientInfo.getAngle() / 10 - 270));
		//-> Scaled
		gradient.setLinearGradientScaled((byte) 1);
		//-> direction
		applyDirection(gradientInfo, gradient);
	}
        
    //private

    private static void applyStops(GradientStyle gradientInfo, GradientFormat gradient) 
    {
        // A missing or empty border counts as 0 percent.
        int borderInPercentage = 0;
        if (!app.text.StringUtils.isNullOrEmpty(gradientInfo.getBorder()))
		{
            borderInPercentage = OdpHelpers.parsePercent(gradientInfo.getBorder());
        }
        
		// Outside style 2, stops are the end colour at 0 and the start colour at 1 - border/100,
		// e.g. border 20 puts the start colour at 0.8.
		app.drawing3.Color2 startColor = OdpHelpers.parseColor(gradientInfo.getStartColor()).toColor();
		app.drawing3.Color2 endColor = OdpHelpers.parseColor(gradientInfo.getEndColor()).toColor();

		// style 2 mirrors the stops around the middle
		if (gradientInfo.getStyle() == 2) 
        {
            // Half the border, as a fraction, is kept at each end, e.g. border 20 gives 0.1, so
            // the stops are end at 0.1, start at 0.5 and end at 0.9.
            float insetColorPositionPercentage = borderInPercentage / 100.0F / 2.0F;

			((GradientStopCollection) gradient.getGradientStops()).addStop(insetColorPositionPercentage, endColor.toColor());
			((GradientStopCollection) gradient.getGradientStops()).addStop(0.5f, startColor.toColor());
            ((GradientStopCollection) gradient.getGradientStops()).addStop(1f-insetColorPositionPercentage, endColor.toColor());

		} 
        else 
        {
			((GradientStopCollection) gradient.getGradientStops()).addStop(0f, endColor.toColor());
            ((GradientStopCollection) gradient.getGradientStops()).addStop(1f-borderInPercentage / 100.0F, startColor.toColor());
		}
	}
    
    /**
     * Centre (100, 100) leaves the direction unchanged. The checks are separate ifs, so a later
     * match overwrites an earlier one: (70, 50) sets 4, then 1, then ends at 3, and (50, 50) ends
     * at 4. A centre that matches none, such as (30, 50) or (50, 70), also leaves the direction
     * unchanged.
     */
    private static void applyDirection(GradientStyle gradientInfo, GradientFormat gradient)
    {
        int x = OdpHelpers.parsePercent(gradientInfo.getCenterX());
        int y = OdpHelpers.parsePercent(gradientInfo.getCenterY());

        if (x == 100 && y == 100)
		{
            return;
        }

		if (x >= 40 && y <= 60) 
        {
			gradient.setGradientDirection(4);
		}

		if (x < 40 && y < 50) 
        {
			gradient.setGradientDirection(0);
		}

		if (x < 40 && y > 50) 
        {
			gradient.setGradientDirection(2);
		}

		if (x > 60 && y <= 50) 
        {
			gradient.setGradientDirection(1);
		}

		if (x > 60 && y >= 50) 
        {
			gradient.setGradientDirection(3);
		}
    }	
}
