/*
 * Abstract check that decides whether a record array fits a byte stream.
 */
package app.wmf.handlers;

import app.io2.ByteStream;
import app.wmf.model.BaseRecord;

public abstract class ArgumentChecker
{
   public abstract boolean matches(BaseRecord[] args, ByteStream source);
}
