package font.opentype.layout;

/**
 * Adds nothing to SequenceCursor; all behaviour comes from the base built on reader.
 */
public class SubsetFont extends SequenceCursor
{
   public SubsetFont(ByteReader2 reader)
   {
      super(reader);
   }
}
