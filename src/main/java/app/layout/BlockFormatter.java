package app.layout;

public class BlockFormatter extends FieldInstruction2 {
	
	public static Resolver factory = new BlockFactory((byte) 0);
	

	@Override
	public final ContextTask buildResult() {
		// The result is the number of custom document properties.
		AbstractValueNode value = new ValueNode(state.startNode.getDocument().customProperties.count());
		return new ContentProcessor(this, value);
	}


	public static final class BlockFactory implements Resolver {


		/**
		 * The byte argument is not used.
		 */
		public BlockFactory(byte unused) {
		}


		@Override
		public final AbstractValueNode resolve(Document d, TextLookup src) {
			int wordCount = d.customProperties.count();
			return new ValueNode(wordCount);
		}


	}


}
