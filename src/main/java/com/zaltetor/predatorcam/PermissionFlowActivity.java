/*
 * Requests runtime permissions one at a time and passes each granted one to the subclass through
 * handlePermission. startPermissionFlow stores the arrays, handles already-granted entries at once
 * and queues the indexes of the rest. Each queued entry is requested with its array index as the
 * request code. A grant moves on to the next queued entry, while a denial shows a rationale dialog
 * using the same index, so rationales must be at least as long as permissions.
 */
package com.zaltetor.predatorcam;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

abstract class PermissionFlowActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, PermissionResultListener
{
    private String[] permissions = null, rationales;
    /**
     * Holds indexes into permissions, in array order, for entries not yet granted.
     */
    private final List<Integer> pendingIndexes = new ArrayList<>();
    /**
     * Points into pendingIndexes; once it equals pendingIndexes.size(), every queued permission
     * has been handled.
     */
    private int currentIndex = 0;
    /**
     * Only the first startPermissionFlow call on this activity begins requesting; later
     * calls only queue their pending indexes.
     */
    private boolean permissionsRequested = false;
    
    protected abstract void handlePermission(String permission);
    
    private void advanceIndex()
    {
        ++currentIndex;
        requestCurrentPermission();
    }
    
    // Requests the pending permission at currentIndex, one at a time
    private void requestCurrentPermission()
    {
        if (currentIndex != pendingIndexes.size())
        {
            // For example, permissions {A, B} with only B missing gives pendingIndexes [1], so B
            // is requested with code 1, which later selects permissions[1] and rationales[1].
            int permissionIndex = pendingIndexes.get(currentIndex);
            final String[] perms = new String[]{permissions[permissionIndex]};
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                if (this instanceof ActivityCompat.RequestPermissionsRequestCodeValidator)
                    ((ActivityCompat.RequestPermissionsRequestCodeValidator)this).validateRequestPermissionsRequestCode(permissionIndex);
                
                requestPermissions(perms, permissionIndex);
            }
            // Before runtime permissions the result is delivered on the main thread
            else if (this instanceof ActivityCompat.OnRequestPermissionsResultCallback)
                ActivityCompat.requestPermissions(this, perms, permissionIndex);
        }
    }
    
    @Override
    public void onPermissionGranted(String perm)
    {
        advanceIndex();
    }
    
    /**
     * A null entry throws, but entries before it have already been queued or handled.
     */
    final void startPermissionFlow(String[] Permissions, String[] Rationales)
    {
        permissions = Permissions;
        rationales = Rationales;
        
        for (int i = 0; i < permissions.length; ++i)
        {
            if (permissions[i] == null)
                throw new IllegalArgumentException("permission is null");
            
            if (checkPermission(permissions[i], Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED)
                pendingIndexes.add(i);
            else
                handlePermission(permissions[i]);
        }
                
        if (!permissionsRequested)
        {
            permissionsRequested = true;
            requestCurrentPermission();
        }
    }
    
    @Override
    public void onPermissionSkipped(String perm)
    {
        // currentIndex is unchanged here, so the same permission is requested again.
        requestCurrentPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Each request carries exactly one permission, so only the first result is read.
        // An interrupted request has none and counts as denied.
        if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED)
            PermissionRationaleDialog.newInstance(getString(R.string.perm_deny_title), rationales[requestCode], getString(R.string.no_care), getString(R.string.try_again)).show(getFragmentManager(), "deny_explain");
        else
        {
            // The parameter shadows the field, so this.permissions is the stored array.
            handlePermission(this.permissions[requestCode]);
            advanceIndex();
        }
    }
}
