/*
 * Parses an XML string with a SAX parser and collects the text of selected status elements into
 * the values vector, in document order. parse replaces values with a new vector and copies the
 * input, then parseXml resets every reading flag and runs a StatusHandler over the string's bytes.
 * The handler reads and writes the flags and the vector through the static accessors here, so each
 * parse starts from clean state. Parse errors are printed and swallowed, leaving whatever values
 * were collected before the failure.
 */
import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

final class StatusParser {

	private String xml;

	/**
	 * Filled during parse and read by callers afterwards, one string per recognised element.
	 */
	protected Vector values;

	/**
	 * Each flag marks that the next text delivered belongs to its element.
	 */
	private boolean readingAppName, readingDuc, readingOffset, readingAdsId,
			readingVersionNo, readingBuildNo;

	private boolean readingBuyStatus, readingFreeStatus, readingFileType,
			readingEngVer;

	protected StatusParser(AppStatus appState) {

	}

	/**
	 * A null xml throws from the String copy before any parsing starts.
	 */
	protected final void parse(String xml) {

		values = new Vector();

		this.xml = new String(xml);

		parseXml();

	}

	/**
	 * Synchronized on this parser so two parses on one instance do not interleave flag and vector
	 * changes; parse replaces values before this lock is taken.
	 */
	private synchronized void parseXml() {
		try {
			// Create a new instance of the SAX parser
			SAXParserFactory saxParserFactory = SAXParserFactory.newInstance();
			SAXParser saxParser = saxParserFactory.newSAXParser();

			values.removeAllElements();

			// Flags are reset so state left by an earlier partial parse cannot claim the first
			// text of this one.
			readingVersionNo = false;
			readingAdsId = false;
			readingOffset = false;
			readingDuc = false;
			readingAppName = false;
			readingEngVer = false;

			readingFileType = false;
			readingFreeStatus = false;
			readingBuyStatus = false;
			readingBuildNo = false;

			StatusHandler catalogHandler = new StatusHandler(this);

			// The string is encoded with the platform default charset before the parser reads it
			// as bytes.
			byte data[] = xml.getBytes();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);

			saxParser.parse(new InputSource(bais), catalogHandler);
		} catch (Exception e) {
			System.out
				.println("Exception in characters Stautus parser " + e);
			System.out.println(e.getMessage());
			e.printStackTrace();

		}
	}

	/**
	 * These static accessors let StatusHandler set and test each flag on a given parser.
	 */
	static void setReadingAppName(StatusParser parser, boolean flag) {
		parser.readingAppName = flag;
	}

	static void setReadingOffset(StatusParser parser, boolean flag) {
		parser.readingOffset = flag;
	}

	static void setReadingDuc(StatusParser parser, boolean flag) {
		parser.readingDuc = flag;
	}

	static void setReadingVersionNo(StatusParser parser, boolean flag) {
		parser.readingVersionNo = flag;
	}

	static void setReadingBuildNo(StatusParser parser, boolean flag) {
		parser.readingBuildNo = flag;
	}

	static void setReadingAdsId(StatusParser parser, boolean flag) {
		parser.readingAdsId = flag;
	}

	static void setReadingFileType(StatusParser parser, boolean flag) {
		parser.readingFileType = flag;
	}

	static void setReadingBuyStatus(StatusParser parser, boolean flag) {
		parser.readingBuyStatus = flag;
	}

	static void setReadingFreeStatus(StatusParser parser, boolean flag) {
		parser.readingFreeStatus = flag;
	}

	static void setReadingEngVer(StatusParser parser, boolean flag) {
		parser.readingEngVer = flag;
	}

	static boolean isReadingAppName(StatusParser parser) {
		return parser.readingAppName;
	}

	/**
	 * Appends one collected text; a failure, such as values not yet created before parse, is
	 * printed rather than thrown.
	 */
	static void addValue(StatusParser parser, String s1) {
		try {
			parser.values.addElement(s1);
		} catch (Exception e) {
			System.out
			.println("Exception in  addInVector -----------    = " + e);
		}
	}

	static boolean isReadingOffset(StatusParser parser) {
		return parser.readingOffset;
	}

	static boolean isReadingDuc(StatusParser parser) {
		return parser.readingDuc;
	}

	static boolean isReadingVersionNo(StatusParser parser) {
		return parser.readingVersionNo;
	}

	static boolean isReadingBuildNo(StatusParser parser) {
		return parser.readingBuildNo;
	}

	static boolean isReadingAdsId(StatusParser parser) {
		return parser.readingAdsId;
	}

	static boolean isReadingFileType(StatusParser parser) {
		return parser.readingFileType;
	}

	static boolean isReadingBuyStatus(StatusParser parser) {
		return parser.readingBuyStatus;
	}

	static boolean isReadingFreeStatus(StatusParser parser) {
		return parser.readingFreeStatus;
	}

	static boolean isReadingEngVer(StatusParser parser) {
		return parser.readingEngVer;
	}

}
