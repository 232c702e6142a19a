/*
 * Reads "logcat -d" once, in onCreate, so the text is a snapshot taken when the dialog opens; if
 * reading fails, the IOException message is appended after whatever was read.
 */
package com.hdl.logcatdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import gartetra.hdl.com.logcatdialog.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Replacement for the LogcatDialog library (not served): shows the output of "logcat -d" in the
 * library's layout, and the close view dismisses it.
 */
public class LogcatDialog extends Dialog {

    public LogcatDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logcat_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText("logcat -d");
        ((TextView) findViewById(R.id.tv_consol)).setText(readLog());
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private static String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line).append('\n');
            }
            reader.close();
        } catch (IOException e) {
            log.append(e.getMessage());
        }
        return log.toString();
    }
}
