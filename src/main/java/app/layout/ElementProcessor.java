/*
 * Contract for processors reporting flags and a code and handling a PathState.
 */
package app.layout;

public abstract class ElementProcessor {
   public int code;

   public abstract int getFlags();

   public abstract int getCode();

   public abstract boolean process(PathState entry) throws Exception;
}
