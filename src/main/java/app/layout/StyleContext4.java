package app.layout;

/**
Represents style information associated with an element.
*/
public final class StyleContext4
	{
	/**
	Initialize new instance of the class.

	@param element Element.
	@param resolver Resolver.
	*/
      	public StyleContext4 (StyleProperties element, StyleContext3 resolver)
		{
		this.element = element;
		this.resolver = resolver;
		// The computed style is derived once, here. Assigning a new element later does not update
		// it.
		computedStyle = BorderSet6.fromFrame (element);
		}


      	public BorderSet6 computedStyle;

	/**
	Element to resolve the style for.
	*/
	public StyleProperties element;
	/**
	Resolver.
	*/
	public StyleContext3 resolver;
	}
