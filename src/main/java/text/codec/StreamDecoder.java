/*
 * Decodes a byte stream in chunks into caller-supplied char arrays, keeping one CharsetDecoder
 * across calls. Bytes the decoder leaves unconsumed, such as a multibyte sequence cut at a chunk
 * boundary, are saved in pendingBytes and put ahead of the next chunk. Calls must therefore arrive
 * in stream order on one instance.
 */
package text.codec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public class StreamDecoder 
  {    
    public CharsetDecoder decoder;    
    /**
     * Between calls, when pendingCount is above zero, this array holds exactly that many bytes,
     * which the next decode places before its new input.
     */
    public byte[] pendingBytes;    
    public int pendingCount = 0;
    
    public StreamDecoder( Charset encoding )    
      {
        this.decoder = encoding.newDecoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
      }    
        
    /**
     * Returns how many chars were written from chars[charIndex]; the target space is the rest of
     * the array, up to its end.
     */
    public int decode(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) throws CharacterCodingException        
      {            
        if ( chars == null || bytes == null )
            throw new NullPointerException( chars == null? "chars" : "bytes" );
        if ( byteCount < 0 || charIndex < 0 )
            throw new IndexOutOfBoundsException( byteCount < 0? "byteCount" : "charIndex" );
        if ( charIndex > chars.length || byteCount < 0 || byteCount > bytes.length + byteIndex )
            throw new IndexOutOfBoundsException( charIndex > chars.length? "charIndex" : "byteCount" );
        
        final int charsCount = chars.length - charIndex;      
        final CharBuffer charBuffer = CharBuffer.wrap( chars, charIndex, charsCount );        
        final ByteBuffer byteBuffer;
        
        if (pendingCount > 0) 
          {
            // If there are pending bytes, then we need to process the old + the new
            byteBuffer = ByteBuffer.allocate( pendingCount + byteCount );            
            byteBuffer.put( pendingBytes );
            byteBuffer.put( bytes, byteIndex, byteCount );
            ((Buffer) byteBuffer).rewind();
            
            // The pending bytes have now been processed.
            pendingBytes = null;
          }
        else 
            byteBuffer = ByteBuffer.wrap( bytes, byteIndex, byteCount );
            
        // endOfInput is false, so an incomplete trailing sequence stays in byteBuffer instead of
        // being replaced; UTF-8 E2 82 at a chunk end waits for AC in the next call to yield one
        // char.
        final CoderResult coderResult = decoder.decode( byteBuffer, charBuffer, false );
        
        if ( byteBuffer.remaining() > 0 )    
          {         
            pendingCount = byteBuffer.remaining();      
            
            pendingBytes = new byte[pendingCount];      
            byteBuffer.get( pendingBytes );
          }    
        else 
            pendingCount = 0;
            
        if ( coderResult.isError() )
          {        
            final int length = coderResult.length();       
            
            pendingCount = length;        
            pendingBytes = new byte[length];        
            
            ((Buffer) byteBuffer).position( byteBuffer.position() - length );        
            byteBuffer.get( pendingBytes );
          }    
        
        // Unconsumed bytes were already saved as pending above, so they are kept for the next call
        // even when this throws.
        if ( coderResult.isOverflow() )
            throw new IllegalArgumentException( "Decode Overflow: insufficient space in the 'chars' array." );
        
        // With chars length 10 and charIndex 2, charsCount is 8; if 5 slots remain, 3 chars were
        // written.
        return charsCount - charBuffer.remaining();
      }
  }
