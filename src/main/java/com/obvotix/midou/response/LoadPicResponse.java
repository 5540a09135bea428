package com.obvotix.midou.response;

import common.BaseResponse;

/**
 * Reply to an image upload: path is the URL of the stored image.
 */
public class LoadPicResponse extends BaseResponse {

    /**
     * path sits at the top level of the reply, not under a data object.
     */
    private String path;

    public String getPath() {
        return path;
    }
}
