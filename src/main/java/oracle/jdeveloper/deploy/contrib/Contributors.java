/*
 * Keeps an ordered set of contributors in a ListStructure of HashStructure entries, alongside an
 * in-memory list of Contributor objects. The constructor turns every stored entry into a
 * Contributor through a HashContributorReader, and add stores new entries through a
 * HashContributorWriter. add, remove and clear change both lists together, while getContributors,
 * contains and equals read only the in-memory list.
 */
package oracle.jdeveloper.deploy.contrib;

import java.util.ArrayList;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.deploy.ToolkitFactory;
import oracle.jdeveloper.deploy.contrib.spi.HashContributorReader;
import oracle.jdeveloper.deploy.contrib.spi.HashContributorWriter;

public class Contributors 
{
	/**
	 * Backing list. The in-memory list is filled from it only at construction, so edits made
	 * directly to it, for example through getListStructure, are not seen by the in-memory list.
	 */
	final ListStructure list;	
	
	private final ArrayList<Contributor> cache;
	private final Context context;
	
	private static final String KEY_CONTRIBUTORS = "contributors";
	
	public Contributors(ListStructure list, Context context)
	{
		if (list == null)
		{
			throw new IllegalArgumentException("List argument cannot be null");
		}
		this.list = list;
		this.context = context;
		cache = getContributorList();
	}
	
	public Contributors(Context context)
	{
		this(ListStructure.newInstance(), context);
	}
	
	public Contributors()
	{
		this(new Context());
	}	
	
	public Contributor[] getContributors()
	{
		// Returns a snapshot array in insertion order; changing the array leaves this object
		// unchanged.
		return cache.toArray(new Contributor[cache.size()]);
	}
	
	private ArrayList<Contributor> getContributorList()
	{
		ArrayList<Contributor> contributors = new ArrayList<Contributor>();
		for (Iterator iter = list.iterator(); iter.hasNext();)
		{
			HashStructure hash = (HashStructure) iter.next();
    		contributors.add(readContributor(hash));
    	} 		
		return contributors;		
	}
	
	public void setContributors(Contributor[] newContributors)
	{
		clear();
		for (Contributor c : newContributors)
		{
			add(c);
		}
	}

	public void add(Contributor contributor)
	{
		// Duplicates are judged by Contributor.equals against the in-memory list, so adding an
		// equal contributor twice stores one entry; setContributors relies on this to drop
		// repeated array elements.
		if (cache.contains(contributor))
		{
			return;
		}
		HashStructure hash = HashStructure.newInstance();		
		writeContributor(hash, contributor);
		list.add(hash);
		cache.add(contributor);
	}
	
	public void remove(Contributor contributor)
	{
		if (cache.contains(contributor))
		{
			// found the contributor
			cache.remove(contributor);
			Iterator iter = list.iterator();
			while (iter.hasNext())
			{
				// Each stored hash is wrapped directly rather than passed through the reader, then
				// compared with equals; only the first match is unlinked.
				Contributor c = new Contributor((HashStructure) iter.next());
				if (c.equals(contributor))
				{
					iter.remove();
					return;
				}
			}
			// Reached when the in-memory list held the contributor but no backing entry compared
			// equal; by then it has already been dropped from the in-memory list.
			throw new IllegalStateException("Contributor " + contributor.getContributorType() + " not found ");
		}
	}
	
	public boolean contains(Contributor contributor)
	{
		return cache.contains(contributor);
	}
	
	public boolean contains(String type)
	{
		// Matches any contributor of this type, whatever else it holds.
		for (Contributor c : cache)
		{
			if (type.equals(c.getContributorType()))
				return true;
		}
		return false;
	} 	
	
	public void clear()
	{
		cache.clear();
		list.clear();
	}
	
	public static Contributors getOrCreateInstance(HashStructure hash, Context context)
	{
		return new Contributors(hash.getOrCreateListStructure(KEY_CONTRIBUTORS), context);
	}

	public static Contributors getOrCreateInstance(HashStructure hash)
	{
		return new Contributors(hash.getOrCreateListStructure(KEY_CONTRIBUTORS), new Context());
	}

	/**
	 * Unlike getOrCreateInstance, returns null when the owning hash has no contributors list, and
	 * leaves that hash unchanged.
	 */
	public static Contributors getInstance(HashStructure hash, Context context)
	{
		ListStructure list =  hash.getListStructure(KEY_CONTRIBUTORS);
		if (list == null)
			return null;		
		return new Contributors(list, context);
	} 
	
	public static Contributors getInstance(HashStructure hash)
	{
		return getInstance(hash, new Context());
	}
	
	public ListStructure getListStructure()
	{
		return list;
	}
	
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof Contributors)
        {      
            Contributor[] self = getContributors();      
            Contributor[] other = ((Contributors)obj).getContributors();
            if(self.length != other.length)
                return false;
            // Order matters: lists holding A,B and B,A have the same length but differ at index 0,
            // so the result is false.
            for(int i = 0;i < self.length; i++)
            {
                if(self[i].equals(other[i]))
                    continue;
                return false;
            }
            return true;
        } else
        {
            return false;
        }
    }
    
	private Contributor readContributor(HashStructure hash)
	{
		// The reader is looked up for a new Context built from this object's context, with the
		// hash attached through SpiData, and read() yields the Contributor.
		Context ctx = new Context(context);
		HashContributorReader.SpiData spi = new HashContributorReader.SpiData(ctx);		
		spi.setHashStructure(hash);
		HashContributorReader reader = ToolkitFactory.Utils.narrowBuildFirstOrNull(ctx, HashContributorReader.class);
		return reader.read();			
	}
	
	private void writeContributor(HashStructure hash, Contributor contributor)
	{
		Context ctx = new Context(context);
		HashContributorWriter.SpiData spi = new HashContributorWriter.SpiData(ctx);		
		spi.setContributor(contributor);
		HashContributorWriter writer = ToolkitFactory.Utils.narrowBuildFirstOrNull(ctx, HashContributorWriter.class);
		writer.write(hash);			
	}
}
