package app.render.path;

import app.drawing3.FloatSize;
import app.engine.core.internal.document.Task;
import app.util2.Strings;
import app.util2.Units;

/**
 * Models the top element in a diagram.
 *
 * <p>
 * {@link PageGroup} describes the physical size of a page.
 * </p>
 */
public class PageGroup extends GroupShape
{
	/**
	 * The page size.
	 */
	public FloatSize size;

	/**
	 * Gets the page width in pixels.
	 *
	 * @return Page width in pixels.
	 */
	public final int widthPixels()
	{
		// Width and height use the same 96.0 factor in Units.toPixels before conversion to int.
		return Strings.toInt(Units.toPixels(size.width, 96.0));
	}

	/**
	 * Gets the page height in pixels.
	 *
	 * @return Page height in pixels.
	 */
	public final int heightPixels()
	{
		return Strings.toInt(Units.toPixels(size.height, 96.0));
	}

	@Override
	public void acceptWithContext(final ShapeVisitor visitor, Task context)
	{
		// leavePage runs both on normal return and when a runtime exception escapes, so enter and
		// leave stay paired.
		visitor.enterPage(this);
		try
		{
			super.acceptWithContext(visitor, context);
		}
		catch (RuntimeException exception)
		{
			visitor.leavePage(this);
			throw exception;
		}

		visitor.leavePage(this);
	}

	/**
	 * Creates a new instance of {@link PageGroup} class.
	 *
	 * @param width
	 * The width of a page.
	 * @param height
	 * The height of a page.
	 */
	public PageGroup(float width, float height)
	{
		super();
		// The size gets its own FloatSize instance before the dimensions are written into it.
		new FloatSize(width, height).copyTo(this.size = FloatSize.empty.copy());
	}
}
