/*
 * Stores the entity, notation and element declarations of a DTD and builds per-document readers
 * from them. The constructor scans the element declarations once to record whether any carries
 * default attributes; createKeyValueStore then hands that flag, the element declarations and the
 * general entities to a validating or non-validating reader, chosen by the validating flag. Static
 * helpers report redefinitions and merge declaration maps without overwriting.
 */
package app.codec2;

import com.aspose.words.internal.zz1E;
import com.aspose.words.internal.zzZQU;

import app.helpers.Calculations;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DtdSubset extends AbstractEntry {
  public final boolean standalone;
  public final HashMap<String, NamedUrlResource> generalEntities;
  public final Set<String> generalEntityNames;
  public final HashMap<String, NamedUrlResource> parameterEntities;
  public final Set<String> parameterEntityNames;
  public final HashMap<String, Labeled> notations;
  public final HashMap<QualifiedName, ElementDecl> elementDecls;
  public final boolean validating;
  public final boolean hasDefaultAttrs;
  /**
   * Both caches start null in the constructor and are not filled anywhere in this class.
   */
  public transient volatile List<NamedUrlResource> cachedEntityList;
  public transient List<Labeled> cachedNotationList;

  public DtdSubset(boolean standalone, HashMap<String, NamedUrlResource> generalEntities, Set<String> generalEntityNames, HashMap<String, NamedUrlResource> parameterEntities, Set<String> parameterEntityNames, HashMap<String, Labeled> notations, HashMap<QualifiedName, ElementDecl> elementDecls, boolean validating) {
    this.cachedEntityList = null;
    this.cachedNotationList = null;
    this.standalone = standalone;
    this.generalEntities = generalEntities;
    this.generalEntityNames = generalEntityNames;
    this.parameterEntities = parameterEntities;
    this.parameterEntityNames = parameterEntityNames;
    this.notations = notations;
    this.elementDecls = elementDecls;
    this.validating = validating;
    boolean flag = false;
    // Stops at the first declaration whose defaultAttrs is non-null; a null map, or one where
    // every defaultAttrs is null, leaves the flag false.
    if (elementDecls != null) {
      Iterator<ElementDecl> iterator = elementDecls.values().iterator();

      while (true) {
        if (!iterator.hasNext()) {
          flag = false;
          break;
        }

        ElementDecl decl = iterator.next();
        if (decl.defaultAttrs != null) {
          flag = true;
          break;
        }
      }
    }
    this.hasDefaultAttrs = flag;
  }

  public static DtdSubset create(boolean standalone, HashMap<String, NamedUrlResource> generalEntities, Set<String> generalEntityNames, HashMap<String, NamedUrlResource> parameterEntities, Set<String> parameterEntityNames, HashMap<String, Labeled> notations, HashMap<QualifiedName, ElementDecl> elementDecls, boolean validating) {
    return new DtdSubset(standalone, generalEntities, generalEntityNames, parameterEntities, parameterEntityNames, notations, elementDecls, validating);
  }

  public static void throwNotationRedefined(Labeled oldNotation, Labeled newNotation) throws zz1E {
    // The message names the new notation and where the old one was defined, while the exception
    // carries the new notation's location.
    String msg = MessageFormat.format("Trying to redefine notation \"{0}\" (originally defined at {1})", newNotation.getName(), oldNotation.getLocation().toString());
    throw new zzZQU(msg, newNotation.getLocation());
  }

  public static void throwElementRedefined(ElementDecl elementdecl, SourceLocator2 location) throws zz1E {
    // Here the location shown in the message comes from the existing declaration, and the location
    // passed to the exception is the caller's.
    String msg = MessageFormat.format("Trying to redefine element \"{0}\" (originally defined at {1})", elementdecl.name.toString(), elementdecl.location.toString());
    throw new zzZQU(msg, location);
  }

  // Copies entries of b into a, keeping values already present in a
  public static <K, V> void mergeMaps(Map<K, V> a, Map<K, V> b) {
    Iterator<Map.Entry<K, V>> iterator = b.entrySet().iterator();

    while (iterator.hasNext()) {
      Map.Entry<K, V> entry = iterator.next();
      K key = entry.getKey();
      // Putting and then restoring keeps a's value: with a={x:1} and b={x:2,y:3}, a ends as
      // {x:1,y:3}. A key mapped to null in a counts as absent and takes b's value.
      V old = a.put(key, entry.getValue());
      if (old != null) {
        a.put(key, old);
      }
    }
  }

  @Override
  public final KeyValueStore createKeyValueStore(ReaderInput source) throws zz1E {
    return this.validating ? new ValidatingEntityReader(this, source, this.hasDefaultAttrs, this.elementDecls, this.generalEntities) : new TextCollector(this, source, this.hasDefaultAttrs, this.elementDecls, this.generalEntities);
  }

  @Override
  public final String toString() {
    StringBuilder builder = Calculations.newBuilderFrom("[DTDSubset: ");
    HashMap<String, NamedUrlResource> entities = this.generalEntities;
    // A null entity map prints as 0, giving "[DTDSubset: 0 general entities]".
    builder.append(entities == null ? 0 : entities.size()).append(" general entities");
    return builder.append(']').toString();
  }
}
