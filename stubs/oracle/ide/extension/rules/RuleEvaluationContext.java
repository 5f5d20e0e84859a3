/*
 * Stand-in for the host IDE's API (oracle.ide.extension.rules.RuleEvaluationContext): what a rule
 * is evaluated against.
 */
package oracle.ide.extension.rules;

import oracle.ide.Context;

public final class RuleEvaluationContext
{
  private final Context context_;

  RuleEvaluationContext(Context context)
  {
    context_ = context;
  }

  public Context getIdeContext()
  {
    return context_;
  }
}
