package com.melravo.ktuonlinestudy.login;

import android.content.Context;

/**
 * Image helper that BaseFragment creates for its fragments; none of them calls into it.
 */
public class ImageUtils {

    public ImageUtils(Context context) {
    }
}
