/*
 * Stand-in for the host IDE's API (oracle.ide.extension.rules.RuleEvaluationException): a rule that
 * cannot be evaluated.
 */
package oracle.ide.extension.rules;

public class RuleEvaluationException extends Exception
{
  RuleEvaluationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
