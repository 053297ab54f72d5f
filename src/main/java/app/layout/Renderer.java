/*
 * Defines the callbacks a renderer implements: lifecycle calls, two builders and a current()
 * accessor that return a ModelSource, handler registration, option and change input, and paired
 * enter/exit and push/pop notifications.
 */
package app.layout;

import app.codec2.ReferenceSpec;

public interface Renderer {
	void start();

	ModelSource buildFirst(TextNodeState element) throws Exception;

	ModelSource buildSecond(BlockOp chartHeader) throws Exception;

	void setOptions(ReferenceSpec options);

	void addHandler(ChainWalker handler);

	void applyChange(ColumnLayout2 header) throws Exception;

	ModelSource current();

	void removeHandler(ChainWalker handler);

	void onEnter(TimedPosition location);

	void onExit(TimedPosition location);

	void pushState(CellMergeFormat state);

	void popState(CellMergeFormat state);

	void reset();

	void flush();

	void finish() throws Exception;
}
