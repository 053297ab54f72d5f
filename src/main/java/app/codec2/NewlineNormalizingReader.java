/*
 * A tokenizer that copies consumed input text into a sink, with pendingStart marking where
 * uncopied text begins. Before the base class reads a token or a char, the pending span is flushed
 * and pendingStart is reset to 0. flushRange can fold line breaks, and lastWasCr carries a
 * trailing '\r' across calls. detach flushes the rest and drops the sink. Copying stays off while
 * sink is null, as it starts.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.IOException;
import java.io.Reader;

public final class NewlineNormalizingReader extends Tokenizer {
   public TextBounds sink;
   public boolean lastWasCr;
   public int pendingStart;
   public boolean normalize;

   public NewlineNormalizingReader(BufferPool context, SystemIdentifier listener, Reader reader, boolean flag) {
      super(context, null, null, null, listener, reader, flag);
      this.sink = null;
      this.pendingStart = 0;
      this.normalize = false;
      this.lastWasCr = false;
   }

   @Override
   public final int readToken(XmlNameChecker checker) throws IOException, zz1E {
      if (this.sink != null) {
         int end = this.inputEnd;
         int start = this.pendingStart;
         if (end > start) {
            this.flushRange(start, end);
         }

         this.pendingStart = 0;
      }

      return super.readToken(checker);
   }

   @Override
   public final boolean readChar(XmlNameChecker checker, int count) throws IOException, zz1E {
      if (this.sink != null) {
         int bufferStart = checker.bufferStart;
         // Flushes only when input remains past checker.bufferStart, and then only the text before
         // bufferStart.
         if (this.inputEnd - bufferStart > 0) {
            int start = this.pendingStart;
            if (bufferStart > start) {
               this.flushRange(start, bufferStart);
            }

            this.pendingStart = 0;
         }
      }

      return super.readChar(checker, count);
   }

   // Copies input[start, end) to the sink; when normalizing, "\r\n" and a lone '\r' become '\n'.
   public final void flushRange(int start, int end) {
      if (this.normalize) {
         char[] input = this.inputBuffer;
         char[] output = this.sink.getCurrentSegment();
         int outPos = this.sink.currentSize;
         // A '\r' that ended the previous range pairs with a leading '\n' here, so "a\r" followed
         // by "\nb" yields "a\n" and then "b".
         if (this.lastWasCr && input[start] == '\n') {
            start++;
         }
         this.lastWasCr = false;

         int next;
         for (; start < end; start = next) {
            next = start + 1;
            char ch = input[start];
            if (ch == '\r') {
               // A '\r' at the very end of the range is written as '\n' at once and remembered, so
               // a '\n' that starts the next range is dropped.
               if (next < end) {
                  if (input[next] == '\n') {
                     next++;
                  }
               } else {
                  this.lastWasCr = true;
               }

               ch = '\n';
            }

            int nextOut = outPos + 1;
            output[outPos] = ch;
            // When the current segment fills, the sink hands back a fresh one and writing restarts
            // at 0; currentSize is stored only after the loop.
            if (nextOut >= output.length) {
               output = this.sink.finishCurrentSegment();
               outPos = 0;
            } else {
               outPos = nextOut;
            }
         }

         this.sink.currentSize = outPos;
         return;
      }

      this.sink.append(this.inputBuffer, start, end - start);
   }

   public final void detach(int end) {
      if (this.sink != null) {
         int start = this.pendingStart;
         if (end > start) {
            this.flushRange(start, end);
         }

         this.sink = null;
      }

   }
}
