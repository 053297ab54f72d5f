/*
 * Maps boolean spellings to indexes in a shared NameTable2 and back; parseValue returns 0 for an
 * unknown spelling.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BooleanValues{
public static final NameTable2 values=new NameTable2(1,new String[]{"t","f","true","false"});
public static String valueName(int value){
return values.names[value-values.baseIndex];
}
public static int parseValue(String name){
return values.containsName(name)?values.indexOf(name):0;
}
}//end of BooleanValues
