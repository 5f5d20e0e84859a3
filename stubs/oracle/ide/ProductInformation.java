/*
 * Stand-in for the host IDE's API (oracle.ide.ProductInformation): the name of the running host.
 */
package oracle.ide;

public final class ProductInformation
{
  private static final ProductInformation instance_ = new ProductInformation();

  public static ProductInformation getProductInformation()
  {
    return instance_;
  }

  public String getName()
  {
    return "Stand-in host";
  }
}
