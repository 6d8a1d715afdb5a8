package com.tridium.csmgrbase.util;

import com.tridium.csmgrbase.CsMgrConstants;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class defines Scale Manager Base utility methods.   
 */
public final class CsMgrBaseUtil
    implements CsMgrConstants
{

    /**
     * Splits on commas, newlines and carriage returns; runs of delimiters yield no empty tokens,
     * so ",,\n" returns null rather than an empty array.
     */
    public static String[] createStringArrayOfAllNames(String s)
    {       
        Vector<String>  snv = new Vector<String>();
        
        //check to make sure we have something
        if (s == null || s.length() < 1)
        {
            // Null or empty input returns null, not an empty array; callers must check for null.
            return (null);
        }

        //Create the tokenizer, split the string at ",", "\n" and "\r"
        String      ds      = ",\n\r";
        StringTokenizer strTok = new StringTokenizer(s, ds, false);

        while (strTok.hasMoreTokens())
        {
            //add to vector
            snv.addElement(strTok.nextToken());
        }

        //If there are no scale names, don't try and convert the vector to an array
        if (snv == null || snv.size() < 1)
        {
            return (null);
        }

        //Copy the vector into a standard array and return it
        String[]        sna = new String[snv.size()]; 
        snv.copyInto(sna);
        
        return (sna);
    }
    
    
    /**
     * Joins non-empty names with commas, so {"a","","b"} gives "a,b"; null or empty input returns
     * "".
     */
    public static String createNewNamesCommaDelimitedString(String[] sa)
    {
        String      sb = "";
        
        if (sa == null || sa.length <= 0)
        {
            return (sb);
        }
        
        String      delim = "";
        for (int i=0; i<sa.length; i++)
        {
            // A null element throws NullPointerException here.
            if (sa[i].length() > 0)
            {
            
                sb = sb + delim + sa[i];
                delim = ",";
        
            }
        
        }
    
        return (sb);
    }


}
