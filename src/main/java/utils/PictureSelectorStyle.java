package utils;

/**
 * Look of the picture selector screens: the library's default style.
 */
public class PictureSelectorStyle extends com.luck.picture.lib.style.PictureSelectorStyle {
}
