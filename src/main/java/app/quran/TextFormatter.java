/*
 * Prepares text with Arabic script for display: formatParagraphs splits at newlines and formats
 * each line, and formatLine splits at whitespace and hands every word containing an Arabic
 * character to ArabicTextConverter, breaking mixed words into same-script runs first. A character
 * counts as Arabic when it equals the first entry of an arabicLetterForms row or any arabicMarks
 * entry.
 */
package app.quran;

import java.util.ArrayList;
import java.util.List;

public abstract class TextFormatter 
{
	private static String[] splitWords(String text)
	{
		if(text == null)
			return new String[] {};
		// Each single whitespace character splits, so "a  b" gives "a", "", "b", and formatLine's
		// single-space join restores the double space; tabs come back as spaces.
		return text.split("\\s");
	}
	
	// Splits a word into consecutive runs of Arabic and non-Arabic characters
	private static String[] splitScriptRuns(String text)
	{
		List runs = new ArrayList();
		String currentRun = "";
		for(int i = 0; i < text.length(); i++)
		{
			if(isArabicChar(text.charAt(i)))
			{
				// A run closes when the script changes, so a word like "(X)" with Arabic X yields
				// "(", "X", ")".
				if(!currentRun.equals("") && !isArabicOnly(currentRun))
				{
					runs.add(currentRun);
					currentRun = "";
					currentRun += text.charAt(i);
				}
				else
					currentRun += text.charAt(i);
			}
			else
			{
				if(!currentRun.equals("") && isArabicOnly(currentRun))
				{
					runs.add(currentRun);
					currentRun = "";
					currentRun += text.charAt(i);
				}
				else
					currentRun += text.charAt(i);
			}
		}
		if(!currentRun.equals(""))
			runs.add(currentRun);
		return (String[]) runs.toArray(new String[runs.size()]);
	}
	
	public static boolean containsArabic(String s)
	{
		for(int i = 0; i < s.length(); i++)
			if(isArabicChar(s.charAt(i)))
				return true;
		return false;
	}
	
	private static boolean isArabicChar(char c)
	{
		// Only the letter that starts each arabicLetterForms row is compared, not its forms.
		for(int i = 0; i < ArabicTextConverter.arabicLetterForms.length; i++)
			if(ArabicTextConverter.arabicLetterForms[i][0] == c)
				return true;
		for(int i = 0; i < ArabicTextConverter.arabicMarks.length; i++)
			if(ArabicTextConverter.arabicMarks[i] == c)
				return true;
		return false;
	}
	
	public static boolean isArabicOnly(String s)
	{
		for(int i = 0; i < s.length(); i++)
			if(!isArabicChar(s.charAt(i)))
				return false;
		return true;
	}
	
	public static String formatParagraphs(String text)
	{
		if(text != null)
		{
			StringBuffer sb = new StringBuffer();
			// split drops trailing empty strings, so "a\n\n" becomes just "a"; a null text returns
			// null.
			String[] paras = text.split("\n");
			for(int i = 0; i < paras.length; i++) 
			{
				sb.append(formatLine(paras[i]));
				if(i < paras.length - 1) 
				{
					sb.append("\n");
				}
			}
			return sb.toString();
		}
		else
			return null;
	}
	
	// Converts the Arabic parts of each word, leaving other words unchanged
	public static String formatLine(String line)
	{
		// A null line gives no words and therefore an empty string.
		String[] words = splitWords(line);
		StringBuffer sb = new StringBuffer("");
		for(int k = 0; k < words.length; k++) 
		{
			if(containsArabic(words[k])) 
			{
				if(!isArabicOnly(words[k]))
				{
					String[] scriptRuns = splitScriptRuns(words[k]);
					for(int u = 0; u < scriptRuns.length; u++)
					{
						// Non-Arabic runs are passed through the converter too, each run as its
						// own conversion.
						ArabicTextConverter converter = new ArabicTextConverter(scriptRuns[u]);
						String converted = converter.convert();
						sb.append(converted);
					}
				}
				else
				{
					ArabicTextConverter converter = new ArabicTextConverter(words[k]);
					String converted = converter.convert();
					sb.append(converted);
				}
			}
			else 
			{
				sb.append(words[k]);
			}
			if(k < words.length - 1) 
			{
				sb.append(" ");
			}
		}
		return sb.toString();
	}
}
