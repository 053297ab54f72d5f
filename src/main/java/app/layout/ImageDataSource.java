/*
 * Declares two accessors, both allowed to throw: one opens a stream value and one returns
 * metadata.
 */
package app.layout;

public interface ImageDataSource
{
	ChartDefaults2 openStream() throws Exception;
	ParaProps getMetadata() throws Exception;
}
