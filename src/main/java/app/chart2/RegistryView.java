/*
 * Marker interface that declares nothing beyond what Collection2 provides.
 */
package app.chart2;

import app.collections.Collection2;

public interface RegistryView extends Collection2 {
}
