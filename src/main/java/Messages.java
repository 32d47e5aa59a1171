/**
 * Holds user-facing status texts as public static mutable strings: password change results, image
 * upload and image setting outcomes, and an unverified profile notice.
 */
public final class Messages {

	public static String passwordServerError = "Server not respoce new password , Password not creted";

	public static String passwordChanged = "Password change";

	public static String imageUploaded = "Image uploaded successfully";

	public static String profileNotVerified = "Sorry ! your profile not verified from server side";

	public static String imageSettingChanged = "Image setting changed";

	public static String imageSettingNotChanged = "Image setting not changed";
}
