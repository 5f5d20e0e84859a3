/*
 * Stand-in for the host IDE's API (oracle.javatools.util.Version): a dotted version number.
 */
package oracle.javatools.util;

import java.util.Arrays;

public class Version implements Comparable<Version>
{
  private final int[] numbers_;

  public Version(String version)
  {
    String[] parts = version.trim().split("\\.");
    int[] numbers = new int[parts.length];
    int count = 0;
    for (String part : parts)
    {
      int end = 0;
      while (end < part.length() && Character.isDigit(part.charAt(end)))
        end++;
      if (end == 0)
        break;
      numbers[count++] = Integer.parseInt(part.substring(0, end));
    }
    numbers_ = Arrays.copyOf(numbers, count);
  }

  public int[] toIntArray()
  {
    return numbers_.clone();
  }

  public String toCanonicalString()
  {
    StringBuilder sb = new StringBuilder();
    for (int n : numbers_)
      sb.append(sb.length() == 0 ? "" : ".").append(n);
    return sb.toString();
  }

  public int compareTo(Version other)
  {
    int[] o = other.numbers_;
    for (int i = 0; i < numbers_.length && i < o.length; i++)
      if (numbers_[i] != o[i])
        return numbers_[i] < o[i] ? -1 : 1;
    return Integer.compare(numbers_.length, o.length);
  }

  @Override
  public boolean equals(Object o)
  {
    return o instanceof Version && Arrays.equals(numbers_, ((Version)o).numbers_);
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(numbers_);
  }

  @Override
  public String toString()
  {
    return toCanonicalString();
  }
}
