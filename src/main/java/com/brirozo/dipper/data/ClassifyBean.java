package com.brirozo.dipper.data;

import java.util.List;

/**
 * The whole category reply, envelope included: data.info is the list of categories. Each category
 * has a name, an image URL and the type sent back when it is chosen.
 */
public class ClassifyBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfoBean> info;

        public List<InfoBean> getInfo() {
            return info;
        }

        public static class InfoBean {
            private String catename;
            private String image;
            private String type;

            public String getCatename() {
                return catename;
            }

            public String getImage() {
                return image;
            }

            public String getType() {
                return type;
            }
        }
    }
}
