/*
 * Reads a ByteStream one byte at a time through an in-memory window of bufferLength bytes that
 * starts at stream offset bufferStart. Seekable streams are read in windows of up to 64 KB that
 * seek refills, and the base is closed once one window holds the whole stream. Non-seekable
 * streams are read forward from offset 0 into one buffer that readMore grows. readByte, peek and
 * getPosition all work on bufferStart + bufferPos.
 */
package com.aspose.slides;

import app.io2.ByteStream;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;

class BufferedStreamReader 
	{
	    public BufferedStreamReader(final ByteStream stream, boolean lo)
	    {
	        
	        baseStream = stream;
	        leaveOpen = lo;
	        if (baseStream.canSeek())
	        {
	        	streamLength = (int)baseStream.getLength();
	        	bufferLength = MathHelper.min(streamLength, 64 * 1024);
	            // Integer.MAX_VALUE puts every position outside the window, so the seek(0) below
	            // loads the first block.
	            bufferStart = Integer.MAX_VALUE;
	        }
	        else
	        {
	            bufferStart = 0;
	            streamLength = bufferLength = 0;
	        }
	        buffer = new byte[bufferLength > 0 ? bufferLength : 1024];
	        
	        if (streamLength > 0)
	        {
	            seek(0);
	        }
	        else
	        {
	            bufferPos = 0;
	        }
	        
	        // When the first window holds the whole stream, every later seek is served from the
	        // buffer, so the base can be closed.
	        if (bufferLength == streamLength && baseStream.canSeek())
	        	closeBase();
	    }
	    private byte[] buffer;
	    private int bufferStart; 
	    private int bufferLength;
	    private int streamLength; 
	    private int bufferPos; 
	    private ByteStream baseStream;
	    private boolean leaveOpen;
	    
		protected BufferedStreamReader(BufferedStreamReader copy)
		{
	        buffer = copy.buffer;
	        bufferStart = copy.bufferStart;
	        bufferLength = copy.bufferLength;
	        streamLength = copy.streamLength;
	        bufferPos = copy.bufferPos;

	        baseStream = copy.baseStream;
	        // The new reader takes over the base stream; nulling it in copy keeps copy's closeBase
	        // from closing it.
	        copy.baseStream = null;
	        leaveOpen = copy.leaveOpen;
		}
		
	    private int readMore()
	    {
	        byte[] oldBuffer = buffer;
	        int oldCount = buffer.length - bufferLength;
	        // With no free room left, the buffer doubles, e.g. 1024 full bytes become 2048, and up
	        // to the old size is read into the new half.
	        if (oldCount == 0)
	        {
	            buffer = new byte[bufferLength << 1];
	            System.arraycopy(oldBuffer, 0, buffer, 0, bufferLength);
	            oldCount = bufferLength;
	        }
	        int readCount = baseStream.read(buffer, bufferLength, oldCount);
	        if (readCount > 0)
	        {
	            streamLength = bufferLength += readCount;
	            return readCount;
	        }
	        return 0;
	    }
	    
	    protected final void closeBase()
	    {
	        if (!leaveOpen && baseStream != null)
	        {
	            baseStream.close();
	            baseStream = null;
	        }
	    }
	    
	    
	    public final void seek(int position)
	    {
	        // A non-seekable stream is read ahead until the target position is buffered or input
	        // ends.
	        if (position >= streamLength && baseStream != null && !baseStream.canSeek())
	        {
	            while (position >= streamLength && readMore() > 0) ;
	        }
	        
	        if (position < 0 || position > streamLength)
	        {
	            throw new StreamReadException(StringUtils.concat("buffer out of bounds access, position: ",
	            		Integer.toString(position)));
	        }
	        
	        if (bufferStart <= position && position < bufferStart + bufferLength)
	        {
	            bufferPos = position - bufferStart;
	        }
	        else if (baseStream != null)
	        {
	            baseStream.seek(position, 0);
	            bufferLength = baseStream.read(buffer, 0, buffer.length);
	            bufferStart = position;
	            bufferPos = 0;
	        }
	        else
	        {
	            // With the base closed after full buffering, the window covers all data from 0, so
	            // the only position reaching here is streamLength and the reader parks at the end.
	            bufferPos = streamLength - bufferStart;
	        }
	    }
	    
	    public final int peek()
	    {
	        int currentPos = getPosition();
	        int result = readByte();
	        seek(currentPos);
	        return (result);
	    }
	    
	    public int readByte()
	    {
	        int result;
	        if (bufferPos < bufferLength)
	        {
	            result = buffer[bufferPos++];
	        }
	        else if (getPosition() < streamLength)
	        {
	            seek(getPosition());
	            result = buffer[bufferPos++];
	        }
	        else if (baseStream != null && !baseStream.canSeek() && readMore() > 0)
	        {
	            result = buffer[bufferPos++];
	        }
	        else
	        {
	            // 0x10000 marks the end of the stream
	            return 0x10000;
	        }
	        // Masking turns the signed byte into 0..255, e.g. -1 becomes 255, which keeps data
	        // distinct from the 0x10000 end marker.
	        return result & 0xff;
	    }

	    public final int getPosition()
	    {
            return bufferPos + bufferStart;
	    }

	}
