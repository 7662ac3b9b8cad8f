/*
 * Loads a two-way code table from the classpath resource phoneCodes.csv once, when the class is
 * initialised, and answers lookups from two static maps. Lookups return null for unknown keys and
 * never reload.
 */
package org.gardavan.txtx.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.gardavan.base.io.DefaultResourceLoader;
import org.gardavan.base.io.Resource;
import org.gardavan.base.io.ResourceLoader;

/**
 * 电话区号转换实用类
 * 
 * 
 */
public abstract class PhoneCodeUtils {
	protected static Map<String, String> phoneCodeMap;

	protected static Map<String, String> countryCodeMap;

	static {
		// Both maps must exist before loadPhoneCodes fills them.
		phoneCodeMap = new HashMap<String, String>();
		countryCodeMap = new HashMap<String, String>();
		loadPhoneCodes();
	}

	/**
	 * 装载电话区号数据
	 */
	protected static void loadPhoneCodes() {
		ResourceLoader resourceLoader = new DefaultResourceLoader();
		Resource resource = resourceLoader
				.getResource("classpath:phoneCodes.csv");
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					resource.getInputStream()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Example: line "K,a,b" maps K to a in phoneCodeMap, and maps both a and b back to
				// K in countryCodeMap. On duplicate keys, later lines overwrite earlier ones.
				String[] segs = line.split(",");
				phoneCodeMap.put(segs[0], segs[1]);
				for (int i = 1; i < segs.length; i++) {
					countryCodeMap.put(segs[i], segs[0]);
				}
			}
		} catch (IOException e) {
			// This is thrown during static initialisation, so the class becomes unusable and its
			// first use fails with ExceptionInInitializerError.
			throw new IllegalStateException("Phone codes load failed!", e);
		} finally {
			// Errors from close are swallowed and leave the loaded maps untouched.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 根据国家代码获取电话区号
	 * 
	 * @param countryCode
	 * @return
	 */
	public static String getPhoneCode(String countryCode) {
		return phoneCodeMap.get(countryCode);
	}

	/**
	 * 根据电话区号获取国家代码
	 * 
	 * @param phoneCode
	 * @return
	 */
	public static String getCountryCode(String phoneCode) {
		return countryCodeMap.get(phoneCode);
	}
}
