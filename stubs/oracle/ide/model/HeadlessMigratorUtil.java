/*
 * Stand-in for the host IDE's API (oracle.ide.model.HeadlessMigratorUtil): the headless host's switch
 * that turns off the migration of a workspace's files. This host migrates no workspace files, so there
 * is nothing to turn off.
 */
package oracle.ide.model;

public final class HeadlessMigratorUtil
{
  private HeadlessMigratorUtil()
  {
  }

  public static void checkAndSetSysPropForDoNoMigration(Workspace workspace)
  {
  }
}
