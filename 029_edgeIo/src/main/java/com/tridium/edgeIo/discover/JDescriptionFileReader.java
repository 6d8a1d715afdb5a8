/*
 * Parses a UTF-8 JSON point description of the form {"points":[...]} into one JPoints per array
 * entry. Each entry's idx is read in decimal and its ids in hexadecimal. Either value may be a
 * range "a-b", a comma list or a single number. The modes value is reduced to a trimmed,
 * comma-joined string. A missing "points" key yields an empty array rather than an error.
 */
package com.tridium.edgeIo.discover;

import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;
import com.tridium.json.JSONTokener;
import com.tridium.json.JSONUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.StringTokenizer;

///////////////////////////////////////////////////////////////////////////
//
// Reader for json based EdgeIO point description file.
// 
////////////////////////////////////////////////////////////////////////////
public class JDescriptionFileReader
{
  public static JPoints[] parse(InputStream stream) 
    throws IOException
  {  
    JSONTokener tokener = new JSONTokener(new InputStreamReader(stream, Charset.forName("UTF-8")));
    JSONObject fileObj = new JSONObject(tokener);
    
    ArrayList<JPoints> jpointList = new ArrayList<JPoints>();
    
    if (!fileObj.has("points"))
      return new JPoints[0];    
        
    JSONArray kits = fileObj.getJSONArray("points");
    for (int i=0; i<kits.length(); i++)
    {    
      JSONObject kit = kits.getJSONObject(i);
      
      JPoints jpoints = new JPoints();
      jpoints.type = JSONUtil.getString(kit, "type");
      
      String points = JSONUtil.getString(kit, "idx");
      // For example, "1-5" becomes [1,2,3,4,5].
      jpoints.idx = getPointArray(points, 10);

      points = JSONUtil.getString(kit, "ids");
      // Parsed in base 16, so "201-205" yields 0x201..0x205, which is 513..517.
      jpoints.ids = getPointArray(points, 16); 

      points = JSONUtil.getString(kit, "modes");
      jpoints.modes = getModeEnumArray(points);

      jpointList.add(jpoints);
    }

    return jpointList.toArray(new JPoints[0]);       
  }

  private static int[] getPointArray(String points, int radix) 
  {
    int min, max;
    int ndx;    
    
    // Requiring the dash past index 0 lets a leading minus such as "-5" fall through to the scalar
    // parse. A range is tested before a list, so "1-3,5" tries to parse "3,5" and throws
    // NumberFormatException.
    if ((ndx = points.indexOf('-')) > 0)
    {
      min = Integer.parseInt(points.substring(0, ndx), radix);
      // Neither side is trimmed, so "1 - 5" throws NumberFormatException.
      max = Integer.parseInt( points.substring(ndx+1), radix );
            
      // When max equals min, the array has one element. When max is less than min, the size is
      // negative and the allocation throws.
      int[] pts = new int[max-min+1];
      for(int i=0; i<pts.length; ++i)
        pts[i] = min + i;
        
      return pts;
    }
    else if (points.indexOf(',') > 0)
    {
      return getIntArray(points, radix);
    }
  
    int[] pts = new int[1];
    pts[0] = Integer.parseInt(points, radix);
    return pts;           //scalar
  }
  
  /**
   * Given a string with comma delimated integers return int array
   */
  public static int[] getIntArray(String text, int radix)
  {
    StringTokenizer tokenizer = new StringTokenizer(text, ",");
    int tokCnt = tokenizer.countTokens();
    int[] values = new int[tokCnt];
  
    for (int i=0; i<tokCnt; i++)
    {
      // Tokens are trimmed, so "1, 2" parses. StringTokenizer skips empty tokens, so "1,,2" gives
      // [1,2].
      values[i] = Integer.parseInt( tokenizer.nextToken().trim(), radix);
    }
   
    return values;
  }

  /**
   * Given a string with comma delimated point modes return them trimmed and comma delimited
   */
  public static String getModeEnumArray(String text) throws IOException
  {
    StringTokenizer tokenizer = new StringTokenizer(text, ",");
    int tokCnt = tokenizer.countTokens();
    StringBuilder modeStr = new StringBuilder();
    // The first token is read before the loop, so empty or comma-only text throws
    // NoSuchElementException. For example, " voltageInput, pulseInput" becomes
    // "voltageInput,pulseInput".
    modeStr.append(tokenizer.nextToken().trim());
    
    for (int i=1; i<tokCnt; i++)
    {
      modeStr.append(",");
      modeStr.append(tokenizer.nextToken().trim());
    }
    return modeStr.toString();
  }
  
}
