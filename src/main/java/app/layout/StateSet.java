/*
 * Owns seven handlers built over one reader state and tracks the current one, which starts as
 * defaultState.
 */
package app.layout;

public final class StateSet
{
	// ** Field properties and values **
    public ParseRule currentState;
	public RtfControlReader plainState;
    public SectionHandler tagState;
    public RtfParagraphHandler defaultState;			// default state
	public ControlWordHandler2 fieldState;
	public RtfCellHandler styleState;
	public TableControlHandler symbolState;
	public BorderHandler noteState;
	
	
	public StateSet(RtfReaderState context)
	{
		plainState = new RtfControlReader(context);
		tagState = new SectionHandler(context);
		defaultState = new RtfParagraphHandler(context);
		fieldState = new ControlWordHandler2(context);
		styleState = new RtfCellHandler(context);
		symbolState = new TableControlHandler(context);
		noteState = new BorderHandler(context);
		
		currentState = defaultState;
	}
	
	
	/*****************************************************************************************
	Methods
	*****************************************************************************************/
	
	public final boolean switchState(ParseRule newState, TextCursor2 fv) throws Exception
	{
	    // Asking for the current handler does nothing and returns false, without calling dispatch.
	    if (newState == currentState)
        {
            return false;
        }
        // dispatch runs before the switch. If it returns false, the previous state stays current
        // even though the cursor was already offered to the new one.
        if (newState.dispatch(fv))
        {
            currentState = newState;
            return true;
        }
        return false;
	}
}
