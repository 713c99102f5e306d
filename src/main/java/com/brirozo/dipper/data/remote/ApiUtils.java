/*
 * Unwraps server replies shaped as an outer JSON object with ret and msg around a nested data
 * object with code, msg and info. Each check returns a string only when ret parses to 200 and
 * data.code is "0"; otherwise it returns null, usually after a toast. A code of "700" ends the
 * session: every activity is finished, login info is cleared and the login chooser is opened. A
 * JSONException is printed and also yields null, so callers treat null as any kind of failure.
 */
package com.brirozo.dipper.data.remote;

import android.app.Activity;

import com.brirozo.dipper.AppManager;
import com.brirozo.dipper.DipperLiveApplication;
import com.brirozo.dipper.utils.UIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUtils
{
    /**
     * Expected value of the outer ret field, compared as an int after parsing the string.
     */
    public final static int SUCCESS_CODE = 200;
    /**
     * data.code value meaning the login token has expired, compared as a string rather than
     * parsed.
     */
    public final static String TOKEN_TIMEOUT = "700";

    //当返回结果ret=200且code=0时表示成功
    public static String checkIsSuccess(String res, Activity context)
    {
        // Stays null unless every check passes, so null covers error replies, an expired login and
        // malformed JSON alike.
        String result = null;
        try
        {
            JSONObject resJson = new JSONObject(res);
            if (Integer.parseInt(resJson.getString("ret")) == SUCCESS_CODE)
            {
                JSONObject dataJson = resJson.getJSONObject("data");

                String tmpCode = dataJson.getString("code");
                if (tmpCode.equals(TOKEN_TIMEOUT))
                {
                    DipperLiveApplication.showToastAppMsg(context, "登录过期，请重新登录");
                    AppManager.getAppManager().finishAllActivity();
                    DipperLiveApplication.getInstance().cleanLoginInfo();
                    UIHelper.showLoginSelectActivity(context, null);
                } else if (!tmpCode.equals("0"))
                {
                    DipperLiveApplication.showToastAppMsg(context, dataJson.getString("msg"));
                } else
                {
                    // info may be an object, an array or a plain value; toString yields JSON text
                    // for the first two and the raw value for the last.
                    result = dataJson.get("info").toString();
                }
            }else
            {
                DipperLiveApplication.showToastAppMsg(context, resJson.getString("msg"));
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Same checks as checkIsSuccess with an Activity, but on success it returns the whole data
     * object as JSON text, code and msg included, instead of only info.
     */
    public static String checkUrlSuccess(String res, Activity context)
    {
        String result = null;
        try
        {
            JSONObject resJson = new JSONObject(res);
            if (Integer.parseInt(resJson.getString("ret")) == SUCCESS_CODE)
            {
                JSONObject dataJson = resJson.getJSONObject("data");

                String tmpCode = dataJson.getString("code");
                if (tmpCode.equals(TOKEN_TIMEOUT))
                {
                    DipperLiveApplication.showToastAppMsg(context, "登录过期，请重新登录");
                    AppManager.getAppManager().finishAllActivity();
                    DipperLiveApplication.getInstance().cleanLoginInfo();
                    UIHelper.showLoginSelectActivity(context, null);
                } else if (!tmpCode.equals("0"))
                {
                    DipperLiveApplication.showToastAppMsg(context, dataJson.getString("msg"));
                } else
                {
                    result = dataJson.toString();
                }
            }else
            {
                DipperLiveApplication.showToastAppMsg(context, resJson.getString("msg"));
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Variant without an Activity: toasts go through the application, the login chooser is opened
     * from the application instance, and a ret other than 200 returns null with no toast.
     */
    public static String checkIsSuccess(String res)
    {
        String result = null;
        try
        {
            JSONObject resJson = new JSONObject(res);
            if (Integer.parseInt(resJson.getString("ret")) == SUCCESS_CODE)
            {
                JSONObject dataJson = resJson.getJSONObject("data");

                String tmpCode = dataJson.getString("code");
                if (tmpCode.equals(TOKEN_TIMEOUT))
                {
                    DipperLiveApplication.showToast("登录过期，请重新登录");
                    AppManager.getAppManager().finishAllActivity();
                    DipperLiveApplication.getInstance().cleanLoginInfo();
                    UIHelper.showLoginSelectActivity(DipperLiveApplication.getInstance(), null);
                } else if (!tmpCode.equals("0"))
                {
                    DipperLiveApplication.showToast(dataJson.getString("msg"));
                } else
                {
                    result = dataJson.get("info").toString();
                }
            }

        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

}
