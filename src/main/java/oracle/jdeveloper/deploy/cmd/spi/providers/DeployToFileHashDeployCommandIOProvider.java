/*
 * Handles only DeployToFile commands: a hash is accepted for reading when its stored command class
 * name matches DeployToFile, and a command for writing only when its runtime class is exactly
 * DeployToFile. Each accepted input is bound into the cookie so that read, write and
 * getDisplayable can fetch it later.
 */
package oracle.jdeveloper.deploy.cmd.spi.providers;

import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.cmd.DeployCommand;
import oracle.jdeveloper.deploy.cmd.DeployCommandState;
import oracle.jdeveloper.deploy.cmd.DeployToFile;
import oracle.jdeveloper.deploy.cmd.spi.HashDeployCommandWriter.HashDisplayable;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public class DeployToFileHashDeployCommandIOProvider
  extends AbstractHashDeployCommandIOProvider {


    @Override
    protected boolean canRead(Element element, HashStructure hash,
                              ToolkitContext context, Cookie cook) {

        String className = DeployCommandState.getCommandClassName(hash);
        if (DeployToFile.class.getName().equals(className)) {
            cook.bind(HashStructure.class, hash);
            return true;
        }

        return false;
    }


    @Override
    protected boolean canWrite(Element element, DeployCommand cmd,
                               ToolkitContext context, Cookie cook) {

        // Exact class equality rather than instanceof, so a subclass of DeployToFile is not
        // written by this provider.
        if (cmd.getClass() == DeployToFile.class) {
            cook.bind(DeployToFile.class, cmd);
            return true;
        }

        return false;
    }


    @Override
    protected DeployCommand read(Element element, Cookie cook) {

        // This is the hash canRead bound under HashStructure.class; read is reached only after
        // canRead returned true.
        HashStructure hash = cook.get(HashStructure.class);
        return new DeployToFile(hash);
        
    }


    @Override
    protected void write(HashStructure hs, Element element, Cookie cookie) {
      
      DeployToFile cmd = cookie.get(DeployToFile.class);
      // The command's state writes itself into the caller's hash.
      cmd.getState().saveTo(hs);
      
    }


    @Override
    protected HashDisplayable getDisplayable(Element element, Cookie cookie) {

        DeployToFile cmd = cookie.get(DeployToFile.class);
        HashDisplayable d = new HashDisplayable();
        d.setShortLabel(cmd.getShortLabel());
        d.setLongLabel(cmd.getLongLabel());
        d.setToolTipText(cmd.getToolTipText());
        return d;
    }

}
