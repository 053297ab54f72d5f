/*
 * Disposable source of part settings: takes a part name and returns an extended-properties URI and
 * three related objects.
 */
package app.chart;

import app.text.Disposable;
import app.layout.model.Font;

public interface OfficeNamespaces extends Disposable {
   void setPartName(String name);

   String getExtendedPropsUri();
   Color2 getCustomPropsPart();

   FlagSet2 getRelationshipsFactory();

   Font getSchemaContext();
}
