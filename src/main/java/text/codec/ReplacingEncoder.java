/*
 * Pairs a charset with an encoder created once for it in the constructor.
 */
package text.codec;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public class ReplacingEncoder
  {
    public Charset charset;
    public CharsetEncoder encoder = null;
    
    public ReplacingEncoder( Charset charset ) 
      {
        this.charset = charset;
                
        // REPLACE makes malformed or unmappable chars emit the charset's replacement bytes rather
        // than throw.
        this.encoder = charset.newEncoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
      }
    
  }
