/*
 * Runs a chain of transformers over a stream buffer and returns its flushed bytes, giving a
 * leading priority-1 transformer its own pass when no later entry has priority 2.
 */
package app.layout;

import app.codec2.StreamBuffer;

public final class ChainRunner {
  public final byte[] applyChain(StreamBuffer out, Transformer[] chain, int pos, LayoutNode8 temporaryFile) throws Exception {
    // Split the chain only when it starts with priority 1 and no later entry has priority 2.
    boolean multiFilter = chain.length >= 2 && chain[0].priority() == 1;
    if (multiFilter) {
      int index = 1;

      search: {
        while(index < chain.length) {
          if (chain[index].priority() == 2) {
            multiFilter = false;
            break search;
          }

          ++index;
        }

        multiFilter = true;
      }
    }

    if (multiFilter) {
      chain[0].visitRun(out, pos, temporaryFile);
      out.flush();
      // The pass's flushed output becomes the input buffer for the shortened chain, and the
      // finally block closes that buffer after the recursive call has returned its bytes.
      StreamBuffer buffer = new StreamBuffer(out.getData());

      try {
        Transformer[] nextChain = new Transformer[chain.length - 1];

        int i = 1;
        while (i < chain.length) {
          nextChain[i - 1] = chain[i];
          ++i;
        }

        // The shorter chain is checked again, so priorities 1, 1, 3 take three passes: each 1
        // alone, then 3 on the last buffer. An empty chain only flushes and returns the data.
        return this.applyChain(buffer, nextChain, pos, temporaryFile);
      } finally {
        buffer.close();
      }
    } else {
      Transformer[] transformers = chain;
      int count = chain.length;

      for(int index = 0; index < count; ++index) {
        Transformer t = transformers[index];
        t.visitRun(out, pos, temporaryFile);
      }

      out.flush();
      return out.getData();
    }
  }
}
