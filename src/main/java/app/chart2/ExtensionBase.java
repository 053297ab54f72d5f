package app.chart2;

/**
 * Base of the extension a slide hands out through getExtension.
 */
public abstract class ExtensionBase
{
}
