/*
 * Stand-in for the host IDE's API (oracle.ide.extension.rules.RuleFunctionParameter): a parameter
 * of a rule.
 */
package oracle.ide.extension.rules;

public final class RuleFunctionParameter
{
  private final String value_;

  RuleFunctionParameter(String value)
  {
    value_ = value;
  }

  public String getValue()
  {
    return value_;
  }
}
