/*
 * Declares no members, so implementing it only marks a type.
 */
package app.chart2;

public interface Tagged5 {
}
