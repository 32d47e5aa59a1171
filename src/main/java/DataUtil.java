import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Reads the data files shipped in the jar and holds the schedule that a refresh stored in RMS.
 */
final class DataUtil {
	static NameStore matchStore, calendarStore;
	static boolean hasMatchData = false, hasCalendarData = false;
	static String matchData = "", calendarData = "";
	private MyMidlet midlet;

	public DataUtil(MyMidlet midlet) {
		this.midlet = midlet;
		RecordNameReader matchReader = new RecordNameReader("match_data");
		// A flag is false when its store holds no records. The readers serve only this first read,
		// and the NameStores handle later saves.
		hasMatchData = matchReader.hasRecords();
		if (hasMatchData) {
			matchData = matchReader.loadName();
		}
		RecordNameReader calendarReader = new RecordNameReader("calendar_data");
		hasCalendarData = calendarReader.hasRecords();
		if (hasCalendarData) {
			calendarData = calendarReader.loadName();
		}
		matchStore = new NameStore(midlet.mainCanvas, "match_data");
		calendarStore = new NameStore(midlet.mainCanvas, "calendar_data");
	}

	/**
	 * Returns the lines of the resource /path; each line keeps its line end.
	 */
	public final Vector fetchData(String path) {
		Vector lines = new Vector();
		try {
			InputStream in = midlet.getClass().getResourceAsStream("/" + path);
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer sb = new StringBuffer();
			int ch;
			while ((ch = reader.read()) != -1) {
				sb.append((char) ch);
				// A line ends at \n and keeps it, along with any \r before it. Text after the last
				// \n is added after the loop.
				if (ch == '\n') {
					lines.addElement(sb.toString());
					sb.setLength(0);
				}
			}
			if (sb.length() > 0) {
				lines.addElement(sb.toString());
			}
			reader.close();
		} catch (IOException e) {
			System.out.println("Exception in fetchData = " + e);
		}
		return lines;
	}

	/**
	 * Splits s at every delimiter; the text after the last delimiter is the last part.
	 */
	public static String[] split(String s, String delimiter) {
		Vector parts = new Vector();
		int start = 0;
		int end;
		// Adjacent delimiters give empty parts, e.g. "a&&b" with "&" gives a, "", b. An input with
		// no delimiter gives one part.
		while ((end = s.indexOf(delimiter, start)) != -1) {
			parts.addElement(s.substring(start, end));
			start = end + delimiter.length();
		}
		parts.addElement(s.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}
}
