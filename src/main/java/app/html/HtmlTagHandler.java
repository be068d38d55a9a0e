package app.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.util.ArrayDeque;

/**
 * Html.TagHandler for the shared text of descriptions: it writes the lists (ul, ol, li) as lines
 * starting with a bullet or a number, which plain text would otherwise lose. Html itself keeps
 * ul and li from API 24 as spans that vanish from plain text, so the first tag that reaches this
 * handler (the parser's html root) routes the parser's list tags through here. One instance
 * serves one fromHtml call.
 */
public class HtmlTagHandler implements Html.TagHandler, ContentHandler {
    private ContentHandler html;
    private Editable output;
    // One entry per open list: -1 for ul, else the number of the last item of the ol.
    private ArrayDeque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        this.output = output;
        if (html == null) {
            html = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
        }
        handleList(opening, tag);
    }

    private boolean isList(String tag) {
        return tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol") || tag.equalsIgnoreCase("li");
    }

    private void handleList(boolean opening, String tag) {
        if (!isList(tag)) return;
        newLine();
        if (!tag.equalsIgnoreCase("li")) {
            if (opening) lists.push(tag.equalsIgnoreCase("ol") ? 0 : -1);
            else lists.pop();
        } else if (opening) {
            // The parser puts a stray li into a ul, so a list is always open here.
            int number = lists.pop();
            lists.push(number < 0 ? number : number + 1);
            for (int i = 1; i < lists.size(); i++) output.append("    ");
            output.append(number < 0 ? "• " : (number + 1) + ". ");
        }
    }

    private void newLine() {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') output.append('\n');
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if (isList(localName)) handleList(true, localName);
        else html.startElement(uri, localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (isList(localName)) handleList(false, localName);
        else html.endElement(uri, localName, qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        html.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        html.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        html.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        html.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        html.endDocument();
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        html.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        html.endPrefixMapping(prefix);
    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {
        html.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(String name) throws SAXException {
        html.skippedEntity(name);
    }
}
