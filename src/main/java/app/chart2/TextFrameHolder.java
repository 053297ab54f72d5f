package app.chart2;

/**
 * Adds access to the text body, as a ToggleSetting.
 */
public interface TextFrameHolder extends ShapeHolder3
{
	ToggleSetting getTextBody2();
}
