package com.obvotix.midou.response;

import common.BaseResponse;

/**
 * Why and since when the account is frozen; all values are text for the appeal screen.
 */
public class AppealMessageResponse extends BaseResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String phone;
        /**
         * times and update_time stay strings and are not parsed here. The appeal screen shows them
         * as sent.
         */
        private String times;
        private String reason;
        private String update_time;

        public String getPhone() {
            return phone;
        }

        public String getTimes() {
            return times;
        }

        public String getReason() {
            return reason;
        }

        public String getUpdate_time() {
            return update_time;
        }
    }
}
