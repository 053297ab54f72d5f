package app.office.core.emf.converters;

import app.io2.ByteStream;
import app.chart2.metafile.records.RecordBase;

/** Base class for operators that write a record to a stream. */
abstract public class OperatorBase {
  /** Applies the operator to rec, writing to dst. */
  public abstract boolean apply(RecordBase rec, ByteStream dst);
}
