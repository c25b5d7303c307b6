/*
 * Callbacks through which the rationale dialog reports the user's choice.
 */
package com.zaltetor.predatorcam;

interface PermissionResultListener
{
    void onPermissionGranted(String perm);

    void onPermissionSkipped(String perm);
}
