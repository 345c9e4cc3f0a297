/*
 * Turns server HTML into styled text: null gives empty text, and surrounding whitespace is trimmed
 * first.
 */
package cc.minevia.utils;

import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;

/**
 * The server's HTML as styled text.
 */
public class HtmlFormatter {

    public static Spanned format(Resources resources, String html) {
        return Html.fromHtml(html == null ? "" : html.trim());
    }
}
