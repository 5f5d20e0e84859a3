/*
 * Stand-in for the host IDE's API (oracle.ide.model.TechId): the id of a technology.
 */
package oracle.ide.model;

public final class TechId
{
  final String key;

  TechId(String key)
  {
    this.key = key;
  }
}
