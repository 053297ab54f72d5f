package app.chart2;

/**
 * A slide's extension, made when the slide is constructed (SlideElement2.initState); it keeps
 * the slide it belongs to.
 */
public class Extension extends ExtensionBase
{
	public final SlideElement2 owner;

	public Extension(SlideElement2 owner)
	{
		this.owner = owner;
	}
}
