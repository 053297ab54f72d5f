/*
 * Namespaced part base whose getNamespaces returns one static, initially empty prefix map that
 * every subclass shares.
 */
package app.contenttype;

import app.collections2.SortedDictionary;

public abstract class AbstractSharedMapPartType extends NamespacedPart
{
  public static final SortedDictionary<String, String> prefixMappingsTemplate = new SortedDictionary<String, String>()
  {
  };
  
  @Override
  public SortedDictionary<String, String> getNamespaces()
  {
      return prefixMappingsTemplate;
  }
}
