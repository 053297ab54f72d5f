/*
 * Variant of TextCodec fixed to code page 65001 that differs only in whether a byte order mark is
 * written.
 */
package text.codec;

import app.chart.TextCodec;

public class Utf8Encoding extends TextCodec
  {
    public boolean EmitBom = true;
    
    public Utf8Encoding()
      {
        super(65001, "UTF-8", "utf-8");
      }
    
    public Utf8Encoding(boolean emitBom)
      {
        super(65001, "UTF-8", "utf-8");
        EmitBom = emitBom;
      }    
    
    public @Override byte[] getPreamble() 
      { 
        // EF BB BF is U+FEFF in UTF-8; the empty array means no preamble.
        return EmitBom? new byte[]{ (byte)0xef, (byte)0xbb, (byte)0xbf } : new byte[0]; 
      }
  
    public @Override boolean isEquivalent(TextCodec encoding)
      {
        if ( !webName.equalsIgnoreCase(encoding.webName) ) 
            return false;
        
        // Any other codec with the same web name matches only an instance that emits the BOM.
        if ( encoding instanceof Utf8Encoding )
            return EmitBom == ((Utf8Encoding)encoding).EmitBom;
        else            
            return EmitBom;
      }       
  }
