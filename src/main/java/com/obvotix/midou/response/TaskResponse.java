/*
 * Model of one page of the job list, nested twice: getData().getData() gives the rows. Each row
 * carries gsname and gsimg inline, unlike MyCollectResponse, which nests them in info. Either
 * level can be null when the reply lacks it.
 */
package com.obvotix.midou.response;

import common.BaseResponse;

import java.util.List;

/**
 * One page of the job list: the jobs sit in data.data.
 */
public class TaskResponse extends BaseResponse {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * The inner list is also named data because the reply nests a data object inside data. A
         * missing list stays null rather than empty.
         */
        private List<DataDTO2> data;

        public List<DataDTO2> getData() {
            return data;
        }

        /**
         * One job row with its company name and logo.
         */
        public static class DataDTO2 {
            private String id;
            private String title;
            private String gsname;
            private String money;
            private String money_type;
            private String gsimg;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getGsname() {
                return gsname;
            }

            public String getMoney() {
                return money;
            }

            public String getMoney_type() {
                return money_type;
            }

            public String getGsimg() {
                return gsimg;
            }
        }
    }
}
