/*
 * Asks for camera and audio-recording permissions through the inherited flow, with rationale
 * strings from resources, and shows a toast naming each permission handed to handlePermission.
 */
package com.zaltetor.predatorcam;

import android.os.Bundle;
import android.widget.Toast;

public class MainActivity extends PermissionFlowActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        startPermissionFlow(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, getResources().getStringArray(R.array.rationales));
    }

    @Override
    protected void handlePermission(String permission)
    {
        Toast.makeText(this, permission, Toast.LENGTH_SHORT).show();
    }
}
