package oracle.jdeveloper.deploy.contrib;

import oracle.javatools.data.HashStructure;
import oracle.javatools.data.HashStructureAdapter;
import oracle.javatools.util.Copyable;

/**
 * 
 * <p>
 *  Contributor is represented as a {@link HashStructure} instance and its
 *  meaning is type of contribution specific.
 * </p>
 * 
 * @see ContributorType
 */

public class Contributor extends HashStructureAdapter implements Copyable
{
	private static final String KEY_TYPE = "type";
	
	/**
	 * A contributor built here always starts with a type, because setContributorType rejects null.
	 */
	private Contributor(String type)
	{
		super(HashStructure.newInstance());
		setContributorType(type);
	}

	/**
	 * Wraps the given hash as is; its type is neither checked nor set.
	 */
	public Contributor(HashStructure hash)
	{
		super(hash);		
	}
	
	static public Contributor create(String type)
	{
		return new Contributor(type);		
	}
	
	/**
	 * @param type Contributor type. Must be specified.
	 * @throws IllegalArgumentException If <tt>type</tt> argument is null.
	 *         
	 * @see oracle.jdeveloper.deploy.contrib.ContributorType
	 */
	public void setContributorType(String type)
	{
		if (type == null)
		{
			throw new IllegalArgumentException("Type cannot be null");
		}
		else
		{
			_hash.putString(KEY_TYPE, type);
		}
	}

	@Override
	public HashStructure getHashStructure()
	{
		return _hash;
	}	
	
	public String getContributorType()
	{
		return getType(_hash);
	}
	
	/**
	 * Reads the type from a raw hash without wrapping it in a Contributor.
	 */
	public static String getType(HashStructure hash)
	{
		return hash.getString(KEY_TYPE);
	}
	
	@Override
	public Object copyTo(Object target) 
	{
		Contributor copy;
		// A non-null target must be a Contributor, or the cast throws ClassCastException.
		if (target != null)
		{
			copy = (Contributor) target;
		}
		else
		{
			// Needs a non-null type, so a contributor without one cannot be copied into a null
			// target.
			copy = create(getContributorType());
		}
		// The whole hash is copied over the target, replacing its type as well.
		_hash.copyTo(copy._hash);
		return copy;
	}	
}
