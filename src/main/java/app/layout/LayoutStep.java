/*
 * Template for one layout step: runStep asks shouldHandle whether the paragraph applies and then
 * calls handleMatch, or otherwise calls reset before handleFallback, the only hook that receives
 * the force flag.
 */
package app.layout;

public abstract class LayoutStep {
	public final void runStep(Paragraph paragraph, ParaProps props, int phase, boolean force) throws Exception {
		StyleScope.forElement(paragraph).isMarked();
		if (shouldHandle(paragraph, props)) {
			handleMatch(paragraph, props, phase);
		} else {
			reset();
			handleFallback(paragraph, props, phase, force);
		}
	}

	public abstract boolean shouldHandle(Paragraph paragraph, ParaProps props) throws Exception;
	public abstract void handleMatch(Paragraph paragraph, ParaProps props, int phase) throws Exception;

	public abstract void handleFallback(Paragraph paragraph, ParaProps props, int phase, boolean force) throws Exception;
	public abstract void reset() throws Exception;
}
