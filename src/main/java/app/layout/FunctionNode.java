/*
 * A field whose result is built by ThumbnailBuilder. Its label is the first argument, and it
 * counts as visible only when a "\d" switch is present.
 */
package app.layout;

import app.codec2.NameTable;

public class FunctionNode extends FieldInstruction2 implements Labeled, NameLookup
{	
	    @Override
	    public final ContextTask buildResult() throws Exception
	    {
	        return ThumbnailBuilder.buildThumbnail(this);
	    }
	    
	    @Override
	    public String label()
	    {
	        return this.getArguments().getArgument(0);
	    }
	    
	    @Override
	    public boolean isVisible()
	    {
	        return  this.getArguments().findSwitch("\\d") != null;
	    }
	    
	    public static final NameTable escapeSequences = new NameTable("\\c", "\\d");

	    @Override
	    @Deprecated
		public int lookupId(String name) 
	    {
	    	// Maps "\c" to 2 and "\d" to 1. Any other name, including one the table doesn't hold,
	    	// gives 0.
	    	switch(escapeSequences.indexOf(name))
			{
			case 0:
				return 2;
			case 1:
				return 1;
			}
			return 0;
		}
}
