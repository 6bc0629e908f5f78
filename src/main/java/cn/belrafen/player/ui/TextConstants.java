package cn.belrafen.player.ui;

/**
 * The player's translatable texts: the application replaces HARD_LOADING with the translation of
 * HARD_LOADING_DEAFULT at start.
 */
public class TextConstants {
    public static String HARD_LOADING_DEAFULT = "正在努力加载中";

    /**
     * Not final, so the application can overwrite it at start.
     */
    public static String HARD_LOADING = "正在努力加载中";
}
