package android.support.v4.app;

import android.app.Activity;

// Before Android 6.0 permissions are granted at install.
public class b implements Runnable
{
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public b(String[] permissions, Activity activity, int requestCode)
    {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run()
    {
        int[] grantResults = new int[permissions.length];

        for (int i = 0; i < permissions.length; ++i)
            grantResults[i] = activity.getPackageManager().checkPermission(permissions[i], activity.getPackageName());

        ((ActivityCompat.OnRequestPermissionsResultCallback)activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
