package app.callback;

import app.cache2.BorderFormat;
import app.drawing3.IntRectangle;

public interface Session {
	public void handle(IntRectangle key, BorderFormat border, ByteNodeVisitor listener);

	void dispatch(IntRectangle boundingBox, SplitVisitor splitVisitor);

	boolean isReady();
}
