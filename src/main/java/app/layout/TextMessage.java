/*
 * Writes the text as a length-prefixed Unicode string, followed by two zero bytes.
 */
package app.layout;

import app.codec2.TextCodec;
import app.codec2.DataWriter;

public final class TextMessage extends ComGuids  
{
	public TextMessage(String text)
	{
		this.text = text;
	}

	public final void writeTo(DataWriter pdu) throws Exception
	{
		TextCodec cp = TextCodec.getUnicode();
		// Null text is written as empty, giving a length of 2 followed by two zero bytes.
		byte[] data = cp.encode3(text != null ? text : "");
		
		pdu.writeInt(data.length + 2); // byte length including the two trailing zero bytes
		pdu.sink.write(data, 0, data.length);
		pdu.writeByte((byte) 0x00);
		pdu.writeByte((byte) 0x00);
	}
	
	public String text;
}
