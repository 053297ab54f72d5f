/*
 * Declares calls passing an IntRectangle to ByteNodeVisitor or SplitVisitor callbacks, plus a
 * readiness query.
 */
package app.callback;

import f.g.b.yf0.cache2.RawDataSettings;
import app.drawing3.IntRectangle;

public interface Session {
	public void handle(IntRectangle key, RawDataSettings border, ByteNodeVisitor listener);

	void dispatch(IntRectangle boundingBox, SplitVisitor splitVisitor);

	boolean isReady();
}
