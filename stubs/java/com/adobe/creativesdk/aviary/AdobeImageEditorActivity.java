/*
 * Stand-in for the Adobe Creative SDK photo editor (not served by any registry): a plain editor
 * screen that shows the picture and the tools asked for; Done hands the picture back unchanged as
 * "extra-output-uri" with RESULT_OK, back gives RESULT_CANCELED.
 */
package com.adobe.creativesdk.aviary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class AdobeImageEditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String[] tools = getIntent().getStringArrayExtra(AdobeImageIntent.EXTRA_TOOLS);
        TextView title = new TextView(this);
        title.setText(tools == null ? "All tools" : Arrays.toString(tools));
        layout.addView(title);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(AdobeImageIntent.EXTRA_OUTPUT_URI, getIntent().getData()));
                finish();
            }
        });
        layout.addView(done);
        ImageView image = new ImageView(this);
        image.setImageURI(getIntent().getData());
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(layout);
    }
}
