package com.pelmebex.android.util;

/**
 * Texts shown by the UI that the config may replace at run time.
 */
public class TextContent {

    /**
     * The line scrolled in the lobby's and the shop's ad strip while the server sends no ad.
     * UserHomeController replaces it with a welcome line of the config when it starts.
     */
    public static String AD_DEFAULT = "Chào mừng bạn đến với trò chơi. Chúc bạn chơi vui vẻ!";
}
