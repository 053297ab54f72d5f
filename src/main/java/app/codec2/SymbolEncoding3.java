/*
 * Mapping table for ParamsHolder; every instance shares one static IntHashMap, filled once with
 * four pairs when the class is loaded.
 */
package app.codec2;

public final class SymbolEncoding3 extends ParamsHolder
{
    public static IntHashMap symbolMap;
    
    public SymbolEncoding3() {
        super(SymbolEncoding3.symbolMap);
    }
    
    static {
        SymbolEncoding3.symbolMap = new IntHashMap();
        // Each call passes a key, its mapped value and true.
        SymbolEncoding3.symbolMap.insert(61623, 8226, true);
        SymbolEncoding3.symbolMap.insert(0, 32, true);
        SymbolEncoding3.symbolMap.insert(8899, 8746, true);
        SymbolEncoding3.symbolMap.insert(8901, 8729, true);
    }
}
