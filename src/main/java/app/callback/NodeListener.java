/*
 * Declares a callback invoked with one IntRectangle bounds value per notification.
 */
package app.callback;

import app.drawing3.IntRectangle;

public interface NodeListener {
	public void onNode(IntRectangle bounds);
}
