/*
 * Declares a two-way mapping between a Dependable and a HashStructure for an Element; canRead and
 * canWrite take a ToolkitContext and a Cookie as well, while read and write take only the Cookie.
 */
package oracle.jdeveloper.deploy.spi.hook;

import oracle.ide.model.Dependable;
import oracle.ide.model.Element;
import oracle.javatools.data.HashStructure;
import oracle.jdeveloper.deploy.spi.Cookie;
import oracle.jdeveloper.deploy.tk.spi.ToolkitContext;

public interface HashDependableIO  {

    public boolean canRead
    (Element element, HashStructure hs, ToolkitContext tkc, Cookie cookie);
        
    public boolean canWrite
    (Element element, Dependable dependable, ToolkitContext tkc, Cookie cookie);

    public Dependable read(Element element, HashStructure hs, Cookie cookie);
    
    public void write
    (Element element, Dependable dependable, HashStructure hs, Cookie cookie);
}
