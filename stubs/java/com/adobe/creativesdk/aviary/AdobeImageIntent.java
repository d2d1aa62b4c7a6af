/*
 * Stand-in for the Adobe Creative SDK photo editor (not served by any registry): the editor is
 * another program, so these intents open AdobeImageEditorActivity, a plain stand-in editor screen
 * that hands the picture back unchanged.
 */
package com.adobe.creativesdk.aviary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.adobe.creativesdk.aviary.internal.filters.ToolsFactory;

public class AdobeImageIntent {

    static final String EXTRA_OUTPUT_URI = "extra-output-uri";
    static final String EXTRA_TOOLS = "tools-list";

    /** The content delivery service of the SDK does not exist here: no such service is declared. */
    public static Intent createCdsInitIntent(Context context, String name) {
        return new Intent(context, AdobeImageIntent.class).setAction(name);
    }

    public static class Builder {
        private final Intent intent;

        public Builder(Context context) {
            intent = new Intent(context, AdobeImageEditorActivity.class);
        }

        public Builder setData(Uri uri) {
            intent.setData(uri);
            return this;
        }

        public Builder withToolList(ToolsFactory.Tools[] tools) {
            String[] names = new String[tools.length];
            for (int i = 0; i < tools.length; i++)
                names[i] = tools[i].name();
            intent.putExtra(EXTRA_TOOLS, names);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
