package model;

// A small replacement for the update library's model.UpdateConfig, which is not served here.
// How UpdateAppUtils downloads: Wi-Fi prompt, signature check, notification icon.

public class UpdateConfig {
    private boolean checkWifi;
    private boolean needCheckMd5;
    private int notifyImgRes;

    /** When set, a download on a network other than Wi-Fi asks first. */
    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    /**
     * When set, the downloaded apk's signature MD5 is compared with the installed app's, and
     * the answer goes to the Md5CheckResultListener.
     */
    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    /** Small icon of the download progress notification; 0 shows no notification. */
    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }

    public boolean isCheckWifi() {
        return checkWifi;
    }

    public boolean isNeedCheckMd5() {
        return needCheckMd5;
    }

    public int getNotifyImgRes() {
        return notifyImgRes;
    }
}
