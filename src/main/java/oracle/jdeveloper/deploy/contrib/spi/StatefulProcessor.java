package oracle.jdeveloper.deploy.contrib.spi;

/**
 * SPI extensions to {@link oracle.jdeveloper.deploy.contrib.Processor}.
 * <p>
 * This interface is implemented by {@link Toolkit Toolkits} that wish 
 * to allow a type of contribution to be processed and listened to.
 */
public interface StatefulProcessor<T> extends Processor<T>, oracle.jdeveloper.deploy.contrib.StatefulProcessor<T>
{
}
