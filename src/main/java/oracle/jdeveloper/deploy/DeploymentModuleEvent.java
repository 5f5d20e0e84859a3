/*
 * Carries one of nine int type codes from a DeploymentModule, together with either an archive
 * entry or a tag. The constructors never set both: each sets the unused one to null. The type is
 * stored as given and is not checked against the constants.
 */
package oracle.jdeveloper.deploy;

import java.util.EventObject;

/**
 * Informs listeners of changes to a {@link DeploymentModule}.
 */
public class DeploymentModuleEvent extends EventObject
{

  public static final int MODULE_CREATED = 1;

  public static final int MODULE_WILL_COMMIT = 2;

  public static final int MODULE_WILL_ROLLBACK = 3;

  public static final int MODULE_ROLLEDBACK = 4;

  public static final int MODULE_COMMITTED = 5;

  public static final int ENTRY_ADDED = 6;

  public static final int ENTRY_REMOVED = 7;

  public static final int TAG_ADDED = 8;

  public static final int TAG_REMOVED = 9;


  final ArchiveEntry entry_;

  final int eventType_;

  final Object tag_;

  public DeploymentModuleEvent(DeploymentModule source, int type)
  {
    // The cast picks the entry overload, so a plain event has both entry and tag null.
    this(source, type, (ArchiveEntry)null);
  }

  public DeploymentModuleEvent(DeploymentModule source, int type, ArchiveEntry entry)
  {
    // EventObject rejects a null source with IllegalArgumentException.
    super(source);

    entry_ = entry;
    eventType_ = type;
    tag_ = null;
  }

  public DeploymentModuleEvent(DeploymentModule source, int type, Object tag)
  {
    super(source);

    tag_ = tag;
    entry_ = null;
    eventType_ = type;
  }

  /**
   * The cast holds because every constructor accepts only a DeploymentModule as the source.
   */
  DeploymentModule getDeploymentModule()
  {
    return (DeploymentModule)getSource();
  }

  public ArchiveEntry getArchiveEntry()
  {
    return entry_;
  }

  public int getType()
  {
    return eventType_;
  }

  public Object getTag()
  {
    return tag_;
  }
}
