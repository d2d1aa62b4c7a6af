/*
 * Stand-in for the Adobe Creative SDK photo editor (not served by any registry): the names of the
 * editor's tools that the app asks for.
 */
package com.adobe.creativesdk.aviary.internal.filters;

public class ToolsFactory {

    public enum Tools {
        CROP, ORIENTATION, BLUR, MEME, DRAW, TEXT
    }
}
