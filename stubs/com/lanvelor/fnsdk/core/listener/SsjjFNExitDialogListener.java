package com.lanvelor.fnsdk.core.listener;

/**
 * Stand-in for the FN SDK core (not served): the answer of the platform's exit dialog.
 */
public interface SsjjFNExitDialogListener {
    void onExit();

    void onCancel();
}
