/*
 * Static helpers for composing a support email that starts with device details, copying text to
 * the clipboard, detecting a display cutout and reading the locale country. The email and
 * clipboard paths go through the activity stored by init. Cutout detection posts its check to the
 * decor view and caches the outcome in two static flags, so isCutout answers from whatever the
 * check last stored.
 */
package org.cocos2dx.lua;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Static helpers that run on the activity registered by init; methods that use _activity need
 * init to have been called first.
 */
public class AppUtil {
    /**
     * Only init sets this. sendEmail returns early while it is null, but copyToClipboard and
     * geCutoutParams dereference it directly.
     */
    private static Cocos2dxActivity _activity = null;

    public static void init(Cocos2dxActivity context) {
        _activity = context;
    }

    private static final String DEFAULT_EMAIL = "support@mail.example";
    private static final String DEFAULT_TITLE = "Camp Pop Problems";
    private static final String DEFAULT_INTENT_TITLE = "Problem e-mail";

    /**
     * Builds text such as ", Device model: BRAND MODEL, Firmware version: 13, App version: 42",
     * which starts with a comma. If the package lookup throws, the error is printed and an empty
     * string is returned.
     */
    private static String getDeviceDescription() {
        StringBuilder content = new StringBuilder();

        try
        {
            Context context = Cocos2dxActivity.getContext();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            content.append(", " + "Device model: ").append(Build.BRAND + " " + Build.MODEL)
                    .append(", " + "Firmware version: ").append(Build.VERSION.RELEASE)
                    .append(", " + "App version: ").append(packageInfo.versionCode);
        } catch (Throwable e) {
            e.printStackTrace();
        }


        return content.toString();
    }

    private static void sendEmail(String content, String email, String title)
    {
        if (_activity == null)
            return;

        Intent intent = new Intent(Intent.ACTION_SEND);

        StringBuilder emailContent = new StringBuilder();
        emailContent.append(getDeviceDescription());


        // Empty content adds nothing, leaving the device description plus ",\n". For content
        // "crash" the body becomes "<description>, crash,\n".
        if (!"".equals(content))
        {
            emailContent.append(", ").append(content);
        }

        emailContent.append(",\n");


        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ email });
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, emailContent.toString());
        _activity.startActivity(Intent.createChooser(intent, DEFAULT_INTENT_TITLE));

    }


    public static void showContact(String content) {

        try
        {
            // Any exception from composing the email or starting the chooser is printed and
            // swallowed, so the caller gets no failure signal.
            sendEmail(content, DEFAULT_EMAIL, DEFAULT_TITLE);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public static void copyToClipboard(final String text)
    {
        Runnable action = new Runnable() {
            @Override
            public void run() {
                ClipboardManager cmb = (ClipboardManager) _activity.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Invitation Code", text));
            }
        };

        // runOnUiThread performs the clipboard write on the UI thread. Called from another thread,
        // this method returns before the copy happens.
        _activity.runOnUiThread(action);
    }

    private static final String JSON_TITLE_KEY = "title";
    private static final String JSON_EMAIL_KEY = "email";
    private static final String JSON_CONTENT_KEY = "content";

    /**
     * Expects a JSON object with optional "title", "email" and "content" keys. optString yields ""
     * for a missing key, and an empty email or title falls back to the default, so
     * {"content":"stuck"} mails DEFAULT_EMAIL with DEFAULT_TITLE. Malformed JSON is caught and
     * printed, and then nothing is sent.
     */
    public static void showContactInMoreDetail(String info) throws PackageManager.NameNotFoundException {

        try
        {
            JSONObject json = new JSONObject(info);

            String content = json.optString(JSON_CONTENT_KEY);
            String email = json.optString(JSON_EMAIL_KEY);
            String title = json.optString(JSON_TITLE_KEY);
            sendEmail(content, (("".equals(email)) ? DEFAULT_EMAIL : email), (("".equals(title)) ? DEFAULT_TITLE : title));
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }

    }

    private static boolean _isCutout = false;
    private static boolean _isInited = false;
    public static void geCutoutParams() {
        // Below API 28 nothing is checked and _isCutout stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            System.out.print("isCutout " + "SDK_INT " + Build.VERSION.SDK_INT);
            final View decorView = _activity.getWindow().getDecorView();
            if (decorView == null) return;
            // The inset query is deferred to the UI thread through the decor view's queue. Null
            // insets, a null cutout or an empty rect list all store false, and an exception leaves
            // the flag unchanged.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        WindowInsets windowInsets = decorView.getRootWindowInsets();
                        if (windowInsets == null) {
                            _isCutout = false;
                            return;
                        }else {
                            //Android P 刘海屏、水滴屏、挖孔屏 设置区域不为空，说明使用了刘海屏
                            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                            if (displayCutout == null) {
                                _isCutout = false;
                                return;
                            }
                            //通过该函数返回了一个 Rect 的 list， 一个 Rect 代表一个区域。
                            // 当窗口内容延伸进刘海屏区域内时，这些区域就是不可用区域
                            List<Rect> rects = displayCutout.getBoundingRects();
                            if (rects == null || rects.size() == 0) {
                                _isCutout = false;
                                System.out.print("isCutout " + "SDK_INT 不是刘海屏");
                                Log.e("geCutoutParams ==", "不是刘海屏");
                            } else  {
                                _isCutout = true;
                                System.out.print("isCutout " + "SDK_INT 刘海屏");
                                //刘海屏数量
                                int result = rects.size();
                                Log.e("TAG", "刘海屏数量:" + result);
                                for (Rect rect : rects) {
                                    //打印的是刘海屏的一个区域
                                    Log.e("geCutoutParams ==", "刘海屏区域：" + rect);
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    public static int isCutout() {
        // The check starts at most once, because _isInited is set even when the API level is too
        // low or the decor view is null. The result arrives later through the posted runnable, so
        // the first call can return 0 before the result is stored.
        if (!_isInited) {
            geCutoutParams();
            _isInited = true;
        }
        if (_isCutout) {
            System.out.print("isCutout " + "1,");
            return 1;
        }
        System.out.print("isCutout " + "0,");
        return 0;
    }

    /**
     * Returns the default locale's country code, for example "US", or an empty string when the
     * locale has no country.
     */
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

}
