/*
 * Model of the saved-jobs reply. It is a flat list of jobs, and the company logo and name are
 * nested one level down in info.
 */
package com.obvotix.midou.response;

import common.BaseResponse;

import java.util.List;

/**
 * The user's saved jobs, each with its company under info.
 */
public class MyCollectResponse extends BaseResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String id;
        private String title;
        private String money;
        private String money_type;
        /**
         * A job without info makes getInfo() return null, so its img and gsname cannot be reached
         * without a check.
         */
        private InfoDTO info;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getMoney_type() {
            return money_type;
        }

        public InfoDTO getInfo() {
            return info;
        }

        public static class InfoDTO {
            private String img;
            private String gsname;

            public String getImg() {
                return img;
            }

            public String getGsname() {
                return gsname;
            }
        }
    }
}
