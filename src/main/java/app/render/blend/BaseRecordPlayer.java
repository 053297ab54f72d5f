/*
 * Abstract BaseHandler subtype that declares no members of its own.
 */
package app.render.blend;

import emf.render.BaseHandler;

public abstract class BaseRecordPlayer extends BaseHandler {}
