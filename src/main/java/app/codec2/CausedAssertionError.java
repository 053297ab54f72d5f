/*
 * An assertion error that carries an optional cause in its own final field, which getCause
 * returns.
 */
package app.codec2;

public final class CausedAssertionError extends AssertionError
{
   public final Throwable cause;

   public CausedAssertionError(String message)
   {
      super(message);
      // With no cause given, getCause reports null.
      this.cause = null;
   }

   @Override
   public final Throwable getCause()
   {
      return cause;
   }

   public CausedAssertionError(String message,
      Throwable cause)
   {
      super(message);
      this.cause = cause;
   }
}
