/*
 * Wraps a server JSON reply as its code, msg and info text plus a success flag that is true only
 * for code "1000".
 */
package com.torrovel.hulubao.util;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpResult
{
  /**
   * Stays null when the reply is null, empty, unparseable or has no "code" key; msg and info fall
   * back to empty strings.
   */
  private String code = null;
  private String msg = "";
  private String info = "";
  private boolean success = false;
  
  public static BaseHttpResult parse(String paramString)
  {
    BaseHttpResult localBaseHttpResult = new BaseHttpResult();
    if (paramString != null) {
      try
      {
        if (!"".equals(paramString))
        {
          JSONObject localJSONObject = new JSONObject(paramString);
          if (localJSONObject.has("code"))
          {
            paramString = localJSONObject.getString("code");
            localBaseHttpResult.code = paramString;
          }
          if (localJSONObject.has("msg"))
          {
            paramString = localJSONObject.getString("msg");
            localBaseHttpResult.msg = paramString;
          }
          if (localJSONObject.has("info"))
          {
            paramString = localJSONObject.getString("info");
            localBaseHttpResult.info = paramString;
          }
          // Success needs the code to equal "1000" exactly; org.json's getString turns a numeric
          // 1000 into "1000", so either form passes.
          paramString = localBaseHttpResult.code;
          if ("1000".equals(paramString)) {
            localBaseHttpResult.success = true;
          }
        }
      }
      catch (JSONException localJSONException) {}
    }
    // After a JSON error the fields read before it are kept, and success stays false because it is
    // set only after every read.
    return localBaseHttpResult;
  }
  
  public final String getCode()
  {
    return this.code;
  }
  
  public final boolean isSuccess()
  {
    return this.success;
  }
  
  public final String getMsg()
  {
    return this.msg;
  }
  
  public final String getInfo()
  {
    return this.info;
  }
}
