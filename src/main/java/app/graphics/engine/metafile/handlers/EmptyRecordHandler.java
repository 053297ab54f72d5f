package app.graphics.engine.metafile.handlers;

import emf.render.state.OpHandler;

/**
 * This class adds no members and keeps OpHandler's behaviour unchanged.
 */
public abstract class EmptyRecordHandler extends OpHandler
	{
	}
