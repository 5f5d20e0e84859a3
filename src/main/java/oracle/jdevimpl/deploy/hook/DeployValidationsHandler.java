/*
 * Routes the validations element of a deployment hook to one NestedHookHandler that this instance
 * owns and reuses on every start call; the static accessor returns the instance kept by the
 * DeploymentHookHandler instead of creating another.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;

public class DeployValidationsHandler extends BaseElementVisitor {
  final static ElementName EN_DEPLOY_VALIDATIONS = e("validations");

  final NestedHookHandler nestedHookHandler_ = new NestedHookHandler(this);

  public static DeployValidationsHandler getDeployValidationsHandler(){
    DeploymentHookHandler deployHook = DeploymentHookHandler.getDeploymentHookHandler();
    return deployHook.getDeployValidationsHandler();
  }

  // hook-handler children and nested hooks are handled by the nested handler.
  public void start(ElementStartContext context){
    context.registerChildVisitor(NestedHookHandler.EN_HOOK_HANDLER, nestedHookHandler_);
    context.registerVisitorFactory(nestedHookHandler_);
  }

  /**
   * Delegates the name lookup to the owned nested handler, which was constructed with this visitor
   * as its owner.
   */
  public ElementVisitor getNestedVisitor(ElementName elementName) {
    return nestedHookHandler_.getVisitor(elementName);
  }
}
