/*
 * Handles RTF field groups and their flag keywords for the shared RtfParser. \flddirty and
 * \fldlock mark the field on top of the parser's field stack, if there is one. For node 40, reset
 * pushes a text field and finish adds currentField as a run; node 41 creates that root run on
 * finish, and node 42 pushes a new ContentNode envelope on reset. Nodes 41 and 42 stay with this
 * handler; nodes 32 to 39 go to a new RtfFieldHandler.
 */
package app.layout;

import app.codec2.NameTable;

public final class FieldFlagReader extends XmlTokenHandler
{
	public static final NameTable FIELD_FLAGS=new NameTable("\\flddirty",
		"\\fldlock","\\fldedit","\\fldpriv");

	/**
	 * Stays null until a node-41 group finishes.
	 */
	public ReversedSymbol currentField;

	public FieldFlagReader(RtfReaderState state)
	{
		super(state);
		currentField=null;
	}

	@Override
	public void readValue(TextCursor2 token) throws Exception
	{
		switch(FIELD_FLAGS.indexOf(token.readText()))
		{
		case 0:
			if(host.parser.peekField()!=null)
				host.parser.peekField().dirty=true;
			break;
		case 1:
			if(host.parser.peekField()!=null)
				host.parser.peekField().locked=true;
			break;
		case 2: case 3:
			// \fldedit and \fldpriv are not kept: they are reported as unsupported.
			host.warnUnsupportedElement(token.readText());
			break;
		default:
			super.readValue(token);
		}
	}

	@Override
	public void finish() throws Exception
	{
		switch(currentNode().index)
		{
		case 40:
			host.parser.addRunElement(currentField);
			break;
		case 41:
			currentField=host.parser.newRootRun();
			host.parser.addNodeToContainer(currentField);
			break;
		default:
			super.finish();
		}
	}

	@Override
	public TokenHandler2 matchChild(NameIndexPair node) throws Exception
	{
		switch(node.index)
		{
		case 41:
		case 42:
			return this;
		case 32:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
			return new RtfFieldHandler(host);
		default:
			return super.matchChild(node);
		}
	}

	@Override
	public void reset(TextCursor2 token) throws Exception
	{
		switch(currentNode().index)
		{
		case 40:
			host.parser.pushTextField();
			break;
		case 42:
			RtfParser h=host.parser; ContentNode envelope=new ContentNode(h.context.document,
				RtfParser.sink,0,null);
			h.addNodeToContainer(envelope);
			h.fieldStack.push(envelope);
			break;
		default:
			super.reset(token);
		}
	}
}
