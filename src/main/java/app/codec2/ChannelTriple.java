package app.codec2;

/*
* holds a reader for each of three byte buffers.
*/
public final class ChannelTriple {
	public StreamReader first;
	public StreamReader second;
	public StreamReader third;


	public ChannelTriple(ByteBuffer2 first, ByteBuffer2 second, 
	ByteBuffer2 third) {
		this.first = new StreamReader(first);
		this.second = new StreamReader(second);
		this.third = new StreamReader(third);
	} // ChannelTriple

} // ChannelTriple
