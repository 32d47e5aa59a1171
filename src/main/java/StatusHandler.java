/*
 * SAX handler that collects text from ten named elements into a StatusParser's values vector.
 * startElement raises the flag for a recognised element; the next characters callback appends its
 * text and clears that flag, so values gets one string per recognised element in document order.
 * Unrecognised elements and text outside flagged elements are ignored. If SAX splits an element's
 * text over several callbacks, only the first chunk is kept. An empty element leaves its flag set,
 * so the next text delivered, even whitespace between tags, is recorded for it.
 */
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class StatusHandler extends DefaultHandler {

	private StatusParser parser;

	StatusHandler(StatusParser parser) {
		this.parser = parser;
	}

	/**
	 * Matching uses the qName argument, the element name as written including any prefix.
	 */
	public final void startElement(String s, String s1, String elementName,
			Attributes attributes) {

		if (elementName.equals("AppName")) {
			StatusParser.setReadingAppName(parser, true);
		} else if (elementName.equals("Offset")) {
			StatusParser.setReadingOffset(parser, true);
		} else if (elementName.equals("DUC")) {
			StatusParser.setReadingDuc(parser, true);
		} else if (elementName.equals("AppVersionNo")) {
			StatusParser.setReadingVersionNo(parser, true);
		} else if (elementName.equals("AppBuildNo")) {
			StatusParser.setReadingBuildNo(parser, true);
		} else if (elementName.equals("AdsID")) {
			StatusParser.setReadingAdsId(parser, true);
		} else if (elementName.equals("FileType")) {
			StatusParser.setReadingFileType(parser, true);
		} else if (elementName.equals("BuyAppStatus")) {
			StatusParser.setReadingBuyStatus(parser, true);
		} else if (elementName.equals("FreeAppStatus")) {
			StatusParser.setReadingFreeStatus(parser, true);
		} else if (elementName.equals("EngVerNo")) {
			StatusParser.setReadingEngVer(parser, true);
		}

	}

	/**
	 * Flags are tested in a fixed order and only the first set one is served, so each call adds at
	 * most one entry; i is the start offset and j the length within ac.
	 */
	public final void characters(char ac[], int i, int j) {
		if (StatusParser.isReadingAppName(parser)) {
			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingAppName(parser, false);
		} else if (StatusParser.isReadingOffset(parser)) {
			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingOffset(parser, false);
		} else if (StatusParser.isReadingDuc(parser)) {
			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingDuc(parser, false);
		} else if (StatusParser.isReadingVersionNo(parser)) {
			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingVersionNo(parser, false);
		} else if (StatusParser.isReadingBuildNo(parser)) {
			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingBuildNo(parser, false);
		} else if (StatusParser.isReadingAdsId(parser)) {
			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingAdsId(parser, false);
		} else if (StatusParser.isReadingFileType(parser)) {
			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingFileType(parser, false);
		} else if (StatusParser.isReadingBuyStatus(parser)) {

			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingBuyStatus(parser, false);
		} else if (StatusParser.isReadingFreeStatus(parser)) {

			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingFreeStatus(parser, false);
		} else if (StatusParser.isReadingEngVer(parser)) {

			String value = new String(ac, i, j);
			StatusParser.addValue(parser, value);
			StatusParser.setReadingEngVer(parser, false);
		}

	}

}
