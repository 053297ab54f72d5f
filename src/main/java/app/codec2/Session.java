/*
 * Processes PdfObject inputs, with a finish step, a Listener setter and a PdfWriter result.
 */
package app.codec2;

public interface Session
{
    public void setListener(Listener value);
    public PdfWriter getResult();
	public void process(PdfObject input)
    		throws Exception;
	public void finish() 
    		throws Exception;
}
