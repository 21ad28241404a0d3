// Stand-in for the scanner screen CaptureActivity2 of the zxing Android scanner module (not served
// by any registry): no camera scanning here. The text to "scan" is given in the starting intent
// under EXTRA_RESULT ("CaptureIsbn") and is answered at once, or typed into a text field and
// answered with the button; the result intent carries it under the same key with RESULT_OK.
// Back answers RESULT_CANCELED without data. Must be declared in the app's manifest.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity2 extends Activity {

    /** Key of the scanned text, in the result and in the starting intent. */
    public static final String EXTRA_RESULT = "CaptureIsbn";

    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String given = getIntent().getStringExtra(EXTRA_RESULT);
        if (!TextUtils.isEmpty(given)) {
            answer(given);
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        mInput = new EditText(this);
        mInput.setId(android.R.id.input);
        mInput.setSingleLine(true);
        layout.addView(mInput, new LinearLayout.LayoutParams(-1, -2));
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInput.getText().toString().trim();
                if (!text.isEmpty()) {
                    answer(text);
                }
            }
        });
        layout.addView(ok, new LinearLayout.LayoutParams(-1, -2));
        setContentView(layout);
    }

    private void answer(String text) {
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_OK, result);
        finish();
    }
}
