/*
 * Stand-in for the host IDE's API (oracle.ide.extension.rules.RuleEngine): evaluates the rules
 * that the manifests declare. On first use it reads the <rules> of every manifest that the thread's
 * context class loader finds, in this stand-in's own form:
 *
 *   <rules>
 *     <rule-function id="..." class="a RuleFunction"/>
 *     <rule id="..." type="id of a rule-function">
 *       <parameter name="...">value</parameter>
 *     </rule>
 *   </rules>
 */
package oracle.ide.extension.rules;

import java.util.HashMap;
import java.util.Map;

import javax.ide.extension.ExtensionRegistry;

import oracle.ide.Context;

import org.w3c.dom.Element;

public final class RuleEngine
{
  private static RuleEngine instance_;
  private final Map<String, RuleFunction> functions_ = new HashMap<String, RuleFunction>();
  private final Map<String, Rule> rules_ = new HashMap<String, Rule>();

  private RuleEngine()
  {
  }

  public static synchronized RuleEngine getInstance()
  {
    if (instance_ == null)
    {
      instance_ = new RuleEngine();
      instance_.load(Thread.currentThread().getContextClassLoader());
    }
    return instance_;
  }

  private void load(ClassLoader loader)
  {
    for (Element manifest : ExtensionRegistry.readManifests(loader))
    {
      for (Element rules : ExtensionRegistry.children(manifest, "rules"))
      {
        for (Element f : ExtensionRegistry.children(rules, "rule-function"))
          functions_.put(f.getAttribute("id"), (RuleFunction)ExtensionRegistry.create(loader, f.getAttribute("class")));
        for (Element r : ExtensionRegistry.children(rules, "rule"))
        {
          Map<String, RuleFunctionParameter> parameters = new HashMap<String, RuleFunctionParameter>();
          for (Element p : ExtensionRegistry.children(r, "parameter"))
            parameters.put(p.getAttribute("name"), new RuleFunctionParameter(p.getTextContent().trim()));
          rules_.put(r.getAttribute("id"), new Rule(r.getAttribute("type"), parameters));
        }
      }
    }
  }

  /** The rule of that id, or null. */
  public Rule getRule(String id)
  {
    return rules_.get(id);
  }

  /** False for a rule that cannot be evaluated. */
  public boolean evaluateRule(String id, Context context)
  {
    try
    {
      return evaluateRuleOrThrow(id, context);
    }
    catch (RuleEvaluationException e)
    {
      java.util.logging.Logger.getLogger(RuleEngine.class.getName()).warning(e.getMessage());
      return false;
    }
  }

  public boolean evaluateRuleOrThrow(String id, Context context) throws RuleEvaluationException
  {
    Rule rule = rules_.get(id);
    RuleFunction function = rule == null ? null : functions_.get(rule.type);
    if (function == null)
      throw new RuleEvaluationException(rule == null ? "Unknown rule " + id :
                                        "Unknown rule function " + rule.type + " of rule " + id, null);
    try
    {
      return function.evaluate(new RuleEvaluationContext(context), rule.parameters);
    }
    catch (RuntimeException e)
    {
      throw new RuleEvaluationException("Rule " + id + " failed: " + e, e);
    }
  }
}
