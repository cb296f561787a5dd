/*
 * Models a dictionary response made of two objects keyed by the same numeric strings, 1000 through
 * 1028. KeyList maps each key to a single string, and KindList maps each key to a list of
 * ValueBean entries holding an ID, a value and a kind. Gson's @SerializedName ties each
 * digit-named JSON key to its field, because a Java field name cannot begin with a digit. Callers
 * reach an entry by calling the getter for its key, and each ValueBean can also be stored locally
 * through LitePal because it extends DataSupport.
 */
package io.dcloud.H514D19D6.activity.user.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * KeyList and KindList carry no annotation, so under Gson's default naming the JSON must spell
 * them exactly KeyList and KindList; a missing object leaves its getter returning null.
 */
public class DictListBean implements Serializable {
    private KeyListBean KeyList;
    private KindListBean KindList;

    public KeyListBean getKeyList() {
        return KeyList;
    }

    /**
     * The setter stores the passed reference without copying it, so later edits made through that
     * reference show up here.
     */
    public void setKeyList(KeyListBean KeyList) {
        this.KeyList = KeyList;
    }

    public KindListBean getKindList() {
        return KindList;
    }

    /**
     * Replacing KindList leaves KeyList untouched; the two halves are independent fields.
     */
    public void setKindList(KindListBean KindList) {
        this.KindList = KindList;
    }

    /**
     * Holds one string for each key from 1000 to 1028, twenty-nine fields in all. A key missing
     * from the JSON leaves its field null, and Gson skips any key outside this range because it
     * ignores unknown names by default.
     */
    public static class KeyListBean implements Serializable{

        /**
         * The annotation value, not the field's position in the class, decides which JSON key
         * fills the field. Renaming the field keeps the mapping as long as the annotation is
         * unchanged, whereas changing the annotation value moves the field to a different key.
         */
        @SerializedName("1000")
        private String _$1000;
        @SerializedName("1001")
        private String _$1001;
        @SerializedName("1002")
        private String _$1002;
        @SerializedName("1003")
        private String _$1003;
        @SerializedName("1004")
        private String _$1004;
        @SerializedName("1005")
        private String _$1005;
        @SerializedName("1006")
        private String _$1006;
        @SerializedName("1007")
        private String _$1007;
        @SerializedName("1008")
        private String _$1008;
        @SerializedName("1009")
        private String _$1009;
        @SerializedName("1010")
        private String _$1010;
        @SerializedName("1011")
        private String _$1011;
        @SerializedName("1012")
        private String _$1012;
        @SerializedName("1013")
        private String _$1013;
        @SerializedName("1014")
        private String _$1014;
        @SerializedName("1015")
        private String _$1015;
        @SerializedName("1016")
        private String _$1016;
        @SerializedName("1017")
        private String _$1017;
        @SerializedName("1018")
        private String _$1018;
        @SerializedName("1019")
        private String _$1019;
        @SerializedName("1020")
        private String _$1020;
        @SerializedName("1021")
        private String _$1021;
        @SerializedName("1022")
        private String _$1022;
        @SerializedName("1023")
        private String _$1023;
        @SerializedName("1024")
        private String _$1024;
        @SerializedName("1025")
        private String _$1025;
        @SerializedName("1026")
        private String _$1026;
        @SerializedName("1027")
        private String _$1027;
        /**
         * The keys run with no gaps up to 1028, so a key 1029 is dropped during parsing unless an
         * annotated field is added for it here and in KindListBean.
         */
        @SerializedName("1028")
        private String _$1028;



        /**
         * Each getter and setter pair below reads or writes one field unchanged, with no trimming,
         * defaults or null checks. For example, parsing {"1003":"a"} makes get_$1003() return a,
         * and every other getter returns null.
         */
        public String get_$1000() {
            return _$1000;
        }

        public void set_$1000(String _$1000) {
            this._$1000 = _$1000;
        }

        public String get_$1001() {
            return _$1001;
        }

        public void set_$1001(String _$1001) {
            this._$1001 = _$1001;
        }



        public String get_$1002() {
            return _$1002;
        }

        public void set_$1002(String _$1002) {
            this._$1002 = _$1002;
        }

        public String get_$1003() {
            return _$1003;
        }

        public void set_$1003(String _$1003) {
            this._$1003 = _$1003;
        }

        public String get_$1004() {
            return _$1004;
        }

        public void set_$1004(String _$1004) {
            this._$1004 = _$1004;
        }

        public String get_$1005() {
            return _$1005;
        }

        public void set_$1005(String _$1005) {
            this._$1005 = _$1005;
        }

        public String get_$1006() {
            return _$1006;
        }

        public void set_$1006(String _$1006) {
            this._$1006 = _$1006;
        }

        public String get_$1007() {
            return _$1007;
        }

        public void set_$1007(String _$1007) {
            this._$1007 = _$1007;
        }

        public String get_$1008() {
            return _$1008;
        }

        public void set_$1008(String _$1008) {
            this._$1008 = _$1008;
        }

        public String get_$1009() {
            return _$1009;
        }

        public void set_$1009(String _$1009) {
            this._$1009 = _$1009;
        }

        /**
         * Example: a KeyList containing only keys 1010 and 1011 fills just these two fields, and
         * set_$1010(null) puts that field back to its unparsed state.
         */
        public String get_$1010() {
            return _$1010;
        }

        public void set_$1010(String _$1010) {
            this._$1010 = _$1010;
        }

        public String get_$1011() {
            return _$1011;
        }

        public void set_$1011(String _$1011) {
            this._$1011 = _$1011;
        }

        public String get_$1012() {
            return _$1012;
        }

        public void set_$1012(String _$1012) {
            this._$1012 = _$1012;
        }

        public String get_$1013() {
            return _$1013;
        }

        public void set_$1013(String _$1013) {
            this._$1013 = _$1013;
        }

        public String get_$1014() {
            return _$1014;
        }

        public void set_$1014(String _$1014) {
            this._$1014 = _$1014;
        }

        public String get_$1015() {
            return _$1015;
        }

        public void set_$1015(String _$1015) {
            this._$1015 = _$1015;
        }

        public String get_$1016() {
            return _$1016;
        }

        public void set_$1016(String _$1016) {
            this._$1016 = _$1016;
        }

        public String get_$1017() {
            return _$1017;
        }

        public void set_$1017(String _$1017) {
            this._$1017 = _$1017;
        }

        public String get_$1018() {
            return _$1018;
        }

        public void set_$1018(String _$1018) {
            this._$1018 = _$1018;
        }

        public String get_$1019() {
            return _$1019;
        }

        public void set_$1019(String _$1019) {
            this._$1019 = _$1019;
        }

        public String get_$1020() {
            return _$1020;
        }

        public void set_$1020(String _$1020) {
            this._$1020 = _$1020;
        }

        /**
         * Nothing in this class links a KeyList string to the KindList list under the same key;
         * the two are parsed and stored separately.
         */
        public String get_$1021() {
            return _$1021;
        }

        public void set_$1021(String _$1021) {
            this._$1021 = _$1021;
        }

        public String get_$1022() {
            return _$1022;
        }

        public void set_$1022(String _$1022) {
            this._$1022 = _$1022;
        }

        public String get_$1023() {
            return _$1023;
        }

        public void set_$1023(String _$1023) {
            this._$1023 = _$1023;
        }

        public String get_$1024() {
            return _$1024;
        }

        public void set_$1024(String _$1024) {
            this._$1024 = _$1024;
        }

        public String get_$1025() {
            return _$1025;
        }

        public void set_$1025(String _$1025) {
            this._$1025 = _$1025;
        }



        public String get_$1026() {
            return _$1026;
        }

        public void set_$1026(String _$1026) {
            this._$1026 = _$1026;
        }

        public String get_$1027() {
            return _$1027;
        }

        public void set_$1027(String _$1027) {
            this._$1027 = _$1027;
        }

        /**
         * This is the last KeyList key; KindListBean declares the same upper bound of 1028.
         */
        public String get_$1028() {
            return _$1028;
        }

        public void set_$1028(String _$1028) {
            this._$1028 = _$1028;
        }
    }

    /**
     * Covers the same twenty-nine keys as KeyListBean, but each key maps to a JSON array of
     * ValueBean objects. A missing key or a JSON null gives a null list rather than an empty one,
     * so check each list for null before calling size() or iterating.
     */
    public static class KindListBean implements Serializable{

        /**
         * Fields 1001 to 1025 are declared first, key 1000 after them, and 1026 to 1028 after the
         * accessors for 1000. Gson maps fields by their annotation, so this order has no effect on
         * parsing.
         */
        @SerializedName("1001")
        private List<ValueBean> _$1001;
        @SerializedName("1002")
        private List<ValueBean> _$1002;
        @SerializedName("1003")
        private List<ValueBean> _$1003;
        @SerializedName("1004")
        private List<ValueBean> _$1004;
        @SerializedName("1005")
        private List<ValueBean> _$1005;
        @SerializedName("1006")
        private List<ValueBean> _$1006;
        @SerializedName("1007")
        private List<ValueBean> _$1007;
        @SerializedName("1008")
        private List<ValueBean> _$1008;
        @SerializedName("1009")
        private List<ValueBean> _$1009;
        @SerializedName("1010")
        private List<ValueBean> _$1010;
        @SerializedName("1011")
        private List<ValueBean> _$1011;
        @SerializedName("1012")
        private List<ValueBean> _$1012;
        @SerializedName("1013")
        private List<ValueBean> _$1013;
        @SerializedName("1014")
        private List<ValueBean> _$1014;
        @SerializedName("1015")
        private List<ValueBean> _$1015;
        @SerializedName("1016")
        private List<ValueBean> _$1016;
        @SerializedName("1017")
        private List<ValueBean> _$1017;
        @SerializedName("1018")
        private List<ValueBean> _$1018;
        @SerializedName("1019")
        private List<ValueBean> _$1019;
        @SerializedName("1020")
        private List<ValueBean> _$1020;
        @SerializedName("1021")
        private List<ValueBean> _$1021;
        @SerializedName("1022")
        private List<ValueBean> _$1022;
        @SerializedName("1023")
        private List<ValueBean> _$1023;
        @SerializedName("1024")
        private List<ValueBean> _$1024;
        @SerializedName("1025")
        private List<ValueBean> _$1025;

        @SerializedName("1000")
        private List<ValueBean> _$1000;


        /**
         * Returns the list held by the bean itself, not a copy, so adding or removing entries
         * through the result changes this bean.
         */
        public List<ValueBean> get_$1000() {
            return _$1000;
        }

        public void set_$1000(List<ValueBean> _$1000) {
            this._$1000 = _$1000;
        }


        @SerializedName("1026")
        private List<ValueBean> _$1026;
        @SerializedName("1027")
        private List<ValueBean> _$1027;
        @SerializedName("1028")
        private List<ValueBean> _$1028;

        /**
         * Example: {"1001":[{"ID":5,"Value":"a"}]} makes get_$1001().size() return 1 and
         * get_$1001().get(0).getID() return 5, while that entry's Kind stays null.
         */
        public List<ValueBean> get_$1001() {
            return _$1001;
        }

        /**
         * Setters store the passed list reference; passing null makes the key read as if it were
         * missing from the JSON.
         */
        public void set_$1001(List<ValueBean> _$1001) {
            this._$1001 = _$1001;
        }



        public List<ValueBean> get_$1002() {
            return _$1002;
        }

        public void set_$1002(List<ValueBean> _$1002) {
            this._$1002 = _$1002;
        }

        public List<ValueBean> get_$1003() {
            return _$1003;
        }

        public void set_$1003(List<ValueBean> _$1003) {
            this._$1003 = _$1003;
        }

        public List<ValueBean> get_$1004() {
            return _$1004;
        }

        public void set_$1004(List<ValueBean> _$1004) {
            this._$1004 = _$1004;
        }

        public List<ValueBean> get_$1005() {
            return _$1005;
        }

        public void set_$1005(List<ValueBean> _$1005) {
            this._$1005 = _$1005;
        }

        public List<ValueBean> get_$1006() {
            return _$1006;
        }

        public void set_$1006(List<ValueBean> _$1006) {
            this._$1006 = _$1006;
        }

        public List<ValueBean> get_$1007() {
            return _$1007;
        }

        public void set_$1007(List<ValueBean> _$1007) {
            this._$1007 = _$1007;
        }

        public List<ValueBean> get_$1008() {
            return _$1008;
        }

        public void set_$1008(List<ValueBean> _$1008) {
            this._$1008 = _$1008;
        }

        public List<ValueBean> get_$1009() {
            return _$1009;
        }

        public void set_$1009(List<ValueBean> _$1009) {
            this._$1009 = _$1009;
        }

        /**
         * An empty JSON array gives an empty list here, which differs from a missing key, which
         * gives null.
         */
        public List<ValueBean> get_$1010() {
            return _$1010;
        }

        public void set_$1010(List<ValueBean> _$1010) {
            this._$1010 = _$1010;
        }

        public List<ValueBean> get_$1011() {
            return _$1011;
        }

        public void set_$1011(List<ValueBean> _$1011) {
            this._$1011 = _$1011;
        }

        public List<ValueBean> get_$1012() {
            return _$1012;
        }

        public void set_$1012(List<ValueBean> _$1012) {
            this._$1012 = _$1012;
        }

        public List<ValueBean> get_$1013() {
            return _$1013;
        }

        public void set_$1013(List<ValueBean> _$1013) {
            this._$1013 = _$1013;
        }

        public List<ValueBean> get_$1014() {
            return _$1014;
        }

        public void set_$1014(List<ValueBean> _$1014) {
            this._$1014 = _$1014;
        }

        public List<ValueBean> get_$1015() {
            return _$1015;
        }

        public void set_$1015(List<ValueBean> _$1015) {
            this._$1015 = _$1015;
        }

        public List<ValueBean> get_$1016() {
            return _$1016;
        }

        public void set_$1016(List<ValueBean> _$1016) {
            this._$1016 = _$1016;
        }

        public List<ValueBean> get_$1017() {
            return _$1017;
        }

        public void set_$1017(List<ValueBean> _$1017) {
            this._$1017 = _$1017;
        }

        public List<ValueBean> get_$1018() {
            return _$1018;
        }

        public void set_$1018(List<ValueBean> _$1018) {
            this._$1018 = _$1018;
        }

        /**
         * Entries keep the order of the JSON array, and entries sharing the same ID stay separate
         * objects; nothing here sorts or merges them.
         */
        public List<ValueBean> get_$1019() {
            return _$1019;
        }

        public void set_$1019(List<ValueBean> _$1019) {
            this._$1019 = _$1019;
        }

        public List<ValueBean> get_$1020() {
            return _$1020;
        }

        public void set_$1020(List<ValueBean> _$1020) {
            this._$1020 = _$1020;
        }

        public List<ValueBean> get_$1021() {
            return _$1021;
        }

        public void set_$1021(List<ValueBean> _$1021) {
            this._$1021 = _$1021;
        }

        public List<ValueBean> get_$1022() {
            return _$1022;
        }

        public void set_$1022(List<ValueBean> _$1022) {
            this._$1022 = _$1022;
        }

        public List<ValueBean> get_$1023() {
            return _$1023;
        }

        public void set_$1023(List<ValueBean> _$1023) {
            this._$1023 = _$1023;
        }

        public List<ValueBean> get_$1024() {
            return _$1024;
        }

        public void set_$1024(List<ValueBean> _$1024) {
            this._$1024 = _$1024;
        }

        public List<ValueBean> get_$1025() {
            return _$1025;
        }

        public void set_$1025(List<ValueBean> _$1025) {
            this._$1025 = _$1025;
        }



        public List<ValueBean> get_$1026() {
            return _$1026;
        }

        public void set_$1026(List<ValueBean> _$1026) {
            this._$1026 = _$1026;
        }

        public List<ValueBean> get_$1027() {
            return _$1027;
        }

        public void set_$1027(List<ValueBean> _$1027) {
            this._$1027 = _$1027;
        }

        /**
         * This is the last list key; together with 1000 it gives the same twenty-nine keys as
         * KeyListBean.
         */
        public List<ValueBean> get_$1028() {
            return _$1028;
        }

        public void set_$1028(List<ValueBean> _$1028) {
            this._$1028 = _$1028;
        }


        /**
         * Each entry is a LitePal model: extending DataSupport lets an instance be saved to and
         * queried from the local database through LitePal's API, and implementing Serializable
         * also lets it go through Java serialization.
         */
        public static class ValueBean extends DataSupport implements Serializable{

            /**
             * These fields carry no annotation, so under Gson's default naming the JSON keys must
             * read exactly ID, Value and Kind. A missing ID parses as 0, and missing strings parse
             * as null.
             */
            private int ID;
            private String Value;
            private String Kind;

            /**
             * ID is an int, so Gson rejects a JSON ID with a fractional part or one beyond the int
             * range instead of rounding it.
             */
            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            /**
             * Kind is not checked against the key of the list that holds the entry.
             */
            public String getKind() {
                return Kind;
            }

            public void setKind(String Kind) {
                this.Kind = Kind;
            }

            public String getValue() {
                return Value;
            }

            /**
             * Setters change only the object in memory; under LitePal the change reaches the
             * database only once the instance is saved again.
             */
            public void setValue(String Value) {
                this.Value = Value;
            }
        }
    }
}
