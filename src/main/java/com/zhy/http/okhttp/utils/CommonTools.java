/*
 * Derives timestamps corrected by an offset cached under "timeDiff" in ACache, and computes hex
 * MD5 digests. The formatTime variants add that offset to the current or a given millisecond value
 * and return a decimal string, while formatSign formats the corrected current time as
 * yyyyMMddHHmmss.
 */
package com.zhy.http.okhttp.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 与业务有关的公共方法
 */
public class CommonTools {
	
	/**
	 * 获取时间戳
	 * @param context
	 * @return
	 */
	public static String formatTime(Context context) {
		ACache mCache = ACache.get(context);
		String datatime = "";
		Object timeDiff = mCache.getAsObject("timeDiff");
		if(timeDiff != null){
			// The cached offset must be a Long, since casting an Object of any other type to long
			// throws ClassCastException; for example, a current time of 1700000 ms with an offset
			// of -500 gives "1699500".
			long currentTime = System.currentTimeMillis()+(long)timeDiff;
			datatime = String.valueOf(currentTime);
		}else{
			long currentTime = System.currentTimeMillis();
			datatime = String.valueOf(currentTime);
		}
		return datatime;
	}

	/**
	 * 根据时间戳获取服务器时间的戳
	 */
	public static String formatTime(Context context,long time) {
		ACache mCache = ACache.get(context);
		String datatime = "";
		Object timeDiff = mCache.getAsObject("timeDiff");
		if(timeDiff != null){
			long currentTime = time+(long)timeDiff;
			datatime = String.valueOf(currentTime);
		}else{
			datatime = String.valueOf(time);
		}
		return datatime;
	}
	
	/**
	 * 获取以服务器时间产生的时间，用来作签名
	 * @param context
	 * @return
	 */
	public static String formatSign(Context context) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		ACache mCache = ACache.get(context);
		Object timeDiff = mCache.getAsObject("timeDiff");
		Date curDate;
		if(timeDiff != null){
			curDate =  new Date(System.currentTimeMillis() + (long)timeDiff);
		}else{
			curDate =  new Date(System.currentTimeMillis()); // 获取当前时间,不用服务器差值
		}
		return formatter.format(curDate);
	}
	
	/**
	 * 获取md5值，连续生成10次md5
	 * @param str
	 * @return
	 */
	public static String getMd5Value10(String str){
		String result = null;
		// The first pass hashes the input, and each of the nine later passes hashes the previous
		// 32-character lowercase hex string.
		for(int i=0;i<10;i++){
			if(result==null){
				result = getMd5Value(str);
			}else{
				result = getMd5Value(result);
			}
		}
		return result;
	}
	
	/**
	 * 获取md5值，单次
	 * @param sSecret
	 * @return
	 */
	public static String getMd5Value(String sSecret) {
		try {
			MessageDigest bmd5 = MessageDigest.getInstance("MD5");
			bmd5.update(sSecret.getBytes());
			int i;
			StringBuffer buf = new StringBuffer();
			byte[] b = bmd5.digest();
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes are signed, so negative values are shifted into 0-255 and values below 16
				// get a leading zero: byte -1 becomes "ff", and byte 10 becomes "0a".
				i = b[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
	}
}
