/*
 * Holds the reply for one detail view as plain nested objects. The top level carries one DataDTO,
 * which groups three parts: info (an InfoDTO with a nested InfoDTO2), userbm (a UserbmDTO with a
 * list of ImageDTO) and love (a list of LoveDTO). No class here validates, converts or copies
 * anything. Each getter returns the field exactly as stored, and each setter replaces it. There is
 * no required call order, and an object can be filled part by part. Fields that are never set stay
 * null.
 */
package com.obvotix.midou.response;

import common.BaseResponse;

import java.util.List;

/**
 * Only the data payload is declared here. Whatever else the reply carries comes from BaseResponse.
 */
public class DetailResponse extends BaseResponse {

    /**
     * This stays null until setData runs or a mapper fills it. Callers that read
     * getData().getInfo() need to handle a null at either step.
     */
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * info, userbm and love are independent of each other. Nothing requires all three to be
     * present, so each one can be null on its own.
     */
    public static class DataDTO {

        private InfoDTO info;
        private UserbmDTO userbm;
        /**
         * A list left unset is null, not empty. Code that loops over getLove() needs a null check
         * before it counts on the list being empty.
         */
        private List<LoveDTO> love;

        public InfoDTO getInfo() {
            return info;
        }

        public UserbmDTO getUserbm() {
            return userbm;
        }

        /**
         * This returns the stored list itself, not a copy. Items a caller adds or removes show up
         * in this object too.
         */
        public List<LoveDTO> getLove() {
            return love;
        }

        public void setInfo(InfoDTO info) {
            this.info = info;
        }

        public void setUserbm(UserbmDTO userbm) {
            this.userbm = userbm;
        }

        /**
         * The passed list is kept by reference. Later changes made through the caller's variable
         * also change what getLove returns.
         */
        public void setLove(List<LoveDTO> love) {
            this.love = love;
        }

        /**
         * Every scalar field here is a String, including ones whose names suggest amounts, ages or
         * times. Any comparison or arithmetic needs the caller to parse the text and handle null
         * or malformed values. The only members that are not plain strings are the classify list
         * and the nested info object.
         */
        public static class InfoDTO {
            private String id;
            private String uid;
            private String title;
            private String day;
            private String content;
            private String area;
            private String type;
            /**
             * This shares its name with the "lbtclass" request parameter that the list fragment
             * sends. The value is stored here as text only, and nothing in this class ties the two
             * together.
             */
            private String lbtclass;
            /**
             * money_type and money are separate strings, and nothing here keeps them consistent
             * with each other.
             */
            private String money_type;
            private String money;
            private String sex;
            private String age;
            private String blocked;
            private String apps;
            private String contact;
            private String contact_type;
            /**
             * start_at and start_end are unrelated text fields. No ordering between them is
             * checked.
             */
            private String start_at;
            private String start_end;
            private String position;
            private String hxlxfs;
            private String province;
            private String recruit_status;
            private String qrcode;
            private String verify;
            private String verify_msg;
            private String top;
            private String sort;
            private String status;
            private String sc;
            private String is_copy;
            private String is_login_copy;
            private String create_time;
            private String update_time;
            /**
             * Like love, this list is null when absent. Its getter returns the stored list without
             * copying it.
             */
            private List<String> classify;

            /**
             * This field is named info, the same as DataDTO's info field, but it holds an
             * InfoDTO2. If the class is read with Gson, as TaskResponse is in the list fragment,
             * the JSON key info at this level fills it, because Gson matches field names, not
             * accessor names.
             */
            private InfoDTO2 info;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getTitle() {
                return title;
            }

            public String getDay() {
                return day;
            }

            public String getContent() {
                return content;
            }

            public String getArea() {
                return area;
            }

            public String getType() {
                return type;
            }

            public String getLbtclass() {
                return lbtclass;
            }

            public String getMoney_type() {
                return money_type;
            }

            public String getMoney() {
                return money;
            }

            public String getSex() {
                return sex;
            }

            public String getAge() {
                return age;
            }

            public String getBlocked() {
                return blocked;
            }

            public String getApps() {
                return apps;
            }

            public String getContact() {
                return contact;
            }

            public String getContact_type() {
                return contact_type;
            }

            public String getStart_at() {
                return start_at;
            }

            public String getStart_end() {
                return start_end;
            }

            public String getPosition() {
                return position;
            }

            public String getHxlxfs() {
                return hxlxfs;
            }

            public String getProvince() {
                return province;
            }

            public String getRecruit_status() {
                return recruit_status;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getVerify() {
                return verify;
            }

            public String getVerify_msg() {
                return verify_msg;
            }

            public String getTop() {
                return top;
            }

            public String getSort() {
                return sort;
            }

            public String getStatus() {
                return status;
            }

            public String getSc() {
                return sc;
            }

            public String getIs_copy() {
                return is_copy;
            }

            public String getIs_login_copy() {
                return is_login_copy;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getUpdate_time() {
                return update_time;
            }

            /**
             * This reads the field named info. The 2 appears only in the accessor names, so
             * renaming the field would change which key a field-based mapper matches, even though
             * this method's name stays the same.
             */
            public InfoDTO2 getInfo2() {
                return info;
            }

            public List<String> getClassify() {
                return classify;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setLbtclass(String lbtclass) {
                this.lbtclass = lbtclass;
            }

            public void setMoney_type(String money_type) {
                this.money_type = money_type;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public void setBlocked(String blocked) {
                this.blocked = blocked;
            }

            public void setApps(String apps) {
                this.apps = apps;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setContact_type(String contact_type) {
                this.contact_type = contact_type;
            }

            public void setStart_at(String start_at) {
                this.start_at = start_at;
            }

            public void setStart_end(String start_end) {
                this.start_end = start_end;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public void setHxlxfs(String hxlxfs) {
                this.hxlxfs = hxlxfs;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setRecruit_status(String recruit_status) {
                this.recruit_status = recruit_status;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public void setVerify(String verify) {
                this.verify = verify;
            }

            public void setVerify_msg(String verify_msg) {
                this.verify_msg = verify_msg;
            }

            public void setTop(String top) {
                this.top = top;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSc(String sc) {
                this.sc = sc;
            }

            public void setIs_copy(String is_copy) {
                this.is_copy = is_copy;
            }

            public void setIs_login_copy(String is_login_copy) {
                this.is_login_copy = is_login_copy;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            /**
             * This writes the same info field that getInfo2 reads. It replaces any nested object
             * that was already held.
             */
            public void setInfo2(InfoDTO2 info) {
                this.info = info;
            }

            public void setClassify(List<String> classify) {
                this.classify = classify;
            }

            /**
             * Some field names here (type, status, money, create_time, update_time) also appear in
             * the enclosing InfoDTO. They are separate fields, so setting one never changes the
             * other.
             */
            public static class InfoDTO2 {
                private String type;
                private String name;
                private String img;
                private String gsname;
                private String sfz_num;
                private String sfz_zm;
                private String sfz_gh;
                private String money;
                private String corporation;
                private String society;
                private String business;
                private String bjimg;
                private String status;
                /**
                 * Like the other flags in these classes, this is kept as a String, so any test
                 * against a value is a text comparison.
                 */
                private String is_xs;
                private String bfb;
                private String num;
                private String create_time;
                private String update_time;
                /**
                 * This nested type has no link back to the InfoDTO that holds it. Code that needs
                 * both has to keep a reference to the outer object itself.
                 */
                private String phone;

                public String getType() {
                    return type;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getGsname() {
                    return gsname;
                }

                public String getSfz_num() {
                    return sfz_num;
                }

                public String getSfz_zm() {
                    return sfz_zm;
                }

                public String getSfz_gh() {
                    return sfz_gh;
                }

                public String getMoney() {
                    return money;
                }

                public String getCorporation() {
                    return corporation;
                }

                public String getSociety() {
                    return society;
                }

                public String getBusiness() {
                    return business;
                }

                public String getBjimg() {
                    return bjimg;
                }

                public String getStatus() {
                    return status;
                }

                public String getIs_xs() {
                    return is_xs;
                }

                public String getBfb() {
                    return bfb;
                }

                public String getNum() {
                    return num;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public String getPhone() {
                    return phone;
                }

                /**
                 * Setters here only assign the value. Passing null clears the field, and nothing
                 * checks the text's form.
                 */
                public void setType(String type) {
                    this.type = type;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setGsname(String gsname) {
                    this.gsname = gsname;
                }

                public void setSfz_num(String sfz_num) {
                    this.sfz_num = sfz_num;
                }

                public void setSfz_zm(String sfz_zm) {
                    this.sfz_zm = sfz_zm;
                }

                public void setSfz_gh(String sfz_gh) {
                    this.sfz_gh = sfz_gh;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public void setCorporation(String corporation) {
                    this.corporation = corporation;
                }

                public void setSociety(String society) {
                    this.society = society;
                }

                public void setBusiness(String business) {
                    this.business = business;
                }

                public void setBjimg(String bjimg) {
                    this.bjimg = bjimg;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public void setIs_xs(String is_xs) {
                    this.is_xs = is_xs;
                }

                public void setBfb(String bfb) {
                    this.bfb = bfb;
                }

                public void setNum(String num) {
                    this.num = num;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }

        /**
         * counts is text stored apart from the image list. Nothing keeps it equal to the list's
         * size, so code that shows both should not assume they match.
         */
        public static class UserbmDTO {

            private String counts;
            /**
             * The list is held by reference and is null when unset. An empty list and a missing
             * one are different states here.
             */
            private List<ImageDTO> image;

            public String getCounts() {
                return counts;
            }

            /**
             * This returns the stored list itself, so removing entries through it also changes
             * this object.
             */
            public List<ImageDTO> getImage() {
                return image;
            }

            public void setCounts(String counts) {
                this.counts = counts;
            }

            public void setImage(List<ImageDTO> image) {
                this.image = image;
            }

            /**
             * The name image is used three times: for the list in UserbmDTO, for this element
             * type's field, and for the getter on each. A mapper sees the key image at two levels
             * with different shapes.
             */
            public static class ImageDTO {

                private String image;
                /**
                 * user_id is text, with no link to any other object in this reply.
                 */
                private String user_id;

                public String getImage() {
                    return image;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }
            }
        }

        /**
         * Each entry repeats some names from InfoDTO and InfoDTO2 (id, title, money_type, money,
         * uid, gsname). These are standalone copies inside each entry, and nothing syncs them with
         * the info part.
         */
        public static class LoveDTO {

            /**
             * id here identifies one entry of the love list. It is stored as text like every other
             * identifier in these classes.
             */
            private String id;
            private String title;
            private String money_type;
            private String money;
            private String uid;
            /**
             * gsimg exists only here. The img field in InfoDTO2 is a different field.
             */
            private String gsimg;
            private String gsname;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getMoney_type() {
                return money_type;
            }

            public String getMoney() {
                return money;
            }

            public String getUid() {
                return uid;
            }

            public String getGsimg() {
                return gsimg;
            }

            public String getGsname() {
                return gsname;
            }

            /**
             * Setters on LoveDTO only assign the value and never touch the other entries in the
             * list.
             */
            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setMoney_type(String money_type) {
                this.money_type = money_type;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setGsimg(String gsimg) {
                this.gsimg = gsimg;
            }

            public void setGsname(String gsname) {
                this.gsname = gsname;
            }
        }
    }
}
