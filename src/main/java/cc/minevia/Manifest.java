package cc.minevia;

public final class Manifest {
  public static final class permission {
    /**
     * Permission name, namespaced under the application id cc.minevia.
     */
    public static final String C2D_MESSAGE="cc.minevia.permission.C2D_MESSAGE";
  }
}
