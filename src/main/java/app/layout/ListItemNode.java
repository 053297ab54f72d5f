/*
 * A field whose result is the main document's last-saved time, converted to local time and wrapped
 * in a DateField. buildResult reaches that document through the field's start node, while the
 * static resolverFactory reads it from the Document it is given. lookupId classifies switch names.
 */
package app.layout;

import app.codec2.DateTimes;
import app.codec2.NameTable;

public class ListItemNode extends FieldInstruction2 implements NameLookup
{
public static Resolver resolverFactory = new DefaultFactory();	
	public static final class DefaultFactory implements Resolver
	{
		@Override
		public final AbstractValueNode resolve(Document node, TextLookup manager)
		{
			DocumentSettings settings = node.environment;
			// Both this factory and buildResult produce a DateField from the document's last-saved
			// date converted to local time.
			return new DateField(DateTimes.toLocal(node.customProperties.getLastSavedTime()));
		}
	}

	@Override
    public final ContextTask buildResult()
    {
		// The date always comes from the main document, even when the start node sits in a
		// sub-document.
		Document node = this.state.startNode.getMainDocument();	
        DateField value = new DateField(DateTimes.toLocal(node.customProperties.getLastSavedTime()));
        return new ContentProcessor(this, value);
    }
	        
	    public static final NameTable whitespaceEscapes = new NameTable("\\h", "\\s", "\\u");

	    @Override
	    @Deprecated
		public int lookupId(String name) 
	    {
		    switch (whitespaceEscapes.indexOf(name))
			{
			case 0:
			case 1:
			case 2:
				return 1;
			}
			
			return 2;
		}
}
