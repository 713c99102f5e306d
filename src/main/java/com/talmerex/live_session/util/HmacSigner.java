package com.talmerex.live_session.util;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/*
 * hmac签名，摘要算法是sha256,带key
 */
public class HmacSigner {

	/**
	 * 创建签名
	 * 
	 * @param content
	 *            待签名字符串
	 * @param salt
	 *            密钥
	 * @return String 签出的字符串
	 * @throws Exception
	 */
	public static String sign(String content, String salt) throws Exception {

		Mac sha256 = Mac.getInstance("HmacSHA256");
		// Both key and content are taken as UTF-8 bytes. A null argument throws before the Mac is
		// set up.
		byte[] keyBytes = salt.getBytes("UTF-8");
		byte[] contentBytes = content.getBytes("UTF-8");
		sha256.init(new SecretKeySpec(keyBytes, "HMACSHA256")); // hmac-sha256
		byte[] hmac = sha256.doFinal(contentBytes);
		// HMAC-SHA256 always yields 32 bytes, whatever the content length.
		String result = ByteEncoder.encode(hmac);
		return result;

	}

}
