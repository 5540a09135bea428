/*
 * Has no setters, so values are written only by deserialization. Any value the reply leaves out
 * stays null, including the data list itself.
 */
package com.obvotix.midou.response;

import common.BaseResponse;

import java.util.List;

/**
 * Articles of the find tab.
 */
public class FindListResponse extends BaseResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String title;
        private String content;
        private String img;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }
    }
}
