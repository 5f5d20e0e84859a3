package oracle.jdeveloper.deploy;

import oracle.jdeveloper.deploy.meta.Platform;

/**
 * Deployable whose target platform can be read and replaced.
 */
public interface PlatformDeployable
{
    /**
     * Get platform
     * 
     * @return the platform
     */
    Platform getPlatform();
    
    /**
     * Set platform
     * 
     * @param platform the platform
     */
    void setPlatform( Platform platform );
}
