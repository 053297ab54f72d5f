/*
 * Encodes each short as unary bits through one StreamWriter; release finishes that writer once,
 * and the finished flag turns later calls into no-ops.
 */
package app.codec2;

/** Writes signed values as a run of set bits, a terminating zero bit and a sign bit. */
public final class BitEncoder implements Releasable
{
    public boolean finished;
    public StreamWriter writer;    
    public final void release() throws Exception
    {
        if (!finished)
        {
            this.writer.finish();
            finished = true;
        }
    }      
    public BitEncoder(ByteStream2 output) throws Exception 
    {
        this.writer = new StreamWriter(output, false);
    }
    public final int encodeBits(short length) throws Exception
    {
        int count = length;

        // Zero is a lone 0 bit with no sign bit, so the count returned is 1.
        if (count == 0)
        {        	
            writer.writeBit(false);
            return 1;
        }
        
        var bit = count < 0;
        
        if (bit) count = -count;
        
        for (int i = 0; i < count; i++)
        {        
            writer.writeBit(true);
        }
            
        writer.writeBit(false);
        writer.writeBit(bit); 

        // -3 writes 1,1,1,0,1 and returns 5; the int copy lets -32768 negate to 32768.
        return count + 2;
    }
}
