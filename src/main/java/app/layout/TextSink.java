/*
 * Forwards a name and a charset to a Font target and records which setter ran.
 */
package app.layout;

public final class TextSink 
{
	public boolean flagSet;
	public boolean sizeApplied;
	public boolean textApplied;
	public boolean hasText;
	public int count;
	public Font target;
	
	public TextSink(Font myTarget)
	{
		this.target = myTarget;
		
	}
	
	public final int getValue()
	{
		return target.getCharset();
	}

	public final void setText(String s)
	{
		target.setName(s);
		this.textApplied = true;
	}

	/**
	 * v becomes the target's charset, which getValue reads back.
	 */
	public final void setSize(int v)
	{
		target.setCharset(v);
		this.sizeApplied = true;
	}
}
