/*
 * Base for paints: each subclass supplies its drawing brush through getSource, plus its own deep
 * copy and disposal.
 */
package f.g.b.yf0.drawing;

import app.text.Callback;
import app.text.ValueProvider;
import app.drawing3.Transformable;

public abstract class Paint2 implements Callback, ValueProvider {

	@Override
	public abstract void dispose();

	public abstract Transformable getSource();

	@Override
	public abstract Object deepClone();
	
}
