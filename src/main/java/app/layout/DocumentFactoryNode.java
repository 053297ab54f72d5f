package app.layout;

/**
Field whose default resolver yields the page count of the document.
*/
public class DocumentFactoryNode extends FieldInstruction2
	{

	public static final class DefaultFactory implements Resolver
		{
		public DefaultFactory (byte b)
			{
			}

		/**
		Creates a value node with a number of pages in the document.
		*/
		@Override
		public final AbstractValueNode resolve (Document doc, TextLookup startRange) throws Exception 
			{
			// The page count is read each time resolve is called.
			return new ValueNode (doc.getPageCount ());
			}
		}
	
		
	/**
	 * A single shared resolver. The byte argument is ignored.
	 */
	public static Resolver defaultResolver = new DefaultFactory ((byte) 0);
	}
