/*
 * Turns an XML ad feed string into the top and bottom banner slots of the host's ad panel.
 * parseFeed copies the text and runs a SAX parse with a ParserHandler built on this instance,
 * which can reach the private state only through the static accessors; addEntry appends each entry
 * string to one shared Vector in document order. Once parsing ends, updateTopAd reads positions 0
 * to 2 and updateBottomAd reads positions 3 to 5, downloading a banner image when an entry holds
 * an "http:" address. Results are published through static fields here and in AppStatus, so the
 * last parse wins for every reader.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class AdFeedParser {
    /**
     * The tag flags are written and read through the static setters and getters below;
     * parseEntries clears the four ad and image flags before each parse.
     */
    private boolean topAdTag = false;
    private boolean topImageTag = false;
    private boolean bottomAdTag = false;
    private boolean bottomImageTag = false;
    private boolean linkTag = false;
    private String xmlData;
    /**
     * Static, so it is shared by every instance; it takes its value from entry 2 and keeps "0"
     * until a feed with at least three entries arrives.
     */
    protected static String topAdLink = "0";
    protected static String currentUrl = "";
    /**
     * Entry strings in feed order, where position carries meaning: 0 is an image address or text,
     * 1 the target and 2 the link of the top ad, then 3, 4 and 5 the same for the bottom ad.
     */
    private Vector entries;
    /**
     * Set from entry 5 in the same way as topAdLink, so it needs a feed of six entries.
     */
    protected static String bottomAdLink = "0";
    private AppStatus host;
    /**
     * When true, addEntry checks each entry for one temporary redirect, which opens a network
     * connection per entry while parsing.
     */
    private boolean resolveRedirects = false;

    protected AdFeedParser(AppStatus adHost) {
        this.host = adHost;
    }

    static boolean isBottomAdTag(AdFeedParser parser) {
        return parser.bottomAdTag;
    }

    /**
     * Each call starts a fresh Vector, so entries never carry over between feeds; the parse and
     * any image downloads run on the calling thread.
     */
    protected final void parseFeed(String xmlData) {
        this.entries = null;
        this.entries = new Vector();
        this.xmlData = new String(xmlData);
        parseEntries();
    }

    /**
     * Follows at most one hop: only a 302 response yields its location header, while any other
     * code, a URL not starting with "http", or any exception returns the input unchanged after
     * closing the connection.
     */
    private static String resolveRedirect(String url) {
        HttpConnection conn = null;
        try {
            if (!url.startsWith("http")) {
                return url;
            }
            conn = (HttpConnection) Connector.open(url);
            if (conn.getResponseCode() == HttpConnection.HTTP_MOVED_TEMP) {
                String redirected = conn.getHeaderField("location");
                conn.close();
                System.out.println(new StringBuffer("Actual URL :").append(redirected).toString());
                return redirected;
            }
            conn.close();
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in ActualUrlOfAdd = ").append(e).toString());
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (IOException ioe) {
            }
            return url;
        }
        return url;
    }

    /**
     * Synchronized so that two parses cannot interleave their entries in the shared Vector, and
     * the top slot is always filled before the bottom one. If the parser throws, neither update
     * runs and the ready flags keep whatever the previous feed left.
     */
    private synchronized void parseEntries() {
        try {
            SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
            SAXParser saxParser = saxParserFactory.newSAXParser();
            entries.removeAllElements();
            topAdTag = false;
            topImageTag = false;
            bottomAdTag = false;
            bottomImageTag = false;

            ParserHandler handler = new ParserHandler(this);
            byte[] data = xmlData.getBytes();
            ByteArrayInputStream ds = new ByteArrayInputStream(data);
            saxParser.parse(new InputSource(ds), handler);
            updateTopAd();
            updateBottomAd();
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in characters Stautus parser ").append(e).toString());
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Picks one of four outcomes: a downloaded image, the text "VIEW ADS" when the download
     * returns null, the entry itself as text when it is not an "http:" address and is longer than
     * one character, or the default image and target for an empty or one-character entry. Every
     * path except the short-feed return sets topAdReady to true.
     */
    private void updateTopAd() {
        try {
            AppStatus.topAdReady = false;
            // With fewer than three entries the ready flag stays false and the panel is left as it
            // was; a two-entry feed changes nothing but the flag.
            if (entries.size() < 3) {
                return;
            }
            String imageUrl = entries.elementAt(0).toString();
            // The link is stored before the image fetch, so it is updated even when a later step
            // fails.
            topAdLink = entries.elementAt(2).toString();

            // Only the exact prefix "http:" counts as an address; an entry such as "Win now" takes
            // the text branch below.
            if (imageUrl.startsWith("http:")) {
                Image image = fetchImage(imageUrl);
                if (image != null) {
                    host.adPanel.topImage = image;
                    AppStatus.topAdReady = true;
                    host.adPanel.topTarget = entries.elementAt(1).toString();
                } else {
                    host.adPanel.topImage = null;
                    host.adPanel.topText = "VIEW ADS";
                    AppStatus.topAdReady = true;
                    host.adPanel.topTarget = entries.elementAt(1).toString();
                }
            } else if (!imageUrl.startsWith("http:") && imageUrl.length() > 1) {
                host.adPanel.topImage = null;
                host.adPanel.topText = imageUrl;
                AppStatus.topAdReady = true;
                host.adPanel.topTarget = entries.elementAt(1).toString();
            } else {
                host.adPanel.topImage = host.adPanel.defaultTopImage;
                AppStatus.topAdReady = true;
                host.adPanel.topTarget = AppStatus.defaultTarget;
            }
        } catch (Exception e) {
            // Any runtime failure in the steps above falls back to the default image and target
            // and still marks the slot ready.
            host.adPanel.topImage = host.adPanel.defaultTopImage;
            AppStatus.topAdReady = true;
            host.adPanel.topTarget = AppStatus.defaultTarget;
            System.out.println(new StringBuffer("Exception in setTopAdd ").append(e.toString()).toString());
        }
    }

    /**
     * Mirrors updateTopAd for entries 3 to 5 and AppStatus.bottomAdReady; a feed with exactly five
     * entries fills the top slot but leaves this one unready.
     */
    private void updateBottomAd() {
        try {
            AppStatus.bottomAdReady = false;
            if (entries.size() < 6) {
                return;
            }
            String imageUrl = entries.elementAt(3).toString();
            bottomAdLink = entries.elementAt(5).toString();

            if (imageUrl.startsWith("http:")) {
                Image image = fetchImage(imageUrl);
                if (image != null) {
                    host.adPanel.bottomImage = image;
                    AppStatus.bottomAdReady = true;
                    host.adPanel.bottomTarget = entries.elementAt(4).toString();
                } else {
                    host.adPanel.bottomImage = null;
                    host.adPanel.bottomText = "VIEW ADS";
                    AppStatus.bottomAdReady = true;
                    host.adPanel.bottomTarget = entries.elementAt(4).toString();
                }
            } else if (!imageUrl.startsWith("http:") && imageUrl.length() > 1) {
                host.adPanel.bottomImage = null;
                host.adPanel.bottomText = imageUrl;
                AppStatus.bottomAdReady = true;
                host.adPanel.bottomTarget = entries.elementAt(4).toString();
            } else {
                host.adPanel.bottomImage = host.adPanel.defaultBottomImage;
                host.adPanel.bottomTarget = AppStatus.defaultTarget;
                AppStatus.bottomAdReady = true;
            }
        } catch (Exception e) {
            host.adPanel.bottomImage = host.adPanel.defaultBottomImage;
            host.adPanel.bottomTarget = AppStatus.defaultTarget;
            AppStatus.bottomAdReady = true;
            System.out.println(new StringBuffer("Exception in setBottomAdd ").append(e.toString()).toString());
        }
    }

    /**
     * Returns null on any failure, which the update methods turn into the "VIEW ADS" text.
     */
    private static Image fetchImage(String url) {
        Image img = null;
        try {
            ContentConnection conn = (ContentConnection) Connector.open(url);
            DataInputStream dataInputStream = null;
            ByteArrayOutputStream os = null;
            try {
                dataInputStream = conn.openDataInputStream();
                int len = (int) conn.getLength();
                byte[] imageData = null;
                // A length of -1 means the server sent no content length, so bytes are read one at
                // a time until end of stream; otherwise exactly len bytes are read, and a shorter
                // stream makes readFully throw, leaving img null.
                if (len == -1) {
                    os = new ByteArrayOutputStream();
                    int ch;
                    while ((ch = dataInputStream.read()) != -1) {
                        os.write(ch);
                    }
                    imageData = os.toByteArray();
                    os.close();
                } else {
                    imageData = new byte[len];
                    dataInputStream.readFully(imageData);
                }
                img = Image.createImage(imageData, 0, imageData.length);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing happens whether decoding worked or not; if a close throws, the outer
                // handlers catch it and null is returned even when an image was built.
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
                if (conn != null) {
                    conn.close();
                }
                if (os != null) {
                    os.close();
                }
            }
            if (img == null) {
                return null;
            }
            return img;
        } catch (IOException ie) {
            ie.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Setters and getters for private fields used internally
    static void setTopAdTag(AdFeedParser parser, boolean value) {
        parser.topAdTag = value;
    }

    static void setTopImageTag(AdFeedParser parser, boolean value) {
        parser.topImageTag = value;
    }

    static void setBottomAdTag(AdFeedParser parser, boolean value) {
        parser.bottomAdTag = value;
    }

    static void setBottomImageTag(AdFeedParser parser, boolean value) {
        parser.bottomImageTag = value;
    }

    static void setLinkTag(AdFeedParser parser, boolean value) {
        parser.linkTag = value;
    }

    static boolean isTopAdTag(AdFeedParser parser) {
        return parser.topAdTag;
    }

    static void setResolveRedirects(AdFeedParser parser, boolean value) {
        parser.resolveRedirects = value;
    }

    /**
     * Called once per entry: every '*' becomes '?' and every '^' becomes '@', so "a*b^c" is stored
     * as "a?b@c", before the optional redirect check. If anything throws, the entry is dropped and
     * every later entry moves down one position.
     */
    static void addEntry(AdFeedParser parser, String content) {
        try {
            String cleaned = content.replace('*', '?');
            cleaned = cleaned.replace('^', '@');
            String finalUrl = parser.resolveRedirects ? resolveRedirect(cleaned) : cleaned;
            parser.entries.addElement(finalUrl);
        } catch (Exception e) {
            System.out.println(new StringBuffer("Exception in  addInVector -----------    = ").append(e).toString());
        }
    }

    static boolean isTopImageTag(AdFeedParser parser) {
        return parser.topImageTag;
    }

    static boolean isBottomImageTag(AdFeedParser parser) {
        return parser.bottomImageTag;
    }

    static boolean isLinkTag(AdFeedParser parser) {
        return parser.linkTag;
    }
}
