package com.obvotix.midou.response;

import common.BaseResponse;

/**
 * Reply to joining a job: the text and the contact the user copies.
 */
public class AddContactResponse extends BaseResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * Field names must match the keys of the reply's data object.
     */
    public static class DataDTO {
        private String text;
        private String contact;

        public String getText() {
            return text;
        }

        public String getContact() {
            return contact;
        }
    }
}
