/*
 * Rule function that tells whether the deploy command held in the writer SPI data of the IDE
 * context is of the class named by the shared commandClassName rule parameter, so a rule can pick
 * a hash writer for each command type.
 */
package oracle.jdevimpl.deploy.cmd.rules;

import java.util.Map;

import oracle.ide.Context;
import oracle.ide.extension.rules.RuleEvaluationContext;
import oracle.ide.extension.rules.RuleFunction;
import oracle.ide.extension.rules.RuleFunctionParameter;
import oracle.ide.util.ClassUtils;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandWriter;

public class HashDeployCommandWriterIsCommand extends RuleFunction
{

	@Override
	public boolean evaluate(RuleEvaluationContext ruleContext,
	                        Map<String, RuleFunctionParameter> parameters)
	{

		Context ideContext = ruleContext.getIdeContext();

		// get command from context
		HashDeployCommandWriter.SpiData spi = new HashDeployCommandWriter.SpiData(ideContext);
		DeployCommand cmd = spi.getCommand();

		// get class name parameter
		RuleFunctionParameter param = parameters.get(HashDeployCommandReaderHashHasCommandClass.CLASSNAME_PARAM);

		// With no command in the context, the rule never matches.
		if (cmd == null)
			return false;

			return ClassUtils.isInstanceOf(cmd.getClass(), param.getValue());
	}
}
