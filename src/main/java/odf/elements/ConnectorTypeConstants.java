/*
 * Shared name table listing the connector type keywords for lookups by name or index.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ConnectorTypeConstants
{
  public static final NameTable2 connectorTypes = new NameTable2(1, new String[] { "standard", "lines", "line", "curve" });
}
