package oracle.jdeveloper.deploy.meta;

import oracle.ide.util.Assert;
import oracle.javatools.util.Version;

public class PlatformVersion extends Version {
  public PlatformVersion(String stringVersion) {
    super(stringVersion);
  }
  /**
   * Returns the count of equal leading parts, negated when this version is longer and all of
   * other's parts match. Examples: 2.1.8 against 2.1 gives -2, 2.1 against 2.1.8 gives 2, 2.2
   * against 2.1 gives 1, and null gives 0.
   */
  public int matchNumbers(Version other) {
    int i = 0;
    if (other == null)
      return i;
    int[] thisDigits = toIntArray();
    int[] otherDigits = other.toIntArray();
    for (; i < otherDigits.length && i < thisDigits.length; i++) {
      // The return value is the number of leading digits that match.
      // It is negated when all of "other"'s digits matched and this
      // version has more digits than "other".
      if (thisDigits[i] != otherDigits[i])
        return i;
    }
    // This version is longer than "other", which indicates a broader choice
    if (i < thisDigits.length) {
      i *= -1;
    }
    return i;
  }

  /**
   * Return the major version number
   *
   * @return major version
   */
  public int getMajor() {
    // Requires at least one version part.
    Assert.check(toIntArray().length != 0, "Cannot determine major version");
    return toIntArray()[0];
  }


  /**
   * Return the minor version number. Throws a runtime exception if no minor number defined.
   *
   * @return minor version
   */
  public int getMinor() {
    Assert.check(toIntArray().length >= 2, "Cannot determine minor version");
    return toIntArray()[1];
  }


  /**
   * Return true if this version is equal to or greater than the other version.
   *
   * @param other the other version to compare to
   * @return true if this version is equal or greater than the other.
   */
  public boolean isEqualOrGreaterThan(PlatformVersion other) {
    return equals(other) || isGreaterThan(other);
  }

  /**
   * Return true if this version is greater than the other version.
   *
   * @param other the other version to compare to
   * @return true if this version is greater than the other.
   */
  public boolean isGreaterThan(PlatformVersion other) {
    // A negative m means this version extends other, so it counts as greater; for example, 2.1.8
    // is greater than 2.1. Otherwise the first differing part decides, and equal prefixes favour
    // the longer version.
    int m = matchNumbers(other);
    if (m < 0)
      return true;
    int[] thisDigits = toIntArray();
    int[] otherDigits = other.toIntArray();
    for (int i = m; i < thisDigits.length && i < otherDigits.length; i++) {
      if (thisDigits[i] != otherDigits[i]) {
        return thisDigits[i] > otherDigits[i];
      }
    }
    return thisDigits.length > otherDigits.length;
  }

  /**
   * Return true if this value is less than then the other.
   *
   * @param other
   * @return return true if this is less than than the other.
   */
  public boolean isLessThan(PlatformVersion other) {
    // Defined as the complement of isEqualOrGreaterThan.
    return !isEqualOrGreaterThan(other);
  }

  /**
   * Return true if this value is equal to the other.
   *
   * @param other
   * @return true if this is equal to the other.
   */
  public boolean isEqualTo(PlatformVersion other) {
    return equals(other);
  }
}
