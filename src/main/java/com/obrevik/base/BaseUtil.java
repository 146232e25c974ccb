/*
 * Static helpers shared across screens: which requests carry the login token, keyboard and popup
 * handling, app version lookup, decimal arithmetic on numeric strings, server time formatting, and
 * saving a view as a gallery image. The methods hold no state and each stands alone. The
 * arithmetic helpers parse their inputs with BigDecimal, so the work is exact decimal math, and
 * text BigDecimal cannot read throws NumberFormatException.
 */
package com.obrevik.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseUtil {

    /**
     * Whether a form POST to url carries the logged-in user's token. Rule: every endpoint acts
     * for the user except sign-in, sign-up, password recovery and the app config, which are used
     * before anyone is logged in (a stale token there must not reach the server).
     */
    public static boolean needToken(String url) {
        // Matched by exact string equality, so the url must be passed in the same form as the
        // BaseConfig constants, with nothing such as a query string appended.
        return !(BaseConfig.LOGIN.equals(url)
                || BaseConfig.LOGIN_THIRD.equals(url)
                || BaseConfig.REGISTER.equals(url)
                || BaseConfig.CODE_GET.equals(url)
                || BaseConfig.CODE_VERIFY.equals(url)
                || BaseConfig.PSD_RESET.equals(url)
                || BaseConfig.BASE_CONFIG.equals(url));
    }

    public static void hideInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to hand over, so the call is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets the popup lay out over the status bar too, so a full-screen popup dims the whole
     * screen.
     */
    public static void fitPopupWindowOverStatusBar(PopupWindow popupWindow, boolean needFullScreen) {
        // From Android 10 the public setter exists; below that the same private flag is written by
        // reflection, and a missing field only logs the stack trace, leaving the popup's layout as
        // it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupWindow.setIsLaidOutInScreen(needFullScreen);
        } else {
            try {
                Field layoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                layoutInScreen.setAccessible(true);
                layoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The app's version name, e.g. "1.0".
     */
    public static String getAppVersionForSever(Context context) {
        PackageInfo info = packageInfo(context);
        // An empty string stands for a failed package lookup.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        // From Android 9 the 64-bit code is read and cast to int, keeping its low 32 bits; older
        // versions read the int field. A result of 0 means the lookup failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return (int) info.getLongVersionCode();
        }
        return info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 requests only the basic package info, which already carries the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Picked and shot images are always compressed before upload (the pickers skip files under
     * their minimumCompressSize).
     */
    public static boolean isCompress() {
        return true;
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String add(String v1, String v2) {
        // The result keeps the larger scale of the two inputs, e.g. add("1.50", "2") gives "3.50".
        return new BigDecimal(v1).add(new BigDecimal(v2)).toPlainString();
    }

    public static float sub(String v1, String v2) {
        // Unlike its siblings this returns a float, so the exact difference is narrowed to float
        // precision, e.g. sub("0.3", "0.1") gives 0.2f.
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).floatValue();
    }

    public static String multiply(String v1, String v2) {
        // The result's scale is the sum of the inputs' scales, e.g. multiply("1.5", "2.00") gives
        // "3.000", and toPlainString writes multiply("1E+2", "3") as "300" rather than "3E+2".
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }

    /**
     * v1 / v2 rounded half up to scale decimals. A zero divisor gives zero (e.g. no reviews yet
     * gives 0 percent).
     */
    public static String divide(String v1, String v2, int scale) {
        BigDecimal divisor = new BigDecimal(v2);
        // signum catches every form of zero, such as "0.00", and the result is padded to scale,
        // e.g. divide("1", "0", 2) gives "0.00".
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO.setScale(scale).toPlainString();
        }
        // e.g. divide("2", "3", 2) gives "0.67", and divide("1", "8", 2) gives "0.13" because the
        // exact half 0.125 rounds up.
        return new BigDecimal(v1).divide(divisor, scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * v rounded half up to scale decimals, e.g. round("4.5", 0) gives "5".
     */
    public static String round(String v, int scale) {
        // Negative halves round away from zero, e.g. round("-2.5", 0) gives "-3"; a scale larger
        // than the input's pads zeros, e.g. round("1.2", 2) gives "1.20".
        return new BigDecimal(v).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Formats a server time with pattern. The time is either Unix seconds ("1718000000") or
     * "yyyy-MM-dd HH:mm:ss"; anything else is returned unchanged.
     */
    public static String TransTime(String time, String pattern) {
        if (time == null) {
            return "";
        }
        String t = time.trim();
        Date date = null;
        // Only plain digit strings take this path. The value counts seconds and is multiplied by
        // 1000 because Date counts milliseconds. A leading minus sign or a decimal point sends the
        // text to the date parse instead.
        if (t.matches("\\d+")) {
            date = new Date(Long.parseLong(t) * 1000L);
        } else {
            try {
                // A new SimpleDateFormat is made per call because the class is not thread-safe,
                // and it uses the device time zone. parse only needs a matching prefix, so text
                // after the seconds is ignored.
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(t);
            } catch (ParseException e) {
                // Returns the original untrimmed text, not t.
                return time;
            }
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Draws view into a bitmap and saves it as a PNG in the shared Pictures folder (through
     * MediaStore from Android 10, as a file before), then tells the user. Returns the saved
     * image's Uri, or null when it could not be saved.
     */
    public static Uri saveImage(Context context, View view) {
        // A view that has never been laid out, e.g. one built in code and not attached, is
        // measured at its wanted size and laid out at the origin so draw has bounds.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Keeps createBitmap, which throws for a zero width or height, working when the view still
        // measures to nothing.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        // A millisecond timestamp in the name keeps successive saves from overwriting each other
        // unless two fall in the same millisecond.
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                // insert returns null when the provider refuses the row; uri then stays null and
                // the failure toast is shown.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    OutputStream out = resolver.openOutputStream(uri);
                    if (out == null) {
                        uri = null;
                    } else {
                        try {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            out.close();
                        }
                    }
                }
            } else {
                // Below Android 10 the file is written straight into the public Pictures
                // directory. If the directory cannot be created, FileOutputStream throws, and that
                // is reported as a failed save.
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                FileOutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                // The scan makes the new file appear in gallery apps; it runs asynchronously and
                // is not waited for.
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                uri = Uri.fromFile(file);
            }
        } catch (IOException | RuntimeException e) {
            // Any I/O or runtime failure while inserting or writing leads to a null result and the
            // failure toast.
            e.printStackTrace();
            uri = null;
        } finally {
            // Recycled in every case, since only the compressed bytes are needed once they are
            // written.
            bitmap.recycle();
        }
        ToastUtils.show(uri != null ? "已保存到相册" : "保存失败");
        return uri;
    }
}
