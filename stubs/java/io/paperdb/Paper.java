/*
 * Stand-in for Paper (io.paperdb, not served by any registry): a small working store that keeps
 * each serializable value in its own file under the app's files folder.
 */
package io.paperdb;

import android.content.Context;

import java.io.File;

public class Paper {

    private static Book book;

    public static void init(Context context) {
        book = new Book(new File(context.getFilesDir(), "io.paperdb"));
    }

    public static Book book() {
        return book;
    }
}
