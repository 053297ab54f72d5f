/*
 * Field instruction that produces the word count held in the main document's customProperties.
 * buildResult wraps it in a ContentProcessor task, and the static factory returns the same number
 * as a plain value node through the Resolver interface.
 */
package app.layout;

public class BlockFormatter extends FieldInstruction2 {
	
	public static Resolver factory = new BlockFactory((byte) 0);
	

	@Override
	public final ContextTask buildResult() {
		// The result is the word count of the document properties.
		AbstractValueNode value = new ValueNode(state.startNode.getMainDocument().customProperties.getWords());
		return new ContentProcessor(this, value);
	}


	public static final class BlockFactory implements Resolver {


		public BlockFactory(byte unused) {
		}


		@Override
		public final AbstractValueNode resolve(Document d, TextLookup src) {
			// Only the document argument is read; the TextLookup arguments are never consulted.
			int wordCount = d.customProperties.getWords();
			return new ValueNode(wordCount);
		}


	}


}
