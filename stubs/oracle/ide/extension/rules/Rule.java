/*
 * Stand-in for the host IDE's API (oracle.ide.extension.rules.Rule): a rule declared in a
 * manifest: the type (the id of its rule function) and its parameters.
 */
package oracle.ide.extension.rules;

import java.util.Map;
import java.util.Set;

public final class Rule
{
  final String type;
  final Map<String, RuleFunctionParameter> parameters;

  Rule(String type, Map<String, RuleFunctionParameter> parameters)
  {
    this.type = type;
    this.parameters = parameters;
  }

  public boolean matchesType(Set<String> types)
  {
    return types.contains(type);
  }
}
