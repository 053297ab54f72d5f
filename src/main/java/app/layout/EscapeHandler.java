/*
 * Pops the layout builder's current node when its node type is 27; any other node type is left in
 * place.
 */
package app.layout;

public final class EscapeHandler extends StepwiseProcessor {

	@Override
	public final void process(DocumentLoader2 s, int o) {
		SectionBuilder lb = s.layoutBuilder;

		if (lb.current.getNodeType() == 27) {
			lb.popNode();
		}

	}

}
