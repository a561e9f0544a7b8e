/*
 * Lists the four kinds a PermissionListener result can name.
 */
package app.location;

public enum PermissionType {
    GPS,
    LOCATION,
    STORAGE,
    CAMERA
}
