package app.events.dispatch;

import emf.render.state.OpHandler;

/**
 * Adds nothing to OpHandler; subclasses supply all handler behaviour themselves.
 */
public abstract class BaseRenderer extends OpHandler {}
