/*
 * An IDE element that carries an arbitrary data object together with a declared type, so callers
 * can test what kind of data it holds.
 */
package oracle.jdeveloper.deploy.spi;

import oracle.ide.model.DefaultElement;

public class DataElement
  extends DefaultElement
{
  final Object data_;
  final Class dataType_;
  
  public DataElement(Object data)
  {
    // The type comes from the runtime class, so data must not be null here.
    this(data, data.getClass());
  }
  
  public DataElement(Object data, Class dataType)
  {
    this.data_ = data;
    this.dataType_ = dataType;
  }
  
  @Override
  public Object getData()
  {
    return this.data_;
  }
  
  public Class getDataType()
  {
    return this.dataType_;
  }
  
  public boolean isDataType(Class type)
  {
    // True when dataType_ is type or a subtype of it. For example, String data matches
    // isDataType(Object.class), but Object data does not match String.class.
    return type.isAssignableFrom(this.dataType_);
  }
}
