/*
 * Displayable description of one kind of profile: its class and class name, id, application or
 * project level flags, and availability in a context.
 */
package oracle.jdeveloper.deploy;

import oracle.ide.Context;
import oracle.ide.model.Displayable;

public interface ProfileType extends Displayable
{
    public Class<? extends Profile> getProfileClass();
    
    public String getProfileClassName();
    
    public String getId();
    
    public boolean isApplicationLevel();
    
    public boolean isProjectLevel();
    
    public boolean isAvailable(Context context);
}
