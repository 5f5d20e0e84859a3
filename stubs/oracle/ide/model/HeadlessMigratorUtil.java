/*
 * Stand-in for the host IDE's API (oracle.ide.model.HeadlessMigratorUtil): the headless host's switch that turns off the migration of a workspace's files.
 */
package oracle.ide.model;

public final class HeadlessMigratorUtil
{
  private HeadlessMigratorUtil()
  {
  }

  public static void checkAndSetSysPropForDoNoMigration(Workspace workspace)
  {
    if (workspace != null)
      System.setProperty("no.migration", "true");
  }
}
