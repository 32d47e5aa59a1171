import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of the ad feed: TopAd and BottomAd each hold an Image (a URL or a text), a Target
 * and a Link ("0" when the banner leads nowhere), stored in that order.
 */
final class ParserHandler extends DefaultHandler {

	private AdFeedParser parser;

	ParserHandler(AdFeedParser parser) {
		this.parser = parser;
	}

	public final void startElement(String s, String s1, String elementName,
			Attributes attributes) {

		// Opening TopAd or BottomAd switches the section, so an Image belongs to the ad opened
		// last.
		if (elementName.equals("TopAd")) {
			AdFeedParser.setTopAdTag(parser, true);
			AdFeedParser.setBottomAdTag(parser, false);
		} else if (elementName.equals("BottomAd")) {
			AdFeedParser.setTopAdTag(parser, false);
			AdFeedParser.setBottomAdTag(parser, true);
		} else if (elementName.equals("Image")) {
			if (AdFeedParser.isTopAdTag(parser)) {
				AdFeedParser.setTopImageTag(parser, true);
			} else if (AdFeedParser.isBottomAdTag(parser)) {
				AdFeedParser.setBottomImageTag(parser, true);
			}
		} else if (elementName.equals("Target") || elementName.equals("Link")) {
			AdFeedParser.setLinkTag(parser, true);
		}

	}

	/**
	 * The first characters callback after a start tag is the element's value.
	 */
	public final void characters(char ac[], int i, int j) {
		if (AdFeedParser.isTopImageTag(parser) || AdFeedParser.isBottomImageTag(parser)
				|| AdFeedParser.isLinkTag(parser)) {
			AdFeedParser.addEntry(parser, new String(ac, i, j));
			// Clearing every flag drops later callbacks, such as a value's second chunk or
			// whitespace after the end tag.
			AdFeedParser.setTopImageTag(parser, false);
			AdFeedParser.setBottomImageTag(parser, false);
			AdFeedParser.setLinkTag(parser, false);
		}
	}

}
