/*
 * Supplies OpenXPS namespace URIs. Base, core and relationship share the root schema namespace,
 * while resource-dictionary keys and document structure use their own sub-namespaces under it.
 */
package app.codec2;

public final class XpsNamespaces extends NamespaceSet {
   @Override
   public final String getBaseNamespace() {
      return "http://schemas.openxps.org/oxps/v1.0";
   }

   @Override
   public final String getCoreNamespace() {
      return "http://schemas.openxps.org/oxps/v1.0";
   }

   @Override
   public final String getKeyNamespace() {
      return "http://schemas.openxps.org/oxps/v1.0/resourcedictionary-key";
   }

   @Override
   public final String getRelationshipNamespace() {
      return "http://schemas.openxps.org/oxps/v1.0";
   }

   @Override
   public final String getStructureNamespace() {
      return "http://schemas.openxps.org/oxps/v1.0/documentstructure";
   }
}
