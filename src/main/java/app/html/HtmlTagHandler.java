package app.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;

/**
 * Html.TagHandler for the shared text of descriptions: it writes the list tags that reach it (ul,
 * ol, li) as lines starting with a bullet or a number, which plain text would otherwise lose. From
 * API 24 Html handles ul and li itself, one line per item, so only ol reaches this handler there.
 * One instance serves one fromHtml call.
 */
public class HtmlTagHandler implements Html.TagHandler {
    /**
     * Set again on every call, so newLine always appends to the text being built.
     */
    private Editable output;
    // One entry per open list: -1 for ul, else the number of the last item of the ol.
    private ArrayDeque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        this.output = output;
        if (!tag.equalsIgnoreCase("ul") && !tag.equalsIgnoreCase("ol") && !tag.equalsIgnoreCase("li")) return;
        // Every list tag, opening or closing, starts a fresh line unless the text is empty or
        // already ends in one.
        newLine();
        if (!tag.equalsIgnoreCase("li")) {
            if (opening) lists.push(tag.equalsIgnoreCase("ol") ? 0 : -1);
            else lists.pop();
        } else if (opening) {
            // The parser puts a stray li into a ul, so a list is always open here.
            int number = lists.pop();
            // A ul keeps -1; an ol counts up, so its first item prints as 1.
            lists.push(number < 0 ? number : number + 1);
            // One four-space indent per enclosing list: an ol item inside a ul gets one indent,
            // then "1. ".
            for (int i = 1; i < lists.size(); i++) output.append("    ");
            output.append(number < 0 ? "• " : (number + 1) + ". ");
        }
    }

    private void newLine() {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
    }
}
