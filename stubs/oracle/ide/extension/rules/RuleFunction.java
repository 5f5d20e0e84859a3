/*
 * Stand-in for the host IDE's API (oracle.ide.extension.rules.RuleFunction): the code behind a type
 * of rule, evaluated with a rule's parameters.
 */
package oracle.ide.extension.rules;

import java.util.Map;

public abstract class RuleFunction
{
  protected RuleFunction()
  {
  }

  public abstract boolean evaluate(RuleEvaluationContext context,
                                   Map<String, RuleFunctionParameter> parameters);
}
