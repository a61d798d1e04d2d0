/*
 * Holds a list of entries, each pairing a code key with its own list of types, where each type has
 * an id and a name. There are no setters or constructors, so fields stay null unless filled by
 * reflection, as a JSON parser does.
 */
package com.garteno.hdcCustomer.model;

import java.util.List;

public class AllType {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing AllType.
     */
    public class DataBean {

        private String codeKey;
        private List<TypeListBean> typeList;

        public String getCodeKey() {
            return codeKey;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public class TypeListBean {

            private String typeId;
            private String name;

            public String getTypeId() {
                return typeId;
            }

            public String getName() {
                return name;
            }
        }
    }
}
