/*
 * Media feature for background-image that matches values of type 6 or the default value.
 */
package app.layout;

public final class BackgroundImage extends MediaFeature {

	public BackgroundImage() {
		super("background-image", false, CssValue.DEFAULT_VALUE);
	}	

    @Override
    public final boolean matches(CssValue value)
    {
        return value.type == 6 || value.isSame(CssValue.DEFAULT_VALUE);
    }
}
