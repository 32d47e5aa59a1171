/**
 * formatLine writes entry i of the shared static matches array, which must already be allocated: a
 * seven-field row becomes fields 0, 4, 5, 6, a tilde, then 1, 2, 3; other rows keep only field 0.
 */
final class Schedule {

	MyMidlet midlet;
	public static String matches[];
	boolean ready = false;

	public Schedule(MyMidlet midlet) {
		this.midlet = midlet;
	}

	static void formatLine(String s1[], int i) {

		String s2 = "";

		if (s1.length == 7) {
			s2 = s2 + s1[0] + "    " + s1[4] + "    " + s1[5] + "    " + s1[6]
			                                                           + "~" + s1[1] + "    " + s1[2] + "    " + s1[3] + "    ";
		} else {
			s2 = s1[0];
		}

		matches[i] = s2;

	}

}
