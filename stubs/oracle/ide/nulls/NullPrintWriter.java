/*
 * Stand-in for the host IDE's API (oracle.ide.nulls.NullPrintWriter): a PrintWriter that discards
 * what it is given.
 */
package oracle.ide.nulls;

import java.io.PrintWriter;
import java.io.Writer;

public class NullPrintWriter extends PrintWriter
{
  public NullPrintWriter()
  {
    super(Writer.nullWriter());
  }
}
