/*
 * Handles control words 81 to 86. On reset, each adds a break whose kind is the word's index minus
 * 81. On finish, it pops entries off the parser's container stack. Any other word goes to the base
 * handler.
 */
package app.layout;

/** Parse event handler for control words 81 to 86. */
public final class ControlWordHandler extends XmlTokenHandler {
	public ControlWordHandler(RtfReaderState currentState) {
		super(currentState);
	}

	@Override
	public final void finish() throws Exception {
		NameIndexPair currentWord = this.context().rtfControl;
		switch (currentWord.index) {
			case 86 :
			case 85 :
			case 84 :
			case 83 :
			case 82 :
			case 81 :
				// A container of node type 8 on top is popped first; two more pops follow in
				// either case.
				if (host.parser.currentContainer().getNodeType() == 8) {
					host.parser.popContainer();
				}
				host.parser.currentContainer();
				host.parser.popContainer();
				host.parser.currentContainer().getNodeType();
				host.parser.popContainer();
				return;
		}
		super.finish();
	}

	@Override
	public final void reset(TextCursor2 handler) throws Exception {
		NameIndexPair currentWord = this.context().rtfControl;
		switch (currentWord.index) {
			case 86 :
				// Word 86 gives break kind 5, down to word 81 giving kind 0.
				host.parser.addBreak(5);
				return;
			case 85 :
				host.parser.addBreak(4);
				return;
			case 84 :
				host.parser.addBreak(3);
				return;
			case 83 :
				host.parser.addBreak(2);
				return;
			case 82 :
				host.parser.addBreak(1);
				return;
			case 81 :
				host.parser.addBreak(0);
				return;
			default :
				super.reset(handler);
				return;
		}
	}
}
