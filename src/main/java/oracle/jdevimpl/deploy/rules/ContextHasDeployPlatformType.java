package oracle.jdevimpl.deploy.rules;

import java.util.Map;

import oracle.ide.Context;
import oracle.ide.extension.rules.RuleEvaluationContext;
import oracle.ide.extension.rules.RuleFunction;
import oracle.ide.extension.rules.RuleFunctionParameter;
import oracle.ide.util.Assert;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

/**
 * Rule function that evaluates true if the active project's current
 * deployment platform type matches the supplied platform type, or
 * extends it when sub-types are included (the default).
<pre>
  <install-function-rule>
    <id>context-has-deploy-platform-type-function-rule</id>
    <implementation>oracle.jdevimpl.deploy.rules.ContextHasDeployPlatformType</implementation>
  </install-function-rule>

    <context-has-deploy-platform-type>
      <platform-type flag-type="string">J2EE</platform-type>
    </context-has-deploy-platform-type>

    <context-has-deploy-platform-type>
      <platform-type flag-type="string">BPELP</platform-type>
      <include-sub-types flag-type="string">true</include-sub-types>
    </context-has-deploy-platform-type>

</pre>

 **/

public class ContextHasDeployPlatformType extends RuleFunction {

    /** default constructor. */
    public ContextHasDeployPlatformType() {
        super();
    }

    /**
     * Determine if the current deployment platform type matches the passed platform type.
     * @param ruleContext The objects involved in the evaluation. This always includes the active context.
     * @param parms The runtime parameters (as defined in the rule corresponding
     *        to this instance of the function. This typically includes the declared parameters.
     * @return <code>boolean</code> Returns true if the current deployment platform type
     *  equals the passed platform type or, with sub-types included, extends it.
     */

    public boolean evaluate(RuleEvaluationContext ruleContext,
                            Map<String, RuleFunctionParameter> parms) {

        // A missing platform-type parameter leaves platformParam null, which reaches the
        // NullPointerException handler below rather than failing the rule system.
        RuleFunctionParameter platformParam = parms.get("platform-type");
        RuleFunctionParameter subTypesParam = parms.get("include-sub-types");
        PlatformType platformType = null;
        // Sub-types are included unless include-sub-types is given; any value other than "true"
        // (case ignored) turns them off.
        boolean subTypes = subTypesParam == null ? 
                        true : Boolean.parseBoolean(subTypesParam.getValue());
        
        try {
            // The value must match a PlatformType constant name exactly, e.g. "J2EE"; an unknown
            // name is logged and the rule evaluates false.
            platformType = PlatformType.valueOf(platformParam.getValue());
        } catch (IllegalArgumentException e) {
            Assert.println("Illegal value '" + 
                                platformParam.getValue() +
                    "' in context-has-platform-type rule");
            return false;
        } catch (NullPointerException e) {
            Assert.println("Null value for platform-type" + 
                    " in context-has-platform-type rule");
            return false;
        }

        // The platform is read from the shell adapter for the IDE context being evaluated, so the
        // answer follows the active project.
        Context context = ruleContext.getIdeContext();
        Platform platform = 
                    ShellAdapter.getInstance(context).getPlatform();


        // With no current deployment platform the rule is false whatever type was asked for.
        if (platform == null) {
            return false;
        } else if (subTypes) {
            // isExtensionOf decides the match here; equals is used only when sub-types are turned
            // off.
            return  platform.getType().isExtensionOf(platformType);
        } else {
            return platform.getType().equals(platformType);
        }
    }
}
