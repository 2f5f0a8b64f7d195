/*
 * Holds the app's package-scoped C2D_MESSAGE permission name as a constant.
 */
package games.afoli.ShootingFrenzy;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="games.afoli.ShootingFrenzy.permission.C2D_MESSAGE";
  }
}
