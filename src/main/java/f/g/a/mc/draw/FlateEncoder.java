package f.g.a.mc.draw;

import f.g.a.oc.a.d.ByteStream;

import java.util.zip.DeflaterOutputStream;

public class FlateEncoder extends FilterStream {

    public DeflaterOutputStream deflater;

    @Override
    public void write (byte[]  data, int offset, int length) throws Exception {
        
        deflater.write(data, offset, length);
        // finish ends the deflate stream, so each encoder accepts only one write carrying all the
        // data.
        deflater.finish();
    }

    @Override
    public void close () throws Exception {
        
        deflater.close();
    }
    
    public FlateEncoder (ByteStream stream) throws Exception {
        super(stream);
        
        
       deflater = new DeflaterOutputStream(inner.asOutputStream()) ;
        
    }
}
