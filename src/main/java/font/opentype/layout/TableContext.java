/*
 * Declares accessors for the objects used while processing a table, plus a setter for a
 * ByteReader2 sink.
 */
package font.opentype.layout;

public interface TableContext
{
   void                  setSink(ByteReader2 sink);
   GlyphTableHolder getReader();
   DoubleStack           getWriter();
   SegmentList getCoverage();
   ObjectFactory           getClassDef();
}
