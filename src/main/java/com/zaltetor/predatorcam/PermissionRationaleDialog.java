/*
 * Shows a two-button alert explaining a permission and reports the user's choice to the hosting
 * activity through PermissionResultListener. newInstance packs the four texts into the fragment
 * arguments, onCreateDialog reads them back by position, and onClick forwards the pressed button.
 */
package com.zaltetor.predatorcam;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class PermissionRationaleDialog extends DialogFragment implements DialogInterface.OnClickListener
{
    static PermissionRationaleDialog newInstance(String title, String message, String noCare, String tryAgain)
    {
        PermissionRationaleDialog dialog = new PermissionRationaleDialog();
        dialog.setArguments(new Bundle());
        // The order is title, message, negative label, positive label, matching indexes 0 to 3 in
        // onCreateDialog.
        dialog.getArguments().putStringArray("texts", new String[]{title, message, noCare, tryAgain});
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        String[] texts = getArguments().getStringArray("texts");
        return new AlertDialog.Builder(getActivity()).setTitle(texts[0]).setMessage(texts[1]).setNegativeButton(texts[2], this).setPositiveButton(texts[3], this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Both branches pass null, and the cast throws ClassCastException if the host activity
        // does not implement PermissionResultListener.
        if (which == DialogInterface.BUTTON_POSITIVE)
            ((PermissionResultListener)getActivity()).onPermissionSkipped(null);
        else
            ((PermissionResultListener)getActivity()).onPermissionGranted(null);
    }
}
