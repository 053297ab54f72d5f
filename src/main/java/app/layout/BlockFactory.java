/*
 * Finds the first block matcher that accepts a string at a position, trying type codes in a fixed
 * priority order and reusing instances that did not match. The constructor copies blockOrder into
 * blockTypes. findBlockFor walks those codes and takes a cached instance or builds one by code,
 * then asks it matchesAt. A matching instance is taken out of the cache and returned; a
 * non-matching one is kept for later calls. When no code matches, the result is null.
 */
package app.layout;

import app.codec2.DisposableList;
import app.codec2.IntStack2;
import app.codec2.StringUtils2;

public final class BlockFactory
{
  /**
   * Codes are tried front to back, so 12 is asked first and the first code that matches wins.
   */
  public static byte[] blockOrder = new byte[] {
    12, 10, 11, 9, 15, 16, 13, 14, 6, 7, 8
  };

  public BlockFactory()
  {
    initBlocks();
  }

  public DisposableList<TextToken3> blockCache = new DisposableList<TextToken3>(0);
  public IntStack2 blockTypes = new IntStack2();

  public final TextToken3 findBlockFor(String t, int i)
  {
    for (int idx = 0; idx < blockTypes.size; ++idx)
    {
      byte blockType = (byte)blockTypes.get(idx);

      // The cache is indexed by the type code itself; a null slot leads to a fresh instance built
      // by the switch below.
      TextToken3 block = blockCache.get(blockType);
      if (block == null)
      {
        switch (blockType)
        {
        case 1:
          block = new NoOpStringMatcher("");
          break;
        case 6:
          block = new WordBoundary();
          break;
        case 7:
          block = new TokenMatcher();
          break;
        case 8:
          block = new TokenHandler();
          break;
        case 9:
          block = new ThematicBreakRule();
          break;
        case 10:
          block = new HashTagMatcher();
          break;
        case 11:
          block = new UnderlineRule();
          break;
        case 12:
          block = new TextRunNode();
          break;
        case 13:
          block = new PreservedTextNode();
          break;
        case 14:
          block = new BacktickToken();
          break;
        case 15:
          block = new BinaryOperator();
          break;
        case 16:
          block = new NumberedListMarker();
          break;
        default:
          // Every code in blockOrder has a case above, so this only fires if blockTypes is filled
          // with some other code.
          throw new IllegalStateException(StringUtils2.format("Invalid block type: {0}", blockType));
        }
      }

      TextToken3 block1 = null;
      if (block.matchesAt(t, i))
      {
        // A matched instance leaves the cache, so a later call never hands out the same object
        // again; an unmatched one is stored for reuse.
        blockCache.set(blockType, null, false);
        block1 = block;
      }
      else
        blockCache.set(blockType, block, false);
      if (block1 != null)
        return block1;
    }
    return null;
  }

  public final void initBlocks()
  {
    // Only the count is checked, so a second call does not append the codes twice.
    if (blockTypes.size == blockOrder.length)
      return;
    blockTypes.clear();
    for (byte blockType : BlockFactory.blockOrder)
      blockTypes.add(blockType);
  }
}
