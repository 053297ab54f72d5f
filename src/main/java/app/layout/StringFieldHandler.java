/*
 * Stores named text entries keyed by a numeric code. reset at index 122 parses the code, and
 * writeValue at the same index files the text under it in host.disposableNames.
 */
package app.layout;

public final class StringFieldHandler extends TokenHandler2
{

	// ** Field properties and values **
	public int codeValue;
	
	
	public StringFieldHandler(RtfReaderState context)
	{
		super(context);
	}
	
	
	/*****************************************************************************************
	Methods
	*****************************************************************************************/
	
	@Override
	public final void writeValue(TextCursor2 fv)
	{
	    NameIndexPair ds = currentNode();
	    
        switch (ds.index)
        {
            case 122:
                // Relies on reset having run first; otherwise codeValue is 0 or left over from the
                // previous entry.
                host.disposableNames.put(codeValue, fv.getText(), false);
                break;
        }
	}
	
	@Override
	public final TokenHandler2 matchChild(NameIndexPair ds)
	{
	    switch (ds.index)
        {
            case 122:
                return this;
            default:
                return null;
        }
	}
	
	@Override
	public final void reset(TextCursor2 fv) throws Exception
	{
	    NameIndexPair ds = currentNode();
	    
	    switch (ds.index)
	    {
	        case 122:
	            codeValue = fv.parseInt();
	            break;
	    }
	}
}
