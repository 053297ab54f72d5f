package app.chart2;

import app.io2.TextWriter;
import app.text.StandardStreams;

/** 
 Defines a source format for a parse error.
*/
public class ParseErrorFormat
{
    /** 
     The written error count.
    */
    public int errorCount = 0;

    /** 
     The writer.
    */
    public TextWriter locale = StandardStreams.outputStream;

    /** 
     The format specifier.
    */
    public String messageFormat = "-- line {0} col {1}: {2}";
}
