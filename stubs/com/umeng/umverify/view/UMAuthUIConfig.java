// Stand-in for Umeng U-Verify's UMAuthUIConfig: the look of the sign-in service's authorisation
// page (navigation bar, logo, number field, button, account switch, privacy lines, dialog size,
// animations), put together with UMAuthUIConfig.Builder. This stand-in shows no authorisation
// page, so the values are only kept.
package com.umeng.umverify.view;

public class UMAuthUIConfig {

    private int navColor;
    private int navTextColor;
    private int navTextSize;
    private String navText;
    private String navReturnImgPath;
    private int navReturnImgWidth;
    private int navReturnImgHeight;
    private int webNavTextColor;
    private int webNavColor;
    private int webNavTextSize;
    private String logoImgPath;
    private int logoHeight;
    private int logoWidth;
    private int logoOffsetY;
    private int numFieldOffsetY;
    private int logBtnHeight;
    private int logBtnOffsetY;
    private int switchOffsetY;
    private boolean switchAccHidden;
    private String switchAccText;
    private int switchAccTextSize;
    private int switchAccTextColor;
    private int privacyBaseColor;
    private int privacyLinkColor;
    private boolean sloganHidden;
    private boolean privacyState;
    private boolean checkboxHidden;
    private String privacyOneName;
    private String privacyOneUrl;
    private String privacyTwoName;
    private String privacyTwoUrl;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    private String authPageInAnimation;
    private String authPageInActivityAnimation;
    private String authPageOutAnimation;
    private String authPageOutActivityAnimation;
    private int dialogHeight;
    private int dialogWidth;
    private float dialogAlpha;
    private int screenOrientation;

    private UMAuthUIConfig() {
    }

    public static class Builder {

        private final UMAuthUIConfig config = new UMAuthUIConfig();

        public Builder setNavColor(int color) {
            config.navColor = color;
            return this;
        }

        public Builder setNavTextColor(int color) {
            config.navTextColor = color;
            return this;
        }

        public Builder setNavTextSize(int size) {
            config.navTextSize = size;
            return this;
        }

        public Builder setNavText(String text) {
            config.navText = text;
            return this;
        }

        public Builder setNavReturnImgPath(String path) {
            config.navReturnImgPath = path;
            return this;
        }

        public Builder setNavReturnImgWidth(int width) {
            config.navReturnImgWidth = width;
            return this;
        }

        public Builder setNavReturnImgHeight(int height) {
            config.navReturnImgHeight = height;
            return this;
        }

        public Builder setWebNavTextColor(int color) {
            config.webNavTextColor = color;
            return this;
        }

        public Builder setWebNavColor(int color) {
            config.webNavColor = color;
            return this;
        }

        public Builder setWebNavTextSize(int size) {
            config.webNavTextSize = size;
            return this;
        }

        public Builder setLogoImgPath(String path) {
            config.logoImgPath = path;
            return this;
        }

        public Builder setLogoHeight(int height) {
            config.logoHeight = height;
            return this;
        }

        public Builder setLogoWidth(int width) {
            config.logoWidth = width;
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            config.logoOffsetY = offsetY;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            config.logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setSwitchOffsetY(int offsetY) {
            config.switchOffsetY = offsetY;
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            config.switchAccHidden = hidden;
            return this;
        }

        public Builder setSwitchAccText(String text) {
            config.switchAccText = text;
            return this;
        }

        public Builder setSwitchAccTextSize(int size) {
            config.switchAccTextSize = size;
            return this;
        }

        public Builder setSwitchAccTextColor(int color) {
            config.switchAccTextColor = color;
            return this;
        }

        /** baseColor for the plain privacy text, linkColor for the agreement names. */
        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            config.privacyBaseColor = baseColor;
            config.privacyLinkColor = linkColor;
            return this;
        }

        public Builder setSloganHidden(boolean hidden) {
            config.sloganHidden = hidden;
            return this;
        }

        /** Whether the privacy checkbox starts ticked. */
        public Builder setPrivacyState(boolean checked) {
            config.privacyState = checked;
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            config.checkboxHidden = hidden;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            config.privacyOneName = name;
            config.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            config.privacyTwoName = name;
            config.privacyTwoUrl = url;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            config.vendorPrivacyPrefix = prefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            config.vendorPrivacySuffix = suffix;
            return this;
        }

        /** Animation names for the authorisation page coming in and for the page it covers. */
        public Builder setAuthPageActIn(String inAnimation, String activityAnimation) {
            config.authPageInAnimation = inAnimation;
            config.authPageInActivityAnimation = activityAnimation;
            return this;
        }

        /** Animation names for the authorisation page leaving and for the page it uncovers. */
        public Builder setAuthPageActOut(String outAnimation, String activityAnimation) {
            config.authPageOutAnimation = outAnimation;
            config.authPageOutActivityAnimation = activityAnimation;
            return this;
        }

        public Builder setDialogHeight(int height) {
            config.dialogHeight = height;
            return this;
        }

        public Builder setDialogWidth(int width) {
            config.dialogWidth = width;
            return this;
        }

        public Builder setDialogAlpha(float alpha) {
            config.dialogAlpha = alpha;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            config.screenOrientation = orientation;
            return this;
        }

        public UMAuthUIConfig create() {
            return config;
        }
    }
}
