/*
 * The app hides its promo server's address behind an encoding. No decoder is written here: the
 * text is returned as given, so the promo load fails on it and the app runs without promos (see
 * README). The loader itself takes any url.
 */
package utils;

public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
