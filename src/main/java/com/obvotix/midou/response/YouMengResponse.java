package com.obvotix.midou.response;

import common.BaseResponse;

/**
 * One-key login reply: the phone number the U-Verify token stands for.
 */
public class YouMengResponse extends BaseResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The only value returned; the caller logs in with this phone number.
         */
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
