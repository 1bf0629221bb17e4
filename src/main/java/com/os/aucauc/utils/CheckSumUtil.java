/*
 * Derives a checksum from a fixed string and a caller-supplied time string and stores it in shared
 * preferences under CHECKSUM. It also reads it back, returning an empty string when none was
 * saved.
 */
package com.os.aucauc.utils;

import com.os.soft.rad.utils.SharedPreferencesUtils;

public class CheckSumUtil {
	public static final String CHECKSUM = "checksum";
    private static final String FIXEDSTR = "BIDITV2.1.com";

	public static String getMD5CheckSumStr() {
		return SharedPreferencesUtils.getPreference(CHECKSUM, "");
	}

	public static void saveMD5CheckSumStr(String systemTime) {

	    // Hashes the fixed string and keeps characters 4 to 15, then appends the reordered salt,
	    // hashes again and keeps characters 4 to 15 of that. Each hash result must have at least
	    // 16 characters.
	    String fisrtStr = EncryAndDecry.getMd5String(FIXEDSTR);
	    String firstSubStr = subStr(fisrtStr);
	    String secondStr = EncryAndDecry.getMd5String(firstSubStr + getSaltVlue(systemTime));
	    String resultStr = subStr(secondStr);
	    SharedPreferencesUtils.savePreference(CHECKSUM, resultStr);
	}

	private static String subStr(String source) {
	    return source.substring(4, 16);
    }

	/**
	 * Reorders the input as [4,6), [8,end), [6,8), [0,4); for example, abcdefghij becomes
	 * efijghabcd. Input shorter than 8 characters throws.
	 */
	public static String getSaltVlue(String source) {
        StringBuilder sb = new StringBuilder();
        sb.append(source.substring(4, 6))
        .append(source.substring(8))
        .append(source.substring(6, 8))
        .append(source.substring(0, 4));

		return sb.toString();
    }
}
