/*
 * Reads <deployer-listener> declarations from extension manifests and turns each into one
 * registered deployment listener that also serves as its own firing condition. The visitor gathers
 * a listener's child elements into a HookDeployerListener kept in the element's scope data. It
 * fills the sequence, class, platform, technology-scope, priority and rule fields as each child
 * element ends, and registers the listener with DeploymentManager when the enclosing element ends.
 * At deploy time shouldFire tests each configured filter against the event and shell state, and
 * the callbacks create the declared listener class once and forward to it.
 */
package oracle.jdevimpl.deploy.hook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;

import javax.ide.extension.ElementEndContext;
import javax.ide.extension.ElementName;
import javax.ide.extension.ElementStartContext;
import javax.ide.extension.ElementVisitor;
import javax.ide.extension.ElementVisitorFactory;
import javax.ide.util.MetaClass;

import oracle.ide.Context;
import oracle.ide.extension.rules.Rule;
import oracle.ide.extension.rules.RuleEngine;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.Workspace;
import oracle.ide.util.Assert;
import oracle.javatools.util.ModelUtil;
import oracle.jdeveloper.deploy.DefaultDeployerListener;
import oracle.jdeveloper.deploy.DeployEvent;
import oracle.jdeveloper.deploy.Deployer;
import oracle.jdeveloper.deploy.DeployerListener;
import oracle.jdeveloper.deploy.DeploymentManager;
import oracle.jdeveloper.deploy.ListenerCondition;
import oracle.jdeveloper.deploy.VetoableDeployException;
import oracle.jdeveloper.deploy.meta.CustomMetaClass;
import oracle.jdeveloper.deploy.meta.Platform;
import oracle.jdeveloper.deploy.meta.PlatformType;
import oracle.jdeveloper.deploy.shell.ShellAdapter;

/**
 * One instance is the visitor for the listeners container, for each listener element and, through
 * getVisitor, for every element nested in a listener, so start and end choose their branch purely
 * by element name.
 */
public class DeployerListenersHandler extends BaseElementVisitor implements
                                                                 ElementVisitorFactory
{
    /**
     * Names are built through e(), so all of them share one namespace; start and end compare
     * incoming names against these constants with equals.
     */
    static final ElementName    EN_DEPLOYER_LISTENERS = e("deployer-listeners");
    static final ElementName    EN_DEPLOYER_LISTENER = e("deployer-listener");
    static final ElementName    EN_DEPLOYABLE_CLASS = e("deployable-class");
    static final ElementName    EN_DEPLOYER_CLASS = e("deployer-class");
    static final ElementName    EN_CURRENT_SEQUENCE = e("current-sequence");
    static final ElementName    EN_ANCESTOR_SEQUENCE = e("ancestor-sequence");
    static final ElementName    EN_PLATFORM_TYPE = e("platform-type");
    static final ElementName    EN_TECHNOLOGY_SCOPE = e("technology-scope");
    static final ElementName    EN_TECHNOLOGY_KEY = e("key");
    static final ElementName    EN_PRIORITY = e("priority");
    static final ElementName    EN_LISTENER_CLASS = e("listener-class");

    /**
     * Attribute names read in start: rule on <deployer-listener>, in and match on
     * <technology-scope>.
     */
    static final String         ATTR_RULE = "rule";
    static final String         ATTR_IN = "in";
    static final String         ATTR_MATCH = "match";

    /**
     * Accepted values of the match attribute; when it is absent the all policy applies.
     */
    static final String         MATCH_ALL = "all";
    static final String         MATCH_ANY = "any";

    /**
     * Accepted values of the in attribute; when it is absent only the current project is
     * consulted.
     */
    static final String         TECHSCOPE_IN_CURRENT_PROJECT = "current-project";
    static final String         TECHSCOPE_IN_ANY_PROJECT = "any-project";
    static final String         TECHSCOPE_IN_ALL_PROJECTS = "all-projects";

    @Override
    public void start(ElementStartContext context)
    {
        ElementName name = context.getElementName();
        if (EN_DEPLOYER_LISTENERS.equals(name))
        {
            // Only <deployer-listener> children of the container are routed back to this visitor.
            context.registerChildVisitor(EN_DEPLOYER_LISTENER, this);
        }
        else if (EN_DEPLOYER_LISTENER.equals(name))
        {
            // watch for attributes on the deployer-listener element
            HookDeployerListener listener = new HookDeployerListener();
            // The rule attribute may be absent, leaving rule null, which shouldFire treats as no
            // rule check.
            listener.rule = context.getAttributeValue(ATTR_RULE);
            // Stored with its class as key, so the start and end calls of nested elements, which
            // run inside this element's scope, find the same object.
            context.getScopeData().put(HookDeployerListener.class, listener);
            // With this handler as factory, getVisitor returns it for every nested element name,
            // so each child reaches the branches of start and end.
            context.registerVisitorFactory(this);
        }
        else if (EN_TECHNOLOGY_SCOPE.equals(name))
        {
            // Precondition: the enclosing <deployer-listener> has already put its listener into
            // scope data.
            HookDeployerListener listener = (HookDeployerListener)context.getScopeData()
                                                                         .get(HookDeployerListener.class);
            // Starts an empty scope; each <key> child adds one TechId when it ends, and the end of
            // this element drops the scope again if no key was added.
            listener.techScope = new TechnologyScope();
            
            // "match" attribute should be all (default) or any
            String match = context.getAttributeValue(ATTR_MATCH);
            // The condition holds only for a present value other than any or all; that value is
            // reported and listener.match keeps the all-keys policy, because only any changes it.
            Assert.printStackTrace((match != null && !MATCH_ANY.equals(match) && !MATCH_ALL.equals(match)),
                                   "Value of 'match' attribute should be 'any' or 'all' in <technology-scope> element.");
            if (MATCH_ANY.equals(context.getAttributeValue(ATTR_MATCH)))
            {
                listener.match = HookDeployerListener.MATCH_ANY_POLICY;
            }

            // "in" attribute should be current-project (default), any-project, all-projects
            String in = context.getAttributeValue(ATTR_IN);
            // An absent or unrecognised value leaves techScopeIn at CURRENT_PROJECT_ONLY_POLICY;
            // the check only reports the unrecognised case.
            Assert.printStackTrace((in != null && !TECHSCOPE_IN_CURRENT_PROJECT.equals(in)
                                    && !TECHSCOPE_IN_ANY_PROJECT.equals(in) && !TECHSCOPE_IN_ALL_PROJECTS.equals(in)),
                                   "Value of 'in' attribute should be 'current-project', 'any-project' or 'all-projects' in <technology-scope> element.");
            if (TECHSCOPE_IN_ANY_PROJECT.equals(in))
            {
                listener.techScopeIn = HookDeployerListener.ANY_PROJECT_IN_WORKSPACE_POLICY;
            }
            else if (TECHSCOPE_IN_ALL_PROJECTS.equals(in))
            {
                listener.techScopeIn = HookDeployerListener.ALL_PROJECTS_IN_WORKSPACE_POLICY;
            }
        }
    }
    
    /**
     * Tells whether the rule with this id is of the project-has-techscope type, which end accepts
     * in place of a deployable class or technology scope; a null id counts as no such rule.
     */
    static private boolean isTechScopeRule(String ruleId)
    {
        if (ruleId == null)
        {
            return false;
        }
        RuleEngine engine = RuleEngine.getInstance();
        Rule rule = engine.getRule(ruleId);
        return rule.matchesType(Collections.singleton("project-has-techscope"));
    }

    @Override
    public void end(ElementEndContext context)
    {
        ElementName en = context.getElementName();
        // Every end call, nested elements included, reads the listener created by the start of the
        // enclosing <deployer-listener>.
        HookDeployerListener listener = (HookDeployerListener)context.getScopeData()
                                                                     .get(HookDeployerListener.class);
        if (EN_DEPLOYABLE_CLASS.equals(en))
        {
            // The resulting MetaClass is only used in shouldFire, where the runtime class of the
            // element being deployed is tested against it with CustomMetaClass.isAssignable.
            listener.deployable = makeMetaClass(context);
        }
        else if (EN_DEPLOYER_CLASS.equals(en))
        {
            // Tested in shouldFire against the class of the event's deployer.
            listener.deployer = makeMetaClass(context);
        }
        else if (EN_CURRENT_SEQUENCE.equals(en))
        {
            // The sequence name is trimmed and mapped to its numeric id; shouldFire compares ids
            // only when the stored id is above zero, so the default -1 accepts any sequence.
            String sequence = context.getText().trim();
            assert ModelUtil.hasLength(sequence);
            int sequenceId = DeploymentManager.getDeploymentSequenceId(sequence);
            listener.currentSequence = sequenceId;
        }
        else if (EN_ANCESTOR_SEQUENCE.equals(en))
        {
            String sequence = context.getText().trim();
            assert ModelUtil.hasLength(sequence);
            int sequenceId = DeploymentManager.getDeploymentSequenceId(sequence);
            // Each <ancestor-sequence> appends one id, so several may be given; shouldFire passes
            // the whole array to the shell's isDeploying.
            listener.addAncestor(sequenceId);
        }
        else if (EN_LISTENER_CLASS.equals(en))
        {
            // The class that callbacks are forwarded to once instantiated; the assert at the
            // listener's end expects it to be set.
            listener.delegate = makeMetaClass(context);
        }
        else if (EN_TECHNOLOGY_KEY.equals(en))
        {
            // Keys are resolved through TechnologyRegistry; an unknown key is logged and skipped,
            // so a scope whose keys are all unknown ends up empty and is dropped at the end of
            // <technology-scope>.
            String techKey = context.getText().trim();
            TechnologyRegistry reg = TechnologyRegistry.getInstance();
            TechId id = reg.getTechId(techKey);
            if (id == null)
            {
                log(context, Level.SEVERE, "Technology key " + techKey +
                                           " not in registry");
            }
            else
            {
                listener.techScope.add(id);
            }
        }
        else if (EN_TECHNOLOGY_SCOPE.equals(en))
        {
            if (listener.techScope.getTechnologyKeys().length == 0)
            {
                // A technology scope without keys is treated as if none was given
                listener.techScope = null;
            }
        }
        else if (EN_PLATFORM_TYPE.equals(en))
        {
            try
            {
                // The trimmed text must be the exact name of a PlatformType constant; on any
                // failure the stack trace is printed and platformType stays null, which turns the
                // platform check off.
                PlatformType ptype = PlatformType.valueOf(context.getText().trim());
                listener.platformType = ptype;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else if (EN_PRIORITY.equals(en))
        {
            try
            {
                // The field initializer gives 0.5; text 0.8 yields 0.8f, while unparsable text
                // such as high prints a message and keeps 0.5f.
                float f = Float.parseFloat(context.getText().trim());
                listener.priority = f;
            }
            catch (NumberFormatException e)
            {
                System.out.println("Invalid priority value in deployer-listener hook");
                e.printStackTrace();
            }
        }
        else if (EN_DEPLOYER_LISTENER.equals(en))
        {
            // Every child element has ended by now, so the listener is fully populated before it
            // is registered.
            assert listener.delegate != null;
            // Warns only when none of the three scoping means is present; the listener is
            // registered either way.
            if( (listener.deployable == null) && (listener.techScope == null) && !isTechScopeRule(listener.rule)){
                context.getLogger().warning(String.format("%s: %s (%s)", "<deployer-listener> hook should specify a deployable-class or tech-scope elements or a tech-scope rule ",context.getExtension().getID(), context.getExtension().getName()));
            }
            // The same object is passed as condition and as listener, so its shouldFire gates the
            // callbacks it receives, together with the parsed priority.
            DeploymentManager.addDeployerListener(listener, listener,
                                                  listener.priority);
        }
    }

    /**
     * Returns this handler for any name, which lets one instance handle every child of a
     * <deployer-listener>.
     */
    public ElementVisitor getVisitor(ElementName name)
    {
        return this;
    }

    /**
     * Holds one declared listener's filters and forwards deployment callbacks to a lazily created
     * instance of the declared class.
     */
    private static class HookDeployerListener implements ListenerCondition,
                                                         DeployerListener
    {
        /**
         * -1 means no current-sequence filter, since shouldFire only compares ids above zero.
         */
        int                  currentSequence = -1;
        /**
         * Empty means no ancestor filter; addAncestor grows it by one per element.
         */
        int[]                ancestorSequences = new int[0];
        MetaClass            deployable;
        MetaClass            deployer;
        TechnologyScope      techScope = null;    // evolving TechnologyScope from key elements
        /**
         * Defaults kept when <technology-scope> has no in or match attribute.
         */
        TechScopeInPolicy    techScopeIn = CURRENT_PROJECT_ONLY_POLICY;
        MatchPolicy          match = MATCH_ALL_POLICY;
        MetaClass<DeployerListener> delegate;
        PlatformType         platformType;
        /**
         * Stays null until the first callback reaches listener().
         */
        DeployerListener     listener = null;
        float                priority = 0.5f;
        String               rule;
        
        /**
         * Chooses which projects' technology keys a listener scope is tested against; NO_KEYS is
         * used when no project is found.
         */
        interface TechScopeInPolicy 
        {
            public static final String[] NO_KEYS = new String[]{};
            
            /** Returns whether the listener scope matches the technology keys of the projects this policy selects from the Context. */
            public boolean isTechScopeIn(Context context, TechnologyScope listenerScope, MatchPolicy matchPolicy);
        }
        
        /**
         * Decides whether a set of project keys satisfies a listener scope.
         */
        interface MatchPolicy
        {
            public boolean isMatch(TechnologyScope listenerScope, String [] keys);
        }
        
        /**
         * Builds a scope from the project keys and asks whether it contains the listener scope:
         * listener {A, B} matches project keys {A, B, C} but not {B, C}.
         */
        static final MatchPolicy MATCH_ALL_POLICY = new MatchPolicy() {
          @Override
          public boolean isMatch(TechnologyScope listenerScope, String [] keys)
          {
              TechnologyScope techScope = new TechnologyScope();
              techScope.setTechnologyKeys(keys);
              return techScope.contains(listenerScope);
          }            
        };
        
        /**
         * Succeeds at the first listener key found among the project keys, so listener {A, B}
         * against {B, C} matches on B; an empty listener scope never matches.
         */
        static final MatchPolicy MATCH_ANY_POLICY = new MatchPolicy() {
          @Override
          public boolean isMatch(TechnologyScope listenerScope, String [] keys)
          {
              HashSet<String> keysSet = new HashSet<String>();
              Collections.addAll(keysSet, keys);
              for (String key : listenerScope.getTechnologyKeys())
              {
                  if (keysSet.contains(key))
                  {
                      return true;
                  }
              }
              return false;
          }            
        };
   
        /**
         * Uses only the context's project; with no project the key list is empty and the result is
         * whatever the match policy gives for no keys.
         */
        static final TechScopeInPolicy CURRENT_PROJECT_ONLY_POLICY = new TechScopeInPolicy() 
        {
          @Override
          public boolean isTechScopeIn(Context context, TechnologyScope listenerScope, MatchPolicy matchPolicy)
          {
              Project project = context.getProject();
              String[] keys = NO_KEYS;
              if (project != null)
              {
                  keys = TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().getTechnologyKeys();
              }
              return matchPolicy.isMatch(listenerScope, keys);
          }
        };

        /**
         * Tests each workspace project on its own and stops at the first match; no workspace, or
         * no matching project, gives false.
         */
        static final TechScopeInPolicy ANY_PROJECT_IN_WORKSPACE_POLICY = new TechScopeInPolicy() 
        {
          @Override
          public boolean isTechScopeIn(Context context, TechnologyScope listenerScope, MatchPolicy matchPolicy)
          {
              Workspace workspace = context.getWorkspace();
              if (workspace != null)
              {
                  Iterator<Element> iterator = workspace.getChildren();
                  while (iterator.hasNext())
                  {
                      // Every workspace child is cast to Project, so the children are expected to
                      // be projects.
                      Project project = (Project)iterator.next();
                      String[] keys = TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().getTechnologyKeys();
                      if (matchPolicy.isMatch(listenerScope, keys))
                      {
                          return true;
                      }
                  }
              }
              return false;
          }
        };
        
        /**
         * Merges the keys of all workspace projects into one list and tests it once, so keys may
         * come from different projects: projects {A} and {B} satisfy listener {A, B} under the all
         * policy here, while the any-project policy rejects them.
         */
        static final TechScopeInPolicy ALL_PROJECTS_IN_WORKSPACE_POLICY = new TechScopeInPolicy() 
        {
          @Override
          public boolean isTechScopeIn(Context context, TechnologyScope listenerScope, MatchPolicy matchPolicy)
          {
              Workspace workspace = context.getWorkspace();
              String[] keys = NO_KEYS;
              if (workspace != null)
              {
                  Iterator<Element> iterator = workspace.getChildren();
                  ArrayList<String> keysList = new ArrayList<String>();
                  while (iterator.hasNext())
                  {
                      Project project = (Project)iterator.next();
                      Collections.addAll(keysList, TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().getTechnologyKeys());
                  }
                  keys = keysList.toArray(new String[keysList.size()]);
              }
              return matchPolicy.isMatch(listenerScope, keys);
          }
        };
              
        /**
         * Copies into an array one slot longer and writes the id last, keeping declaration order;
         * duplicates are kept.
         */
        void addAncestor(int seq)
        {
            ancestorSequences =
                    Arrays.copyOf(ancestorSequences, ancestorSequences.length +
                                                     1);
            ancestorSequences[ancestorSequences.length - 1] = seq;
        }

        /**
         * Synchronized so that concurrent callbacks create only one delegate instance. If creation
         * fails, the delegate is set to null, so shouldFire returns false from then on, and this
         * method returns a listener that does nothing.
         */
        synchronized DeployerListener listener()
        {
            if (listener == null)
            {
                if (delegate != null)
                {
                    try
                    {
                        listener = delegate.newInstance();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        delegate = null;
                        listener = new DefaultDeployerListener();
                    }
                }
                else
                {
                    listener = new DefaultDeployerListener();
                }
            }
            return listener;
        }

        /**
         * Applies the filters in turn and returns false at the first that fails; an unset filter
         * is skipped, so a listener with only a class fires for every event.
         */
        public boolean shouldFire(DeployEvent event)
        {
            // Delegate is also set to null by a failed instantiation in listener(), which keeps
            // this listener from firing again.
            if (delegate == null)
            {
                return false;
            }
            if ((currentSequence > 0) &&
                (event.getCurrentSequence() != currentSequence))
            {
                return false;
            }
            ShellAdapter sh = ShellAdapter.getInstance(event.getShell());
            // All listed ancestor ids go to the shell's isDeploying in one call.
            if ((ancestorSequences.length > 0) &&
                !sh.isDeploying(ancestorSequences))
            {
                return false;
            }
            if (platformType != null)
            {
                Platform platform = sh.getPlatform();
                if (platform == null)
                {
                    return false;
                }
                // isExtensionOf lets a listener declared for a base platform type fire for
                // platforms whose type extends it.
                if (!platform.getType().isExtensionOf(platformType))
                {
                    return false;
                }
            }
            if (deployable != null)
            {
                Element e = sh.getDeployElement();
                if (e == null)
                {
                    return false;
                }
                if (!CustomMetaClass.isAssignable(deployable, e.getClass()))
                {
                    return false;
                }
            }
            if (deployer != null)
            {
                Deployer d = event.getDeployer();
                if (!CustomMetaClass.isAssignable(deployer, d.getClass()))
                {
                    return false;
                }
            }
            
            Context context = sh.getContext();
            // Technology scope is tested in the shell's context with the in and match policies
            // read from the manifest.
            if ((techScope != null) && !techScopeIn.isTechScopeIn(context, techScope, match))
            {
                return false;
            }
            
            // The rule is evaluated last, against the same context.
            if (rule != null)
            {
                RuleEngine engine = RuleEngine.getInstance();
                if (!engine.evaluateRule(rule, context))
                {
                    return false;
                }
            }

            return true;
        }

        public void willPrepare(DeployEvent event) throws VetoableDeployException
        {
            // Each callback goes through listener(), so the declared class is instantiated on the
            // first callback and reused afterwards.
            listener().willPrepare(event);
        }

        public void prepared(DeployEvent event) throws VetoableDeployException
        {
            listener().prepared(event);
        }

        public void willDeploy(DeployEvent event) throws VetoableDeployException
        {
            listener().willDeploy(event);
        }

        public void deployed(DeployEvent event)
        {
            listener().deployed(event);
        }

        public void willFinish(DeployEvent event)
        {
            listener().willFinish(event);
        }

        public void finished(DeployEvent event)
        {
            listener().finished(event);
        }

        public void willCancel(DeployEvent event)
        {
            listener().willCancel(event);
        }

        public void cancelled(DeployEvent event)
        {
            listener().cancelled(event);
        }
    }
    
    // Matches when the given keys contain every key of the listener scope
    class AllKeysComparePolicy
    {
        /**
         * Same computation as MATCH_ALL_POLICY, outside the MatchPolicy interface.
         */
        boolean isMatch(TechnologyScope listenerScope, String[] keys)
        {
            TechnologyScope scope = new TechnologyScope();
            scope.setTechnologyKeys(keys);
            return scope.contains(listenerScope);
        }
    }
}
