/*
 * Callback that reports whether a permission request, identified by its request code, was granted.
 */
package com.melravo.ktuonlinestudy.login;

public interface PermissionCallback {
    void appRequestPermissionsResult(int requestCode, boolean granted);
}
