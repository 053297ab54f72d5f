package app.chart;

import app.codec2.ByteBuffer2;
import app.core.chart.util.base.io.StreamReaderLines;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.layout.TransferEncodingDecoder;

import java.util.ArrayList;

public class ShapeHolder {
	    public ResourceEntry shape;
	    /** The MIME (MHTML) input: its codec, its lines and the parts read from it. */
	    public TextCodec charset;
	    public StreamReaderLines reader;
	    public ArrayList parts = new ArrayList();
	    /**
	     * anchor is accepted but not stored, and only embedded is kept.
	     */
	    public ShapeHolder(CellSpan anchor, ResourceEntry embedded) {

			super();
			this.shape = embedded;
		}

	    public ShapeHolder() {
	    }

	    /**
	     * Reads the parts of a multipart message from reader: for each part between the boundary
	     * lines a NamedRef with its media type (label), its Content-Location (name) and its body
	     * with the transfer encoding undone (value). A message without a boundary gives no parts.
	     */
	    public void collectParts() throws Exception {
	        String boundary = null;
	        String line;
	        // The message headers: the boundary is a parameter of the multipart Content-Type.
	        while ((line = readHeader()) != null && line.length() != 0) {
	            if (line.toLowerCase().startsWith("content-type:")) {
	                boundary = headerParameter(line, "boundary");
	            }
	        }
	        if (boundary == null) {
	            return;
	        }
	        String delimiter = "--" + boundary;
	        while ((line = this.reader.readLine()) != null && !line.startsWith(delimiter)) {
	        }
	        while (line != null && !line.startsWith(delimiter + "--")) {
	            NamedRef part = new NamedRef();
	            String encoding = "";
	            while ((line = readHeader()) != null && line.length() != 0) {
	                String lower = line.toLowerCase();
	                String value = line.substring(line.indexOf(':') + 1).trim();
	                if (lower.startsWith("content-type:")) {
	                    int end = value.indexOf(';');
	                    part.label = (end < 0 ? value : value.substring(0, end)).trim();
	                } else if (lower.startsWith("content-location:")) {
	                    part.name = value;
	                } else if (lower.startsWith("content-transfer-encoding:")) {
	                    encoding = value.toLowerCase();
	                }
	            }
	            // The body lines keep their CRLF, so quoted-printable soft line breaks are seen.
	            StringBuilder body = new StringBuilder();
	            while ((line = this.reader.readLine()) != null && !line.startsWith(delimiter)) {
	                body.append(line).append("\r\n");
	            }
	            part.value = decode(body.toString(), encoding);
	            this.parts.add(part);
	        }
	    }

	    /** The rest of the stream as text in codec, with the transfer encoding (e.g. "base64") undone. */
	    public ByteStream decodeBody(ByteStream stream, String encoding, TextCodec codec) throws Exception {
	        MemoryStream text = new MemoryStream();
	        stream.copyTo(text);
	        byte[] data = text.toArray();
	        return decode(codec.decode(data, 0, data.length), encoding);
	    }

	    public static ByteStream decode(String text, String encoding) throws Exception {
	        ByteBuffer2 bytes = new ByteBuffer2(text.length());
	        TransferEncodingDecoder.decodeTransferEncoding(bytes, text, 0, text.length(), encoding);
	        return new MemoryStream(bytes.toArray());
	    }

	    /** The next header line with its folded continuation lines joined; null at the end. */
	    private String readHeader() throws Exception {
	        String line = this.reader.readLine();
	        if (line == null || line.length() == 0) {
	            return line;
	        }
	        StringBuilder header = new StringBuilder(line);
	        int next;
	        while ((next = this.reader.peek()) == ' ' || next == '\t') {
	            header.append(' ').append(this.reader.readLine().trim());
	        }
	        return header.toString();
	    }

	    /** The value of the parameter (e.g. boundary="x") in the header, without quotes; null if absent. */
	    private static String headerParameter(String header, String name) {
	        int at = header.toLowerCase().indexOf(name + "=");
	        if (at < 0) {
	            return null;
	        }
	        String value = header.substring(at + name.length() + 1).trim();
	        if (value.startsWith("\"")) {
	            int end = value.indexOf('"', 1);
	            return end < 0 ? value.substring(1) : value.substring(1, end);
	        }
	        int end = value.indexOf(';');
	        return (end < 0 ? value : value.substring(0, end)).trim();
	    }
	}
