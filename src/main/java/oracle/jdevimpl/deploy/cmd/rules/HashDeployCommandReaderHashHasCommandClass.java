package oracle.jdevimpl.deploy.cmd.rules;

import java.util.Map;

import oracle.ide.Context;
import oracle.ide.extension.rules.RuleEvaluationContext;
import oracle.ide.extension.rules.RuleFunction;
import oracle.ide.extension.rules.RuleFunctionParameter;
import oracle.javatools.data.HashStructure;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.cmd.DeployCommandState;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandReader;

/**
 * The purpose of this RuleFunction is to answer the question: does
 * this configuration HashStructure represent the command specified by the
 * fully-qualified class name given? If this method returns <b>true</b>, the
 * command class name stored in the HashStructure equals the given class name.
 * If this method returns <b>false</b>, this configuration HashStructure is of
 * a different command.
 */
public class HashDeployCommandReaderHashHasCommandClass extends RuleFunction
{


	/**
	 * Rules parameter name for the class name
	 */
	static final String CLASSNAME_PARAM = "commandClassName";


	/**
	 * Compares the command class name stored in the context's HashStructure
	 * with the class name given by the rule parameter.
	 */
	@Override
	public boolean evaluate(RuleEvaluationContext ruleContext,
	                        Map<String, RuleFunctionParameter> parameters)
	{

		Context ideContext = ruleContext.getIdeContext();

		// get hash structure from context
		HashDeployCommandReader.SpiData spi = new HashDeployCommandReader.SpiData(ideContext);
		// The reader's SpiData wraps the IDE context, so this reads the HashStructure that was
		// bound into that context for the reader being evaluated.
		HashStructure hash = spi.getHashStructure();
		String className = DeployCommandState.getCommandClassName(hash);

		// get class name parameter
		RuleFunctionParameter param = parameters.get(CLASSNAME_PARAM);

			// The parameter is dereferenced without a check, so a rule using this function must
			// always declare the commandClassName parameter.
			String value = param.getValue();
		// A null-tolerant comparison: a missing stored class name matches only a parameter value
		// that is also null, and the match is exact, not by subtype.
		return ModelUtil.areEqual(value, className);
	}
}
