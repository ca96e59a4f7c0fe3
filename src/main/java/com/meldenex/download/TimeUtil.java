/*
 * Turns a count of seconds into an HH:mm:ss string, each part zero-padded to two digits.
 */
package com.meldenex.download;

public class TimeUtil {

	public static String seconds2HH_mm_ss(long seconds) {

		long temp = seconds % 3600;
		long hh = 0l;
		long mm = 0l;
		long ss = 0l;

		// Hours are not wrapped at 24: 90061 seconds gives 25 hours with 61 left, so "25:01:01";
		// below 3600, 125 gives "00:02:05".
		if (seconds >= 3600) {
			// 大于等于一小时
			hh = seconds / 3600;
			if (temp != 0) {
				if (temp >= 60) {
					mm = temp / 60;
					temp = temp % 60;
					if (temp == 0) {
						ss = 0;
					} else {
						ss = temp;
					}
				} else {
					ss = temp;
				}
			}
		} else {
			mm = seconds / 60;
			temp = seconds % 60;
			if (temp != 0) {
				ss = temp;
			}
		}

		String sh = "";
		if (hh < 10) {
			sh = "0" + hh;
		} else {
			sh = hh + "";
		}

		String sm = "";
		if (mm < 10) {
			sm = "0" + mm;
		} else {
			sm = mm + "";
		}

		String ss2 = "";
		if (ss < 10) {
			ss2 = "0" + ss;
		} else {
			ss2 = ss + "";
		}

		return (sh + ":" + sm + ":" + ss2);
	}
}
