/*
 * A String-keyed HashMap that also lets values be stored and fetched by class, using the class's
 * fully qualified name as the key.
 */
package oracle.jdeveloper.deploy.spi;

import java.util.HashMap;
import java.util.Map;

public class Cookie
  extends HashMap<String, Object>
{
  public Cookie(Map<String, Object> map)
  {
    super(map);
  }
  
  public Cookie() {}
  
  public Cookie(int initialCapacity)
  {
    super(initialCapacity);
  }
  
  public Cookie(int initialCapacity, float loadFactor)
  {
    super(initialCapacity, loadFactor);
  }
  
  public <C> void bind(Class<C> c, Object o)
  {
    // With assertions enabled, a non-null value must be an instance of c. Null is allowed.
    assert ((o == null) || (c.isAssignableFrom(o.getClass())));
    super.put(c.getName(), o);
  }
  
  public <C> C get(Class<C> c)
  {
    // The cast is unchecked. A value of another type stored under the same name through plain put
    // only fails where the caller uses the result.
    return (C)super.get(c.getName());
  }
}
