// Stand-in for XXPermissions' OnPermissionCallback: the result of an XXPermissions request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Called with the permissions that are granted; all is true when every requested permission
     * is granted.
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Called with the permissions that were refused; never is true when the user ticked "don't
     * ask again" for one of them, so only the settings page can grant it.
     */
    void onDenied(List<String> permissions, boolean never);
}
