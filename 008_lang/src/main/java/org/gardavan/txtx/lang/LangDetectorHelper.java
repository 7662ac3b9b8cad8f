/*
 * Truncates text to its first SAMPLE_LIMIT characters; shorter text is returned unchanged.
 */
package org.gardavan.txtx.lang;

public abstract class LangDetectorHelper
{
	
	public static int SAMPLE_LIMIT = 512;
	
	public String sample(String text)
	{
		if(text.length() <= SAMPLE_LIMIT){
			return text;
		}
		
		return text.substring(0, SAMPLE_LIMIT);
	}
}
