/*
 * Holds named int constants, one per drawable name, for other code to reference.
 */
package unnamed;

public final class DrawableResources {
    /**
     * This field and four others have no initializer and are set in the static block. They are
     * therefore not compile-time constants, and readers load them at run time instead of copying
     * the value.
     */
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark;
    /**
     * A field initialized in its declaration is a compile-time constant, so its value is copied
     * into each class that reads it when that class is compiled; changing it means rebuilding
     * those readers.
     */
    public static final int common_google_signin_btn_icon_dark_focused = 2131230872;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230873;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230874;
    public static final int common_google_signin_btn_icon_disabled = 2131230875;
    public static final int common_google_signin_btn_icon_light;
    public static final int common_google_signin_btn_icon_light_focused = 2131230877;
    public static final int common_google_signin_btn_icon_light_normal = 2131230878;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230879;
    public static final int common_google_signin_btn_text_dark;
    public static final int common_google_signin_btn_text_dark_focused = 2131230881;
    public static final int common_google_signin_btn_text_dark_normal = 2131230882;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230883;
    public static final int common_google_signin_btn_text_disabled = 2131230884;
    public static final int common_google_signin_btn_text_light;
    public static final int common_google_signin_btn_text_light_focused = 2131230886;
    public static final int common_google_signin_btn_text_light_normal = 2131230887;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230888;
    public static final int googleg_disabled_color_18 = 2131230910;
    public static final int googleg_standard_color_18 = 2131230911;

    static {
        common_full_open_on_phone = 2131230870;
        common_google_signin_btn_icon_dark = 2131230871;
        common_google_signin_btn_icon_light = 2131230876;
        common_google_signin_btn_text_dark = 2131230880;
        common_google_signin_btn_text_light = 2131230885;
    }
}
