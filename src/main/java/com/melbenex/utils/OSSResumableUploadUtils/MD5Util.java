/*
 * Computes the MD5 of a file's contents as 32 lowercase hex digits, reading it in 10 MB chunks. It
 * returns an empty string when the file does not exist or when reading or hashing throws.
 */
package com.melbenex.utils.OSSResumableUploadUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util  {

    public static String getFileMD5String(String filePath) {
    	MessageDigest digest;
		RandomAccessFile in = null;
   
		try {
			digest = MessageDigest.getInstance("MD5");
	        File file = new File(filePath);
	        if (file == null){
	        	return "";
	        }
	        
	        if (!file.exists()) {
				return "";
			}
	        
			in = new RandomAccessFile(file,"r");
			byte[] buffer = new byte[1024*1024*10];
			int len;
			while ((len = in.read(buffer)) != -1){
			    digest.update(buffer, 0, len);
			}
			
			// Signum 1 makes BigInteger treat the 16 digest bytes as non-negative, but
			// toString(16) drops leading zeros: a digest starting with byte 0x0a yields 31
			// characters, so the loop pads back to 32.
			String md5 = new BigInteger(1,digest.digest()).toString(16);
			while (md5.length() < 32) {
			    md5 = "0" + md5; 
			}
			
			return md5;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				if (in != null){
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return "";
    }
 
    
}
