/*
 * Collects two text values from child tokens. When the enclosing token at index 95 finishes, it
 * sets the target shape's description to UriUtil.combineAddress of them.
 */
package app.layout;

import app.codec2.UriUtil;

public final class FieldPairHandler extends TokenHandler2
{

	// ** Field properties and values **
	public String first, second;
	public ShapeNode target;
	
	
	public FieldPairHandler(RtfReaderState context, ShapeNode field)
	{
		super(context);
		target = field;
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
            // Index 96 fills second and 97 fills first. A part never seen stays null when finish
            // combines them.
            case 96:
                second = fv.getText();
                break;
            case 97:
                first = fv.getText();
                break;
        }
	}
	
	@Override
	public final TokenHandler2 matchChild(NameIndexPair ds)
	{
	    switch (ds.index)
        {
            case 96:
            case 97:
            // Index 98 is accepted here, but writeValue ignores its text.
            case 98:
                return this;
            default:
                return null;
        }
	}
	
	@Override
	public final void finish()
	{
	    NameIndexPair ds = currentNode();
	    
        switch (ds.index)
        {
            case 95:
                target.setDescription(UriUtil.combineAddress(first, second));
                break;
        }
	}
}
