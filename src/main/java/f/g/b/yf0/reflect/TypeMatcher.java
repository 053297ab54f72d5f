/*
 * Checks whether reflected types match or convert, for choosing methods and constructors by
 * argument types. Two maps pair primitives with wrappers, void and Void included; the second is
 * built by inverting the first. isConvertible accepts plain assignability, boxing and unboxing,
 * Java arrays against SystemArray, and primitive widening looked up in conversionTable by
 * primitiveIndex. matchesMethod and matchesParams instead require every parameter type to be
 * equal, while acceptsArgs applies isConvertible to each argument's runtime class.
 */
package f.g.b.yf0.reflect;

import app.text.SystemArray;
import app.text.TypeRef;
import app.wmf.lookup.ClassInfo;
import app.wmf.lookup.MethodBase;
import app.wmf.lookup.ParamInfo;
import app.wmf.math.ValueConverter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class TypeMatcher
{
  // primitive widening conversions, indexed [from][to] by primitiveIndex()
  public static boolean[][] conversionTable = {
    {true,false,false,true,true,true,true},
    {false,true,true,true,true,true,true},
    {false,false,true,true,true,true,true},
    {false,false,false,true,true,true,true},
    {false,false,false,false,true,true,true},
    {false,false,false,false,false,true,false},
    {false,false,false,false,false,true,true}
  };
  
  public static final HashMap<Class, Class> primitiveToWrapper = new HashMap<Class, Class>();
  public static final HashMap<Class, Class> wrapperToPrimitive = new HashMap<Class, Class>();
  
  static
  {
    primitiveToWrapper.put(byte.class, Byte.class);
    primitiveToWrapper.put(short.class, Short.class);
    primitiveToWrapper.put(int.class, Integer.class);
    primitiveToWrapper.put(long.class, Long.class);
    primitiveToWrapper.put(float.class, Float.class);
    primitiveToWrapper.put(double.class, Double.class);
    primitiveToWrapper.put(boolean.class, Boolean.class);
    primitiveToWrapper.put(char.class, Character.class);
    primitiveToWrapper.put(void.class, Void.class);
    
    for(Map.Entry<Class, Class> entry : primitiveToWrapper.entrySet())
      wrapperToPrimitive.put(entry.getValue(), entry.getKey());
  }
  
  /**
   * Integer to long: no first-branch test holds, Integer unwraps to int, and conversionTable[3][4]
   * is true, so the result is true.
   */
  public static boolean isConvertible(Class<?> src, Class<?> trg)
  {
    // java assignable || boxing/unboxing to the same wrapper ||
    // java array against SystemArray
    if( trg.isAssignableFrom(src) ||
      (src.isPrimitive() && trg.isAssignableFrom(wrapperOf(src))) ||
      (trg.isPrimitive() && ValueConverter.objectsEqual(src,wrapperOf(trg))) ||
      trg.isArray() && SystemArray.class.isAssignableFrom(src) ||
      src.isArray() && SystemArray.class.isAssignableFrom(trg))
    {
    }
    else if(trg.isPrimitive())
    {
      // A wrapper source is unboxed before the table lookup; any other class yields null and so
      // false.
      if(!src.isPrimitive())
        src = primitiveOf(src);
        
      if(src == null)
        return false;
      
      byte toIndex = primitiveIndex(trg);
      byte fromIndex = primitiveIndex(src);
      
      // boolean and void have no index, so no widening involves them.
      if(toIndex == -1 || fromIndex == -1)
        return false;
      
      if(!conversionTable[fromIndex][toIndex])
        return false;
    }
    else if(!trg.equals(src))
      return false;
    
    return true;
  }
  
  public static byte primitiveIndex(Class<?> primitiveType)
  {
    if(primitiveType.equals(char.class))
      return 0;
    if(primitiveType.equals(byte.class))
      return 1;
    if(primitiveType.equals(short.class))
      return 2;
    if(primitiveType.equals(int.class))
      return 3;
    if(primitiveType.equals(long.class))
      return 4;
    if(primitiveType.equals(double.class))
      return 5;
    if(primitiveType.equals(float.class))
      return 6;
    
    return -1;
  }
  
  /**
   * Returns null for any class that is not one of the nine wrappers.
   */
  public static Class primitiveOf(Class<?> wrapperType)
  {
    return wrapperToPrimitive.get(wrapperType);
  }
  
  public static Class wrapperOf(Class<?> primType)
  {
    return primitiveToWrapper.get(primType);
  }
  
  /**
   * Needs exact equality, with no widening or boxing: an int argument does not match a long
   * parameter.
   */
  public static boolean matchesMethod(Method md, Class<?>... argTypes)
  {
    Class<?>[] params = md.getParameterTypes();
    
    if(argTypes.length != params.length)
      return false;
    
    for(int i=0; i<argTypes.length; i++)
      if(!isSameType(argTypes[i], params[i]))
        return false;
      
    return true;
  }
  
  public static boolean matchesParams(MethodBase md, TypeRef... argTypes)
  {
    ParamInfo[] params = md.getParameters();
    
    if(argTypes.length != params.length)
      return false;
    
    for(int i=0; i<argTypes.length; i++)
      if(!ValueConverter.objectsEqual(((ClassInfo)argTypes[i]).type, ((ClassInfo)params[i].type).type))
        return false;
      
    return true;
  }
  
  public static boolean acceptsArgs(Constructor ctr, Object... args)
  {
    Class[] params = ctr.getParameterTypes();
    
    if(args.length != params.length)
      return false;
    
    for(int i=0; i<args.length; i++)
    {
      // A null argument fits any reference parameter but no primitive one, since null cannot
      // unbox.
      if(args[i] == null)
      {
        if(params[i].isPrimitive())
          return false;
      }
      else if(!isConvertible(args[i].getClass(), params[i]))
        return false;
    }
      
    return true;
  }
  
  public static boolean isSameType(Class<?> from, Class<?> to)
  {
    return ValueConverter.objectsEqual(from, to);
  }
}
