/*
 * Reports a position in a source: its offset, line and column, plus public and system identifiers.
 */
package app.codec2;

public interface SourceLocator2
{
    int getOffset();
    
    int getColumnNumber();
    
    int getLineNumber();
    
    String getPublicId();
    
    String getSystemId();
}
