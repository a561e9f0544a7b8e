/*
 * Callback that receives which permission kind a result refers to.
 */
package app.location;

public interface PermissionListener {
    void onPermissionResult(PermissionType permissionType);
}
