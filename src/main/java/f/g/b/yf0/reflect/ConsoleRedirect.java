/*
 * Routes two print streams into the debug log. Bytes pass from an autoflushing PrintStream into
 * MarkerStopStream, which holds them in its buffer. That buffer is passed to LogOutputStream, and
 * on to DebugLog.debug, only when the characters of PlatformPaths.platformName have just been
 * written, or on close. When DebugLog is enabled, a shutdown hook closes both streams, so text
 * left after the last marker still reaches the log.
 */
package f.g.b.yf0.reflect;

import app.text.PlatformPaths;
import app.debug.DebugLog;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public final class ConsoleRedirect
{
  /**
   * Autoflush makes PrintStream call flush after println, but MarkerStopStream ignores that call
   * unless the marker has just matched, so the text stays buffered.
   */
  public static final PrintStream stdoutFiltered = new PrintStream(new MarkerStopStream(new LogOutputStream(null)), true);
  public static final PrintStream stderrFiltered = new PrintStream(new MarkerStopStream(new LogOutputStream(null)), true);
  
  // Buffers output and flushes it each time the marker sequence has been written;
  // the marker's last char is not passed on.
  public static class MarkerStopStream extends BufferedOutputStream
  {
    public char[] markerChars;
    public int markerLast;
    /**
     * Index of the last marker char matched so far, or -1 when no partial match is in progress.
     */
    public int matchPos;
    public boolean matched;
    
    public MarkerStopStream(OutputStream out)
    {
      super(out);
      markerChars = PlatformPaths.platformName.toCharArray();
      markerLast = markerChars.length - 1;
      matchPos = -1;
      matched = false;
    }
    
    @Override
    public void close() throws IOException
    {
      // FilterOutputStream.close calls the overridden flush, and setting matched first lets that
      // flush write out the remaining buffer.
      matched = true;
      super.close();
    }
    
    @Override
    public synchronized void flush() throws IOException
    {
      if(matched)
      {
        matched = false;
        super.flush();
      }
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException
    {
      // Feeding bytes one at a time through write(int) makes marker matching see every byte, which
      // the inherited bulk write would bypass.
      while(--len >= 0)
        write(b[off++]);
    }
    
    @Override
    public synchronized void write(int b) throws IOException
    {
      // With marker "ab", writing 'a' sets matchPos to 0 and buffers it, then 'b' reaches
      // markerLast, resets matchPos and flushes without buffering 'b'.
      matchPos = (b == markerChars[matchPos + 1]) ? matchPos + 1 : -1;
      if(matchPos == markerLast)
      {
        matchPos = -1;
        matched = true;
        // The overridden flush sees matched set just above and passes the buffer on, then clears
        // matched.
        flush();
      }
      else
        super.write(b);
    }
  }
  
  public static class LogOutputStream extends OutputStream
  {
    public LogOutputStream(ShutdownHook hook)
    {}
    
    @Override
    public synchronized void write(int b) throws IOException
    {
      // Logs the byte's decimal number, not a character: writing 65 logs "65".
      DebugLog.debug(String.valueOf(b));
    }
    
    @Override
    public void write(byte[] b) throws IOException
    {
      // Decodes with the platform default charset.
      DebugLog.debug(new String(b));
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException
    {
      // The buffered stream's flush delivers its buffer through this method, so each flushed chunk
      // becomes one debug call.
      DebugLog.debug(new String(b, off, len));
    }
  }
  
  /** At exit, passes on the text still buffered after the last marker. */
  public static class ShutdownHook implements Runnable
  {
    @Override
    public void run()
    {
      // Each close sets matched and flushes, releasing text buffered since the last marker.
      stdoutFiltered.close();
      stderrFiltered.close();
    }
  }

  static
  {
    // The hook is added only if logging is enabled when this class initializes; any exception from
    // addShutdownHook is swallowed.
    if(DebugLog.enabled)
      try { Runtime.getRuntime().addShutdownHook(new Thread(new ShutdownHook(), "hook")); } catch(Exception e) {}
  }
}
