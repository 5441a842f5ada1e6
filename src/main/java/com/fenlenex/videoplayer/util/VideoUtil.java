package com.fenlenex.videoplayer.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoUtil {
	private static final Pattern DURATION = Pattern.compile("PT(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?");

	/**
	 * Parse an ISO 8601 duration such as PT4M13S to 4:13, or PT1H2M3S to 1:02:03. Anything else is
	 * returned as it is.
	 */
	public static String parseDuration(String duration) {
		Matcher matcher = DURATION.matcher(duration);
		if (!matcher.matches()) {
			return duration;
		}
		int hours = parsePart(matcher.group(1));
		int minutes = parsePart(matcher.group(2));
		int seconds = parsePart(matcher.group(3));
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format("%d:%02d", minutes, seconds);
	}

	private static int parsePart(String part) {
		return part == null ? 0 : Integer.parseInt(part);
	}
}
