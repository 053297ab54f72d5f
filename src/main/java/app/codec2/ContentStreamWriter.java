/*
 * Groups incoming PDF objects into object streams. Each full stream is written to the sink, and a
 * new one starts with the same resources.
 */
package app.codec2;

public final class ContentStreamWriter implements Session
{
	public ObjectStreamWriter stream;
	public RenderContext3 resources;
	public Session sink;

	public ContentStreamWriter(RenderContext3 resources, Session sink) throws Exception
	{
		this.resources = resources;
		this.sink = sink;
		this.stream = new ObjectStreamWriter(resources);
	} // ContentStreamWriter

	@Override
	public final void process(PdfObject o) throws Exception
	{
		// flush the current object stream once it holds 500 objects
		if(this.stream.objectCount >= 500)
		{
			// The count is tested before adding, so a full stream is written only when the next
			// object arrives. finish does not send the open stream to the sink; it only ends its
			// content with CRLF.
			this.stream.writeTo(this.sink);
			this.stream = null;
			this.stream = new ObjectStreamWriter(this.resources);
		} // if
		this.stream.process(o);
	} // process

	@Override
	public final void finish() throws Exception
	{
		this.stream.content.writeOp("\r\n");
	} // finish

	@Override
	public final PdfWriter getResult()
	{
		return this.stream.content;
	} // getResult

	@Override
	public final void setListener(Listener listener)
	{
		// do nothing
	} // setListener
} // ContentStreamWriter
