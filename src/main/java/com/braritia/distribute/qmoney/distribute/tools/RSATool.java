/*
 * Holds one RSA private key in a static field. init loads it from a PEM stream, then sign makes
 * Base64 SHA1withRSA signatures of UTF-8 text. init must succeed before sign returns anything but
 * null.
 */
package com.braritia.distribute.qmoney.distribute.tools;

import android.util.Base64;

import com.braritia.distribute.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 快钱支付签名：用商户私钥（PEM，PKCS#8）对待签名串做SHA1withRSA签名，结果为Base64
 */
public class RSATool {
	private static final String TAG = "RSATool";
	private static PrivateKey privateKey;

	/** 读入私钥文件 */
	public static void init(InputStream pem) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = pem.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		pem.close();
		// 去掉首尾行和换行，剩下的是Base64的密钥
		String key = bos.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
		try {
			privateKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			// Android Base64 rejects bad input with IllegalArgumentException, so bad text and a
			// bad key both end as one IOException.
			throw new IOException("私钥无效", e);
		}
	}

	/** 签名，没有私钥或签名出错时返回null */
	public static String sign(String src) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(privateKey);
			signature.update(src.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line with no trailing newline.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (GeneralSecurityException | IOException e) {
			LogUtil.e(TAG, e);
			return null;
		}
	}
}
