/*
 * Routes the shaping element of a deployment hook to one NestedHookHandler that this instance owns
 * and reuses on every start call; the static accessor returns whatever instance the
 * DeploymentHookHandler keeps rather than making a new one.
 */
package oracle.jdevimpl.deploy.hook;

import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;

public class DeployShapingHandler extends BaseElementVisitor{
  final static ElementName EN_DEPLOY_SHAPING = e("shaping");

  final NestedHookHandler nestedHookHandler_ = new NestedHookHandler(this);

  public static DeployShapingHandler getDeployShapingHandler(){
    DeploymentHookHandler deployHook = DeploymentHookHandler.getDeploymentHookHandler();
    return deployHook.getDeployShapingHandler();
  }

  // hook-handler children and nested hooks are handled by the nested handler.
  public void start(ElementStartContext context){
    context.registerChildVisitor(NestedHookHandler.EN_HOOK_HANDLER, nestedHookHandler_);
    context.registerVisitorFactory(nestedHookHandler_);
  }

  /**
   * Delegates the lookup to the nested handler, which was built with this visitor as its owner.
   */
  public ElementVisitor getNestedVisitor(ElementName elementName) {
    return nestedHookHandler_.getVisitor(elementName);
  }
}
