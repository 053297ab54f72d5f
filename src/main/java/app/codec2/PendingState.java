/*
 * Mutable record of bounds, a current value, a closed flag and pending integers keyed by string.
 */
package app.codec2;

public final class PendingState     
                                 
{       
   public int  minimum;  
   public int  maximum;     
   public boolean closed;
   public int  current;
   
   public StringKeyMap<Integer> pending = new StringKeyMap<>(false);
}
